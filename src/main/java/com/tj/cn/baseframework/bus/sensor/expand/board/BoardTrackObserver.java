/*
 * The listener type for board data, with one empty method per kind of event that BoardTrackSuject
 * can deliver. Subclasses override only the events they need. The rest do nothing when called.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board;

import com.tj.cn.baseframework.bus.base.Observer;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardEntity;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GGAEntity;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GSVMapEvent;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.VTGEvent;

public class BoardTrackObserver implements Observer {
  public void trackNotify(BoardTrack boardTrack){}
  public void entityNotify(BoardEntity entity){}
  public void ggaNotify(GGAEntity ggaEntity, String sourceStc){}
  public void gpsTimeNotify(long sourceStc){}
  public void gsvNotify(GSVMapEvent gsvMapEvent){}
  public void vtgNotify(VTGEvent vtgEvent){}
}
