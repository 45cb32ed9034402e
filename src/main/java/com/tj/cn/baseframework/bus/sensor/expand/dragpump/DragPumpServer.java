/*
 * Runs one drag pump sensor. It builds a DragPumpParser, wraps it in a serial or TCP
 * DragPumpDevice, and turns each filtered current into accumulated working time and perfusion
 * volume. While the pump is not closed and the current reaches the configured working current, the
 * time between readings is added to timetemp. getPerfusionVolume scales that total by the
 * per-second perfusion rate. Each reading is then published through the subject, while initData
 * loads the working current and rate from ConfigUtil, and refershTime clears the total.
 */
package com.tj.cn.baseframework.bus.sensor.expand.dragpump;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpClient;
import com.tj.cn.baseframework.bus.sensor.base.ntp.NTP;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

/**
 * 拖地泵 业务逻辑主体
 */

public class DragPumpServer extends SensorServer<DragPumpObserver, DragPumpSubject> {
    private float electric = 0; // 电流
    /**
     * Timestamp of the last reading counted as working. Each interval is measured from it.
     */
    private long endTime = 0;
    private boolean isWork = false;
    private long timetemp = 0;
    /**
     * Zero disables work detection, because the callback requires a positive value.
     */
    public float workElectric = 0; // 额定灌浆期电流
    private float singlePerfusion = 0; // 单位灌浆量 0.0L/秒
    /**
     * Starts true, so no working time accumulates until setClose(false) is called.
     */
    private boolean isClose = true;
    // 传感器设备
    private DragPumpDevice dragPumpDevice;
    // 拖地泵解析器
    public DragPumpParser parser;

    public DragPumpServer(String key, ConnectionParam connection, DeviceTransEnum transEnum) {
        super(key, new SubjectFactory<DragPumpSubject>() {
            @Override
            public DragPumpSubject create() {
                return new DragPumpSubject();
            }
        });

        parser = new DragPumpParser("DRAGPUMP", new DragPumpParserCallback() {
            @Override
            public void dragPumpNotify(float flowElectirc) {
                // 判断拖地泵状态
                if (workElectric > 0 && flowElectirc >= workElectric && !isClose){
                    // 状态转换
                    if (!isWork){
                        // The first working reading only starts timing and adds nothing.
                        isWork = true;
                        endTime = NTP.currentTimeMillis();
                    } else {
                        // Each later working reading adds the gap since the previous one. Readings
                        // at 1000 and 1500 ms add 500 to timetemp.
                        timetemp += Math.abs(NTP.currentTimeMillis() - endTime);
                        endTime = NTP.currentTimeMillis();
                    }
                } else {
                    if (isWork){
                        // The first non-working reading after work still counts the gap since the
                        // last working reading, then timing stops.
                        timetemp = timetemp + Math.abs(NTP.currentTimeMillis()- endTime);
                        isWork = false;
                    }
                }
                // The latest current is stored and published only when a subject exists, and
                // timetemp is passed on as a float.
                if (subject != null) {
                    electric = flowElectirc;
                    subject.notifyDragPumpData(getPerfusionVolume(),timetemp,flowElectirc);
                }
            }
        });

        // Only SerialPort and TCP build a device. Any other transport leaves dragPumpDevice null
        // and skips initData, so workElectric stays 0.
        if(transEnum == DeviceTransEnum.SerialPort){
            AbsCommunication client = new ImpSerialPort("DRAGPUMP", connection);
            // The parser is built above, so a serial device decodes the same way as TCP.
            dragPumpDevice = new DragPumpDevice("DRAGPUMP", client, parser);
            registerDevice(dragPumpDevice);
            initData();
        }
        if(transEnum == DeviceTransEnum.TCP){
            AbsCommunication client = new ImpTcpClient("SSM_DRAGPUMP", connection);

            dragPumpDevice = new DragPumpDevice("DRAGPUMP", client, parser);
            registerDevice(dragPumpDevice);
            initData();
        }
    }

    public long getTimetemp() {
        return timetemp;
    }

    /**
     * 获取电流
     * @return
     */
    public float getElectric() {
        return electric;
    }

    /**
     * 获取灌浆量
     * @return
     */
    public float getPerfusionVolume(){
        // timetemp is in milliseconds and singlePerfusion in litres per second, so 2500 ms at 0.4
        // gives 1.0.
        return  (timetemp * singlePerfusion) / 1000;
    }

    public float getWorkElectric() {
        return workElectric;
    }

    public float getSinglePerfusion() {
        return singlePerfusion;
    }

    public void setSinglePerfusion(float singlePerfusion) {
        this.singlePerfusion = singlePerfusion;
    }


    /**
     * 刷新时间
     */
    public void refershTime(){
        // Only the total is cleared. If the pump is working, the next reading still adds the gap
        // since endTime.
        timetemp = 0;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    /**
     *  从配置中初始化额定电流与单位灌浆量
     */
    public void initData(){
        try {
            // Values are parsed in order, so if the rate fails to parse, the working current is
            // already updated. Any failure only prints the stack trace and keeps the earlier
            // values.
            workElectric = Float.valueOf(ConfigUtil.getInstance().getDragPumpFlowElectric());
            singlePerfusion  = Float.valueOf(ConfigUtil.getInstance().getDragPumpFlowPerfusion());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
