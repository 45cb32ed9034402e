package com.tj.cn.baseframework.bus.sensor.base.SD;

import java.util.HashMap;

/**
 * 功能：传感器的设备的各个状态构造和解析, 包括如下的状态
 */
public enum  DeviceStateEnum
{
    /**
     * Codes 0 to 6 follow the connection lifecycle in order; the numeric type is what gets stored
     * on SensorDeviceState.
     */
    UNKNOW(0,"未知状态"),OPEN(1,"打开连接"),FAIL(2,"连接失败"),CONNECT(3,"建立连接"),RECV(4,"数据传输"),DISCONNECT(5,"断开连接"),CLOSE(6,"关闭连接"),
    /**
     * SENDFAIL takes code 10 so that each code maps back to one constant; 8 and 9 stay with
     * REGISTER and UNREGISTER.
     */
    SENDOK(7,"发送成功"),SENDFAIL(10,"发送失败"),REGISTER(8,"注册成功"),UNREGISTER(9,"注册失败");

    int type;
    String msg;

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    DeviceStateEnum(int type, String msg)
    {
        this.type=type;
        this.msg=msg;
    }

    /**
     * Filled once in the static block; later puts of a repeated code replace the earlier constant.
     */
    private static HashMap<Integer,DeviceStateEnum> map=new HashMap<Integer,DeviceStateEnum>();

    static
    {
        DeviceStateEnum[] dses=DeviceStateEnum.values();
       for(DeviceStateEnum state:dses)
       {
               map.put(state.type,state);
       }
    }

    /**
     * Codes above map.size() fall back to 0 (UNKNOW); with eleven distinct codes, 12 maps to UNKNOW.
     * A code that is absent, such as a negative one, returns null.
     */
    public static DeviceStateEnum int2map(int value)
    {
          //防止越界问题
          int i= value>map.size()?0:value;
          return map.get(i);
    }
}
