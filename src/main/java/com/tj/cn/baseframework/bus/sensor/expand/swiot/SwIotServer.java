/*
 * Packs construction data into byte frames and publishes them over MQTT. Each public method reads
 * the project name, machine type and terminal serial from ConfigUtil, builds a frame around the
 * model's toBinary output and sends it through the inherited publish method. Both methods publish
 * to the same topic. Their frames differ only in that the road frame carries a version byte after
 * the header. If any of the three settings is empty, nothing is published and only an error is
 * logged.
 */
package com.tj.cn.baseframework.bus.sensor.expand.swiot;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.tj.cn.baseframework.bean.ReqSwMixingDataBean;
import com.tj.cn.baseframework.bean.ReqSwResultDataBean;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.MqttConnection2;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.MqttServer;
import com.tj.cn.commonutils.utils.CheckSum;
import com.tj.cn.commonutils.utils.byteHelper.ByteUtils;
import com.tj.cn.commonutils.utils.byteHelper.ExChange;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

public class SwIotServer extends MqttServer {
    private static final String TAG = "SwIotServer";
    public SwIotServer(@NonNull String sensorKey,MqttConnection2 param, DeviceTransEnum trans) {
        super(sensorKey,param, trans);
    }

    /**
     * 发布版本3-路况信息
     */
    public  void uploadRoad(ReqSwMixingDataBean model){
        // The settings are fetched on every call rather than held in this object.
        String projectName = ConfigUtil.getInstance().getSwProjectName();
        String machineType=ConfigUtil.getInstance().getSwMachineType();
        String sn=ConfigUtil.getInstance().getSwSn();
        if(!TextUtils.isEmpty(projectName)&&!TextUtils.isEmpty(machineType)&&!TextUtils.isEmpty(sn)){
            // For example, project A, machine type B and serial C give the topic A/B/WorkData/C.
            String topic = projectName+"/"+machineType+"/WorkData/"+sn;
            ExChange exChange = new ExChange(false);
            // 帧头
            byte[] packet_sign = {(byte)0x53, (byte)0x44};
            exChange.AddBytes(packet_sign, false);
            // Protocol Version
            byte[] version = {(byte)0x03};
            exChange.AddBytes(version, false);
            // Data
            byte[] data=model.toBinary();
            exChange.AddBytes(data, false);
            // Checksum
            byte calc_result=CheckSum.calculateChecksum(exChange.GetAllBytes());
            exChange.AddByte(calc_result);
            // End Mark
            byte[] mark = {(byte)0x23};
            exChange.AddBytes(mark, false);
            byte[] bytes=exChange.GetAllBytes();

            // The model values and the final hex frame both go to the log file and to logcat
            // before sending, so a sent frame can be matched to its source values.
            LogToFile.d(TAG,model.toString());
            LogToFile.d(TAG,ByteUtils.bytesToHex(bytes));
            Log.i(TAG,model.toString()+"");
            Log.i(TAG,ByteUtils.bytesToHex(bytes)+"");
            publish(topic,bytes);
        }else{
            Log.e(TAG, "SwIotServer Publish:项目名称、机械类型、终端编号不可为空");
        }
    }

    /**
     * 发布施工结果
     */
    public  void postResult(ReqSwResultDataBean model){
        String projectName = ConfigUtil.getInstance().getSwProjectName();
        String machineType=ConfigUtil.getInstance().getSwMachineType();
        String sn=ConfigUtil.getInstance().getSwSn();
        if(!TextUtils.isEmpty(projectName)&&!TextUtils.isEmpty(machineType)&&!TextUtils.isEmpty(sn)){
            String topic = projectName+"/"+machineType+"/WorkData/"+sn;
            ExChange exChange = new ExChange(false);
            // 帧头
            byte[] packet_sign = {(byte)0x53, (byte)0x44};
            exChange.AddBytes(packet_sign, false);
            // Data
            byte[] data=model.toBinary();
            exChange.AddBytes(data, false);
            // Checksum
            byte calc_result=CheckSum.calculateChecksum(exChange.GetAllBytes());
            exChange.AddByte(calc_result);
            // End Mark
            byte[] mark = {(byte)0x23};
            exChange.AddBytes(mark, false);
            byte[] bytes=exChange.GetAllBytes();

            LogToFile.d(TAG,model.toString());
            LogToFile.d(TAG,ByteUtils.bytesToHex(bytes));
            Log.i(TAG,model.toString()+"");
            Log.i(TAG,ByteUtils.bytesToHex(bytes)+"");
            publish(topic,bytes);
        }else{
            Log.e(TAG, "SwIotServer Publish:项目名称、机械类型、终端编号不可为空");
        }
    }
}
