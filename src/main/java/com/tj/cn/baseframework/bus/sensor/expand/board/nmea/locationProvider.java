/*
 * Tracks a location provider status that starts at LocationProvider.OUT_OF_SERVICE.
 * notifyStatusChanged stores a new status, and isMockStatus checks whether a given status equals
 * the stored one.
 */
package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import android.location.Location;
import android.location.LocationProvider;

public class locationProvider {
    private static final String LOG_TAG = "locationProvider";
    private boolean mockGpsEnabled = false;
    private int mockStatus = LocationProvider.OUT_OF_SERVICE;

    public boolean isMockGpsEnabled() {
        return mockGpsEnabled;
    }

    public boolean isMockStatus(int status){
        return mockStatus == status;
    }

    public void notifyFix(Location location) {
    }

    public void notifyStatusChanged(int status, long updateTime) {
        if (mockStatus != status) {
            mockStatus = status;
        }
    }

}
