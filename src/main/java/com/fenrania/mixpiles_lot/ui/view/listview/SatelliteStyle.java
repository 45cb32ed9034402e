package com.fenrania.mixpiles_lot.ui.view.listview;

import android.graphics.Color;

import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.SatelliteEntity;
import com.tj.cn.commonutils.vo.GpsEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

/**
 * What the satellite views share: the label and colour of a satellite's system (G GPS, C BeiDou,
 * R GLONASS, S SBAS) and a sorted copy of the parser's GSV map.
 */
class SatelliteStyle {

    static String name(SatelliteEntity entity) {
        GpsEnum.GpsType type = entity.getGpsType();
        int prn = entity.getSatPrn();
        if (type == null) {
            return String.valueOf(prn);
        }
        switch (type) {
            case GPS:
                return "G" + prn;
            case BD:
                // The parser stores BeiDou PRNs as PRN + 200.
                return "C" + (prn > 200 ? prn - 200 : prn);
            case GLONASS:
                return "R" + prn;
            case SBAS:
                return "S" + prn;
            default:
                return String.valueOf(prn);
        }
    }

    static String system(SatelliteEntity entity) {
        GpsEnum.GpsType type = entity.getGpsType();
        if (type == null) {
            return "";
        }
        switch (type) {
            case GPS:
                return "GPS";
            case BD:
                return "北斗";
            case GLONASS:
                return "GLONASS";
            case SBAS:
                return "SBAS";
            default:
                return "";
        }
    }

    static int color(SatelliteEntity entity) {
        GpsEnum.GpsType type = entity.getGpsType();
        if (type == null) {
            return Color.GRAY;
        }
        switch (type) {
            case GPS:
                return Color.rgb(0x2E, 0x7D, 0x32);
            case BD:
                return Color.rgb(0xD3, 0x2F, 0x2F);
            case GLONASS:
                return Color.rgb(0x15, 0x65, 0xC0);
            case SBAS:
                return Color.rgb(0xEF, 0x6C, 0x00);
            default:
                return Color.GRAY;
        }
    }

    /**
     * The parser refills the same map for every GSV group, so the views keep their own copy,
     * ordered by PRN. Null when the map changed while it was copied.
     */
    static List<SatelliteEntity> copy(HashMap<Integer, SatelliteEntity> map) {
        List<SatelliteEntity> list = new ArrayList<SatelliteEntity>();
        if (map == null) {
            return list;
        }
        try {
            for (SatelliteEntity entity : map.values()) {
                if (entity != null) {
                    list.add(entity);
                }
            }
        } catch (ConcurrentModificationException e) {
            return null;
        }
        Collections.sort(list, new Comparator<SatelliteEntity>() {
            @Override
            public int compare(SatelliteEntity a, SatelliteEntity b) {
                return a.getSatPrn() - b.getSatPrn();
            }
        });
        return list;
    }
}
