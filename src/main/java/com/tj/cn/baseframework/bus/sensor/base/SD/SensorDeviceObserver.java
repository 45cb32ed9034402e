/*
 * Base observer whose state, raw stream and frame callbacks do nothing, so subclasses override
 * only the ones they need.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import com.tj.cn.baseframework.bus.base.Observer;

/**
 * 功能：传感器设备观察者
 *
 */
public class SensorDeviceObserver implements Observer {
      public void deviceStateNotify(SensorDeviceState state)
      {

      }

      public void deviceStreamNotify(SensorDeviceStream stream)
      {

      }

      //传感器数据帧更新
      public void deviceFrameNotify(SensorDeviceFrame frame)
      {

      }
}
