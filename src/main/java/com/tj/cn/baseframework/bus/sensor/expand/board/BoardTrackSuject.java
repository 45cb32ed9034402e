/*
 * Fans board events out to registered BoardTrackObserver listeners. Each method wraps one observer
 * call in an ObserverNotify and hands it to the inherited notifySubject, which decides how
 * listeners are reached. BoardServer calls these methods from its parser callbacks.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board;

import com.tj.cn.baseframework.bus.base.ObserverNotify;
import com.tj.cn.baseframework.bus.base.Subject;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardEntity;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GGAEntity;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GSVMapEvent;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.VTGEvent;

public class BoardTrackSuject extends Subject<BoardTrackObserver> {
  /**
   * Used for projected fixes. The argument is declared final so the anonymous notifier can capture
   * it, and every observer receives the same instance.
   */
  public void notifyBoardTrack(final BoardTrack boardTrack) {
    notifySubject(new ObserverNotify<BoardTrackObserver>() {
      @Override
      public void notify(BoardTrackObserver trackObserver) {
        trackObserver.trackNotify(boardTrack);
      }
    });
  }

  /**
   * Used for the raw parsed entity, which BoardServer sends before the matching projected track.
   */
  public void notifyBoardEntity(final BoardEntity entity) {
    notifySubject(new ObserverNotify<BoardTrackObserver>() {
      @Override
      public void notify(BoardTrackObserver trackObserver) {
        trackObserver.entityNotify(entity);
      }
    });
  }

  /**
   * Both the GGA entity and its source text are captured and passed through unchanged.
   */
  public void notifyGga(final GGAEntity ggaEntity, final String sourceStc) {
    notifySubject(new ObserverNotify<BoardTrackObserver>() {
      @Override
      public void notify(BoardTrackObserver trackObserver) {
        trackObserver.ggaNotify(ggaEntity, sourceStc);
      }
    });
  }

  /**
   * The long value is captured as it is and handed to each observer's gpsTimeNotify.
   */
  public void notifyGpsTime(final long sourceStc) {
    notifySubject(new ObserverNotify<BoardTrackObserver>() {
      @Override
      public void notify(BoardTrackObserver trackObserver) {
        trackObserver.gpsTimeNotify(sourceStc);
      }
    });
  }

  /**
   * Delivers satellite-in-view data. The same event object goes to every observer.
   */
  public void notifyGsv(final GSVMapEvent gsvMapEvent) {
    notifySubject(new ObserverNotify<BoardTrackObserver>() {
      @Override
      public void notify(BoardTrackObserver trackObserver) {
        trackObserver.gsvNotify(gsvMapEvent);
      }
    });
  }

  /**
   * Delivers the VTG event object unchanged to each observer.
   */
  public void notifyVtg(final VTGEvent vtgEvent) {
    notifySubject(new ObserverNotify<BoardTrackObserver>() {
      @Override
      public void notify(BoardTrackObserver trackObserver) {
        trackObserver.vtgNotify(vtgEvent);
      }
    });
  }
}
