/*
 * Builds one inclination device from a transport and, for CAN, a strategy index, and turns its
 * parsed angles into observer notifications. The constructor creates the serial or CAN client, an
 * InclinationParserCallback and the matching parsing strategy, wraps them in an InclinationDevice,
 * registers it, then loads the X/Y offsets. Each callback's nodeWork keeps the raw angles, adds
 * the offsets dx and dy, computes the slope value 100*sqrt(tan²x+tan²y) and passes the result to
 * the subject. clearZero turns the last raw angles into new offsets stored in ConfigUtil and
 * reloads them.
 */
package com.tj.cn.baseframework.bus.sensor.expand.inclination;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.base.SubjectFactory;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpCan;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.CanWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.WrapperMethod;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

/*******************************************************************
    * 倾角传感器服务：根据传输方式和策略类型创建对应的设备与解析策略，
    * 多个分支，同时多个Device的实现。
********************************************************************/

public class InclinationServer  extends SensorServer<InclinationObserver,InclinationSubject> {
    private static final String TAG = "InclinationServer";
    /**
     * Last raw angles from the sensor, before offsets are added; clearZero derives the new offsets
     * from these.
     */
    private float angleX=0;
    private float angleY=0;
    private float angleZ=0;
    /**
     * Last slope value, computed from the offset X and Y angles; 0 until a reading arrives or
     * clearZero runs.
     */
    private float vertical=0;               ///垂直比值

    /**
     * Offsets added to the raw X and Y angles, loaded from ConfigUtil by inclinationThreshold; Z
     * gets no offset.
     */
    private float dx=0;
    private float dy=0;

    /**
     * trans picks the client type; strategy is read only on the CAN path, where 0 selects
     * PMTSCANInclination and 1 HDA436TInclination. Any other strategy value leaves strategy_impl
     * null, which is still passed to the device. A trans other than SerialPort or CAN registers no
     * device but still loads offsets.
     */
    public InclinationServer(@NonNull String trackKey, ConnectionParam param, DeviceTransEnum trans, int strategy) {
        // The callbacks reach the subject through the inherited subject field and skip notifying
        // while it is null.
        super(trackKey, new SubjectFactory<InclinationSubject>() {
            @Override
            public InclinationSubject create() {
                return new InclinationSubject();
            }
        });
        AbsCommunication client = null;
        MultiSensorStrategy strategy_impl = null;
        switch (trans){
            case SerialPort: {
                param.setActive(true);
                client = new ImpSerialPort("INCLINATION",param);

                // Only nodeWork does anything here; every lifecycle hook is empty.
                InclinationParserCallback parserCallback = new InclinationParserCallback() {
                    @Override
                    public void nodePre(int id) {
                        //nothing to do because 485 not do this.
                    }

                    @Override
                    public void nodeHeart(int id) {
                        //nothing to do because 485 not do this.
                    }

                    @Override
                    public void nodeStart(int id) {
                        //nothing to do because 485 not do this.
                    }

                    @Override
                    public void nodeStop(int id) {
                        //nothing to do because 485 not do this.
                    }

                    @Override
                    public void nodeWork(int id, float x, float y, float z) {
                        // Raw values are saved before the offsets are applied so clearZero can
                        // later compute offsets from them; x and y are then shifted, z is passed
                        // on as received.
                        angleX = x;
                        angleY = y;
                        angleZ = z;

                        x = x + dx;
                        y = y + dy;
                        z = 0 + z;
                        // With offset angles 3° and 4°, tan gives 0.0524 and 0.0699, so
                        // sqrt(0.00275+0.00489) ≈ 0.0874 and vertical ≈ 8.74. Angles near ±90°
                        // make the tangent, and so vertical, very large.
                        vertical = (float) (Math.sqrt(Math.pow(Math.tan(Math.toRadians(x)), 2) + Math.pow(Math.tan(Math.toRadians(y)), 2)) *100);

                        //负责调用Subject的 notifyAngle方法通知观察者
                        if (subject != null)
                            subject.notifyAngle(x, y, z, vertical);
                    }
                };

                // PMTS485Inclination always reports node 1 and Z 0.
                strategy_impl = new PMTS485Inclination(parserCallback);
                InclinationDevice device = new InclinationDevice("INCLINATION",client,strategy_impl);
                registerDevice(device);
                break;
            }
            case CAN: {
                param.setShared(true);
                client= new ImpCan("INCLINATION",param);

                switch (strategy){
                    case 0:{
                        // client is assigned more than once in the constructor, so it is not
                        // effectively final; this copy lets the anonymous callback capture it.
                        final AbsCommunication finalClient = client;
                        InclinationParserCallback parserCallback = new InclinationParserCallback() {
                            @Override
                            public void nodePre(int id) {

                            }

                            @Override
                            public void nodeHeart(int id) {
                                // Sends bytes {0x01, id} on CAN ID 0 on every heartbeat (state
                                // 0x00), which re-sends the start command to that node.
                                byte[] init_cmd = {(byte) 0x01, (byte) id};       //开始传输命令
                                CanWrapper startWrapper = new CanWrapper(WrapperMethod.CAN, 0, init_cmd);
                                finalClient.write(startWrapper);
                            }

                            @Override
                            public void nodeStart(int id) {

                            }

                            // PMTSCANInclination calls this for state 0x7f; the node is sent the
                            // same two bytes as in nodeHeart, on CAN ID 0.
                            @Override
                            public void nodeStop(int id) {
                                byte[] start_cmd = {(byte) 0x01, (byte) id};        //开始传输命令
                                CanWrapper startWrapper = new CanWrapper(WrapperMethod.CAN, 0, start_cmd);
                                if (finalClient != null)
                                    finalClient.write(startWrapper);
                            }

                            @Override
                            public void nodeWork(int id, float x, float y, float z) {
                                angleX = x;
                                angleY = y;
                                angleZ = z;

                                x = x+dx;
                                y = y+dy;
                                z = 0+z;
                                vertical = (float) (Math.sqrt(Math.pow(Math.tan(Math.toRadians(x)), 2)+Math.pow(Math.tan(Math.toRadians(y)), 2))*100);

                                //负责调用Subject的 notifyAngle方法通知观察者
                                if (subject != null)
                                    subject.notifyAngle(x, y, z, vertical);
                            }
                        };
                        // PMTSCANInclination reports Z as 0 and is the strategy that drives
                        // nodeStop and nodeHeart above.
                        strategy_impl = new PMTSCANInclination(parserCallback);

                        break;
                    }
                    case 1:{
                        // HDA436TInclination only calls nodeWork, so the lifecycle hooks stay
                        // empty.
                        InclinationParserCallback parserCallback = new InclinationParserCallback() {
                            @Override
                            public void nodePre(int id) {

                            }

                            @Override
                            public void nodeHeart(int id) {

                            }

                            @Override
                            public void nodeStart(int id) {

                            }

                            @Override
                            public void nodeStop(int id) {

                            }

                            @Override
                            public void nodeWork(int id,float x, float y, float z) {
                                angleX = x;
                                angleY = y;
                                angleZ = z;

                                // z is passed on exactly as HDA436TInclination decoded it, the
                                // only strategy here that supplies a Z value.
                                x = x+dx;
                                y = y+dy;

//                                toRadians    将角度转化为弧度
//                                tan          计算输入的正切值并返回
                                vertical = (float) (Math.sqrt(Math.pow(Math.tan(Math.toRadians(x)), 2)+Math.pow(Math.tan(Math.toRadians(y)), 2))*100);

                                //负责调用Subject的 notifyAngle方法通知观察者
                                if (subject != null)
                                    subject.notifyAngle(x, y, z, vertical);
                            }
                        };
                        strategy_impl = new HDA436TInclination(parserCallback);

                        break;
                    }
                    default:break;
                }

                // Whichever CAN strategy was chosen ends up in one device registered under the key
                // INCLINATION.
                InclinationDevice device = new InclinationDevice("INCLINATION",client,strategy_impl);
                registerDevice(device);
                break;
            }
            default:break;
        }
        // Offsets are loaded after the device is set up; before this call dx and dy are 0.
        inclinationThreshold();
    }

    /**
     * 倾角阀值
     * */
    public void inclinationThreshold(){
        dx=ConfigUtil.getInstance().getAngleX();
        dy=ConfigUtil.getInstance().getAngleY();
    }

    /**
     * 清零
     * */
    public void clearZero(){
        // Each new offset is the negated last raw angle, replacing rather than adding to the old
        // offset: raw X 2.5° and Y -1.2° store -2.5 and 1.2, so the same reading later maps to 0.
        // Observers then get X and Y 0, slope 0 and the raw Z.
        float x=angleX;
        float y=angleY;
        float z=angleZ;
        float dltx=-1*x;
        float dlty=-1*y;
        x = x+dltx;
        y = y+dlty;
        vertical = (float) (Math.sqrt(Math.pow(Math.tan(Math.toRadians(x)), 2)+Math.pow(Math.tan(Math.toRadians(y)), 2))*100);
        ConfigUtil.getInstance().setAngleX(String.valueOf(dltx));
        ConfigUtil.getInstance().setAngleY(String.valueOf(dlty));
        inclinationThreshold();
        if (subject != null) {
            subject.notifyAngle(x, y, z, vertical);
        }
    }

    /**
     * 计算坡度=高度比上水平距离，写为 100*sqrt(tanX^2+tanY^2)
     * @param vx 水平x倾角角度
     * @param vy 水平y倾角角度
     * */
    private float vertical(float vx,float vy){
        // For example vx 45° and vy 0° give tangents 1 and 0, so the result is 100.
        return (float) (Math.sqrt(Math.pow(Math.tan(Math.toRadians(vx)), 2)+Math.pow(Math.tan(Math.toRadians(vy)), 2))*100);
    }
}
