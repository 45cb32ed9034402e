/*
 * Observer base with empty handlers for device state, stream and frame events, so subclasses
 * override only the events they need and ServerNodeSubject can call all three unconditionally.
 */
package com.tj.cn.baseframework.bus.sensor.base.SSM;

import com.tj.cn.baseframework.bus.base.Observer;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceFrame;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceStream;

public class ServerNodeObserver implements Observer {
        public void notifyDeviceState(SensorDeviceState state) {
        }
        
        public void notifyDeviceStream(SensorDeviceStream stream) {
        }
        
        public void notifyDeviceFrame(SensorDeviceFrame frame) {
        }
}
