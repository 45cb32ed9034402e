/*
 * Builds and removes the sensor and link servers for the node marked SSM, driven by settings read
 * from ConfigUtil.getInstance(). Each init method reads one device's transport mode and serial
 * settings and turns device and baud rate into a key with Generator.encodeAddress. It fills a
 * connection parameter object with that key. When the mode is CLOSE it unregisters the server's
 * fixed SSM_ name; otherwise it constructs the server and registers it. openSensors calls every
 * init method once and ends with initServiceBridge, which links servers by those same names
 * through keyed bridges. closeSenrsors removes servers by name, using the register, unRegister and
 * bridge calls inherited from SensorNode.
 */
package com.tj.cn.baseframework.bus.sensor;

import android.util.Log;

import com.tj.cn.baseframework.bus.base.Generator;
import com.tj.cn.baseframework.bus.base.Node;
import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SSM.SensorNode;
import com.tj.cn.baseframework.bus.sensor.base.caninit.CanInitServer;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.MqttConnection;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.MqttConnection2;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardConnection;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.bus.sensor.expand.cros.CrosServer;
import com.tj.cn.baseframework.bus.sensor.expand.cros.NtripParam;
import com.tj.cn.baseframework.bus.sensor.expand.dragpump.DragPumpServer;
import com.tj.cn.baseframework.bus.sensor.expand.electric.ElectricServer;
import com.tj.cn.baseframework.bus.sensor.expand.electric2.ElectricServer2;
import com.tj.cn.baseframework.bus.sensor.expand.encoder.EncoderServer;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter.FlowMeterServer;
import com.tj.cn.baseframework.bus.sensor.expand.flowmeter2.FlowMeterServer2;
import com.tj.cn.baseframework.bus.sensor.expand.frequency.FrequencyServer;
import com.tj.cn.baseframework.bus.sensor.expand.hall.HallServer;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.InclinationServer;
import com.tj.cn.baseframework.bus.sensor.expand.iot.IotServer;
import com.tj.cn.baseframework.bus.sensor.expand.ntrip.DiffTransBridge;
import com.tj.cn.baseframework.bus.sensor.expand.ntrip.NetDiffInputBridge;
import com.tj.cn.baseframework.bus.sensor.expand.ntrip.NetDiffOutputBridge;
import com.tj.cn.baseframework.bus.sensor.expand.pressure.PressureServer;
import com.tj.cn.baseframework.bus.sensor.expand.radio.RadioServer;
import com.tj.cn.baseframework.bus.sensor.expand.sdk.DiffSDKInputBridge;
import com.tj.cn.baseframework.bus.sensor.expand.sdk.DiffSDKOutputBridge;
import com.tj.cn.baseframework.bus.sensor.expand.sdkcors.SdkCorsParam;
import com.tj.cn.baseframework.bus.sensor.expand.sdkcors.SdkCorsServer;
import com.tj.cn.baseframework.bus.sensor.expand.service.UploadServer;
import com.tj.cn.baseframework.bus.sensor.expand.swiot.SwIotServer;
import com.tj.cn.baseframework.bus.sensor.expand.sys.SysServer;
import com.tj.cn.baseframework.bus.sensor.expand.trans.TransServer;
import com.tj.cn.commonutils.vo.AltSystemEnum;
import com.tj.cn.commonutils.vo.AntennaEnum;
import com.tj.cn.commonutils.vo.DeviceActiveEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

/**
 * Every server name registered in this class starts with the SSM_ prefix, matching the value given
 * in this annotation.
 */
@Node(use = true,value = "SSM")
public class SsmNode extends SensorNode {

    /**
     * Used only by the Log.e call in initServiceBridge; every other method that catches an
     * exception reports it with System.out.println instead.
     */
    private static final String TAG = "SsmNode";

    /**
     * Sets up SSM_UPLOAD from the upload transport and serial settings, with a ConnectionParam
     * that gets no sentinel, record or hex settings. There is no try block, so an exception from
     * ConfigUtil or Generator propagates out of openSensors and the init calls after this one do
     * not run.
     */
    public void initUploadServer() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getUploadTrans();;
        DeviceConnection connection = ConfigUtil.getInstance().getUploadSerial();
        // The key is computed before the CLOSE check, so the serial settings are read and encoded
        // even when the server is only being removed.
        String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
        ConnectionParam param = new ConnectionParam(key);
        // CLOSE is the only mode that removes the server; any other DeviceTransEnum value leads to
        // a new UploadServer being built and registered.
        if(trans == DeviceTransEnum.CLOSE) {
            unRegister("SSM_UPLOAD");
        } else {
            // UploadServer is given the name and param but not the transport mode, so here the
            // mode only chooses between the close and open paths.
            UploadServer uploadServer = new UploadServer("SSM_UPLOAD", param);
            register(uploadServer);
        }
    }

    /**
     * Builds an MqttConnection from the IoT serial key plus product id, device name and device PSK
     * read from ConfigUtil, with sentinel on and sentinel time 10000. The transport mode is used
     * for the CLOSE check and also passed into IotServer. With no try block, a failure here ends
     * openSensors before initSwIotServer, initHallServer and initServiceBridge run.
     */
    public void initIotServer() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getIotTrans();;
        DeviceConnection connection = ConfigUtil.getInstance().getIotSerial();
        String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
        MqttConnection param = new MqttConnection(key);
        String productId = ConfigUtil.getInstance().getIotProductId();
        String deviceName = ConfigUtil.getInstance().getIotDeviceName();
        String devicePsk = ConfigUtil.getInstance().getIotDevicePsk();
        param.setProductId(productId);
        param.setDeviceName(deviceName);
        param.setDevicePsk(devicePsk);
        param.setSentinel(true);
        param.setSentinelTime(10000);
        if(trans == DeviceTransEnum.CLOSE) {
            unRegister("SSM_IOT");
        } else {
            IotServer iotServer = new IotServer("SSM_IOT", param, trans);
            register(iotServer);
        }
    }

    /**
     * Configures SSM_CROS from the differential transport, serial and NtripParam settings. Unlike
     * most servers here, CrosServer is built with only its name, and its connection and NtripParam
     * are attached afterwards through setNtripDevice.
     */
    public void initCrosServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getDiffTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getDiffSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam crosConnection = new ConnectionParam(key);
            // Sentinel is switched on without a sentinel time, so whatever default ConnectionParam
            // holds applies.
            crosConnection.setSentinel(true);
            // Closing removes more than the server: it also unregisters two bridge entries keyed
            // by encodeBridges over the BOARD and NTRIP tags, one for each direction.
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_CROS");
                String inputKey = Generator.encodeBridges("BOARD", "NTRIP");
                unRegisterBridge(inputKey);
                String outputKey = Generator.encodeBridges("NTRIP", "BOARD");
                unRegisterBridge(outputKey);
            } else {
                CrosServer cros = new CrosServer("SSM_CROS");
                NtripParam ntripParam = ConfigUtil.getInstance().getDiffParam();
                cros.setNtripDevice(crosConnection, ntripParam);
                // The existing SSM_CROS entry is unregistered immediately before the new one is
                // registered; the other init methods call register without this step.
                unRegister("SSM_CROS");
                register(cros);
            }
        } catch (Exception ex) {
            System.out.println("initCrosServer:" + ex.getMessage());
        }
    }

    /**
     * Registers SSM_RADIO with a plain ConnectionParam carrying only the key, with no sentinel
     * setting. The radio end is the footer of both output bridges built in initServiceBridge, the
     * NTRIP one and the SDKCORS one.
     */
    public void initRadioServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getRadioTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getRadioSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam radioConnection = new ConnectionParam(key);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_RADIO");
            } else {
                RadioServer radio = new RadioServer("SSM_RADIO", radioConnection, trans);
                register(radio);
            }
        } catch (Exception ex) {
            System.out.println("initBoardServer:" + ex.getMessage());
        }
    }
    /**
     * Reads the CAN serial settings only when the mode is not CLOSE, so the close path never calls
     * getCanSerial. This is the only connection in the class marked shared, and it uses sentinel
     * time 10000. It is the first call in openSensors and has no try block, so an exception here
     * stops every later init call, including the board server.
     */
    public void initCanInitServer() {
            DeviceTransEnum trans = ConfigUtil.getInstance().getCanTrans();
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_CAN");
            } else {
                DeviceConnection connection = ConfigUtil.getInstance().getCanSerial();
                String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
                ConnectionParam canConnection = new ConnectionParam(key);
                canConnection.setShared(true);
                canConnection.setSentinel(true);
                canConnection.setSentinelTime(10000);
                CanInitServer canInitServer = new CanInitServer("SSM_CAN", canConnection);
                register(canInitServer);
            }
    }

    /**
     * Builds a BoardConnection from the GNSS serial key together with the AltSystemEnum and
     * AntennaEnum values from the GNSS settings, with record and hex off and sentinel on.
     * SSM_BOARD is the header end of both the NTRIP input bridge and the SDK input bridge.
     */
    public void initBoardServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getGnssTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getGnssSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            AltSystemEnum altSystem = ConfigUtil.getInstance().getGnssAltSystem();
            AntennaEnum antSystem = ConfigUtil.getInstance().getGnssAntenna();
            BoardConnection boardConnection = new BoardConnection(key, altSystem, antSystem);
            boardConnection.setRecord(false);
            boardConnection.setHex(false);
            boardConnection.setSentinel(true);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_BOARD");
            } else {
                BoardServer board = new BoardServer("SSM_BOARD", boardConnection, trans);
                register(board);
            }
        } catch (Exception ex) {
            System.out.println("initBoardServer:" + ex.getMessage());
        }
    }

    /**
     * Reads the angle serial, active flag and type only when the mode is not CLOSE. The connection
     * uses sentinel time 5000, and the int from getAngleType is handed to InclinationServer as its
     * strategy argument.
     */
    public void initInclinationServer() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getAngleTrans();;
        if(trans == DeviceTransEnum.CLOSE) {
            unRegister("SSM_INCLINATION");
        } else {
            DeviceConnection connection = ConfigUtil.getInstance().getAngleSerial();
            String address = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam param = new ConnectionParam(address);
            param.setSentinel(true);
            param.setSentinelTime(5000);
            DeviceActiveEnum active = ConfigUtil.getInstance().getAngleActive();
            // Active is true only for DeviceActiveEnum.ACTIVE. For example, any other value from
            // getAngleActive, or null, compares unequal and gives setActive(false).
            param.setActive(active == DeviceActiveEnum.ACTIVE);
            int strategy = ConfigUtil.getInstance().getAngleType();
            ConfigUtil.getInstance().getAngleAddress();
            InclinationServer inclinationServer = new InclinationServer("SSM_INCLINATION", param, trans, strategy);
            register(inclinationServer);
        }
    }

    /**
     * Same setup as initElectricServer, with record off and sentinel time 5000, but it reads the
     * Trans2 and Serial2 getters and registers an ElectricServer2 under SSM_ELECTRIC2. The two
     * electric servers are therefore configured and registered independently.
     */
    public void initElectricServer2() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getElectricTrans2();
            DeviceConnection connection = ConfigUtil.getInstance().getElectricSerial2();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam electricConnection = new ConnectionParam(key);
            electricConnection.setRecord(false);
            electricConnection.setSentinel(true);
            electricConnection.setSentinelTime(5000);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_ELECTRIC2");
            } else {
                ElectricServer2 electricServer2 = new ElectricServer2("SSM_ELECTRIC2", electricConnection, trans);
                register(electricServer2);
            }
        } catch (Exception ex) {
            System.out.println("initElectricServer:" + ex.getMessage());
        }
    }

    /**
     * Same shape as initIotServer, but it uses MqttConnection2 with client id, user name and
     * password instead of product id, device name and PSK. Sentinel time is 10000, and it
     * registers as SSM_SWIOT with no try block around it.
     */
    public void initSwIotServer() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getSwIotTrans();;
        DeviceConnection connection = ConfigUtil.getInstance().getSwIotSerial();
        String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
        MqttConnection2 param = new MqttConnection2(key);
        String clientId = ConfigUtil.getInstance().getSwIotClientId();
        String userName = ConfigUtil.getInstance().getSwIotUserName();
        String password = ConfigUtil.getInstance().getSwIotPassword();
        param.setUsername(userName);
        param.setPassword(password);
        param.setClientid(clientId);
        param.setSentinel(true);
        param.setSentinelTime(10000);
        if(trans == DeviceTransEnum.CLOSE) {
            unRegister("SSM_SWIOT");
        } else {
            SwIotServer iotServer = new SwIotServer("SSM_SWIOT", param, trans);
            register(iotServer);
        }
    }

    /**
     * Electric connection with record off, sentinel on and sentinel time 5000. The transport mode
     * is both the CLOSE test and a constructor argument of ElectricServer.
     */
    public void initElectricServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getElectricTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getElectricSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam electricConnection = new ConnectionParam(key);
            electricConnection.setRecord(false);
            electricConnection.setSentinel(true);
            electricConnection.setSentinelTime(5000);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_ELECTRIC");
            } else {
                ElectricServer electricServer = new ElectricServer("SSM_ELECTRIC", electricConnection, trans);
                register(electricServer);
            }
        } catch (Exception ex) {
            System.out.println("initElectricServer:" + ex.getMessage());
        }
    }

    /**
     * The encoder connection combines the active flag with sentinel time 10000 and record and hex
     * off. The flag is true only when getEncoderActive returns ACTIVE; any other value gives
     * false.
     */
    public void initEncoderServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getEncoderTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getEncoderSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam encoderConnection = new ConnectionParam(key);
            DeviceActiveEnum active = ConfigUtil.getInstance().getEncoderActive();
            encoderConnection.setActive(active == DeviceActiveEnum.ACTIVE);
            encoderConnection.setSentinel(true);
            encoderConnection.setSentinelTime(10000);
            encoderConnection.setRecord(false);
            encoderConnection.setHex(false);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_ENCODER");
            } else {
                // Type and address are read only on the open path, after the CLOSE check, and are
                // passed as plain ints to EncoderServer.
                int type = ConfigUtil.getInstance().getEncoderType();
                int address = ConfigUtil.getInstance().getEncoderAddress();
                EncoderServer encoderServer = new EncoderServer("SSM_ENCODER", encoderConnection, trans, type, address);
                register(encoderServer);
            }
        } catch (Exception ex) {
            System.out.println("initElectricServer:" + ex.getMessage());
        }
    }

    /**
     * Frequency connection with sentinel time 5000 and record off. Type and address are fetched
     * only when the server is being opened and are passed to FrequencyServer together with the
     * mode.
     */
    public void initFrequencyServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getFrequencyTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getFrequencySerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam frequencyConnection = new ConnectionParam(key);
            frequencyConnection.setSentinel(true);
            frequencyConnection.setSentinelTime(5000);
            frequencyConnection.setRecord(false);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_FREQUENCY");
            } else {
                int type = ConfigUtil.getInstance().getFrequencyType();
                int address = ConfigUtil.getInstance().getFrequencyAddress();
                FrequencyServer frequencyServer = new FrequencyServer("SSM_FREQUENCY", frequencyConnection, trans, type, address);
                register(frequencyServer);
            }
        } catch (Exception ex) {
            System.out.println("initFlowMeterServer:" + ex.getMessage());
        }
    }

    /**
     * Flow meter connection with sentinel time 5000 and record off. As with the frequency server,
     * type and address are read only on the open path.
     */
    public void initFlowMeterServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getFlowMeterTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getFlowMeterSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam flowmeterConnection = new ConnectionParam(key);
            flowmeterConnection.setSentinel(true);
            flowmeterConnection.setSentinelTime(5000);
            flowmeterConnection.setRecord(false);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_FLOWMETER");
            } else {
                int type = ConfigUtil.getInstance().getFlowMeterType();
                int address = ConfigUtil.getInstance().getFlowMeterAddress();
                FlowMeterServer flowMeterServer = new FlowMeterServer("SSM_FLOWMETER", flowmeterConnection, trans, type, address);
                register(flowMeterServer);
            }
        } catch (Exception ex) {
            System.out.println("initFlowMeterServer:" + ex.getMessage());
        }
    }

    /**
     * Reads the flow meter getters suffixed with 2 and registers a FlowMeterServer2 under
     * SSM_FLOWMETER2, alongside the first flow meter rather than replacing it.
     */
    public void initFlowMeterServer2() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getFlowMeterTrans2();
            DeviceConnection connection = ConfigUtil.getInstance().getFlowMeterSerial2();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam flowmeterConnection = new ConnectionParam(key);
            flowmeterConnection.setSentinel(true);
            flowmeterConnection.setSentinelTime(5000);
            flowmeterConnection.setRecord(false);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_FLOWMETER2");
            } else {
                int type = ConfigUtil.getInstance().getFlowMeterType2();
                int address = ConfigUtil.getInstance().getFlowMeterAddress2();
                FlowMeterServer2 flowMeterServer = new FlowMeterServer2("SSM_FLOWMETER2", flowmeterConnection, trans, type, address);
                register(flowMeterServer);
            }
        } catch (Exception ex) {
            System.out.println("initFlowMeterServer:" + ex.getMessage());
        }
    }

    /**
     * The pressure connection gets sentinel time 5000. There is no try block, so an exception here
     * propagates out of openSensors, and the electric, flow meter, frequency and later init calls
     * do not run.
     */
    public void initPressurePumpServer() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getPressurePumpTrans();
        DeviceConnection connection = ConfigUtil.getInstance().getPressurePumpSerial();
        String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
        ConnectionParam param = new ConnectionParam(key);
        param.setSentinel(true);
        param.setSentinelTime(5000);
        param.setSentinel(true);
        if(trans == DeviceTransEnum.CLOSE) {
            unRegister("SSM_PRESSURE");
        } else {
            PressureServer pressurePumpServer = new PressureServer("SSM_PRESSURE", param, trans);
            register(pressurePumpServer);
        }
    }

    /**
     * Drag pump connection with record off and sentinel time 5000, registered as SSM_DRAGPUMP.
     * Without a try block, a failure here skips initCrosServer and everything after it in
     * openSensors.
     */
    public void initDragPumpServer() {
        DeviceTransEnum trans = ConfigUtil.getInstance().getDragPumpTrans();
        DeviceConnection connection = ConfigUtil.getInstance().getDragPumpSerial();
        String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
        ConnectionParam param = new ConnectionParam(key);
        param.setRecord(false);
        param.setSentinel(true);
        param.setSentinelTime(5000);
        if(trans == DeviceTransEnum.CLOSE) {
            unRegister("SSM_DRAGPUMP");
        } else {
            DragPumpServer dragPumpServer = new DragPumpServer("SSM_DRAGPUMP", param, trans);
            register(dragPumpServer);
        }
    }

    /**
     * Gathers mount point, type, sn, ak and as from the getFenvanex settings into an SdkCorsParam
     * keyed by the serial address, with sentinel time 10000. It registers SdkCorsServer as
     * SSM_SDKCORS, which the SDK input and output bridges name.
     */
    public void initSdkCorsServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getFenvanexTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getFenvanexSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            String mountpoint = ConfigUtil.getInstance().getFenvanexMount();
            int type = ConfigUtil.getInstance().getFenvanexType();
            String sn = ConfigUtil.getInstance().getFenvanexSn();
            String ak = ConfigUtil.getInstance().getFenvanexAk();
            String as = ConfigUtil.getInstance().getFenvanexAs();
            SdkCorsParam fenvanexConnection = new SdkCorsParam(key);
            fenvanexConnection.setMountpoint(mountpoint);
            fenvanexConnection.setType(type);
            fenvanexConnection.setSn(sn);
            fenvanexConnection.setAk(ak);
            fenvanexConnection.setAs(as);
            fenvanexConnection.setSentinel(true);
            fenvanexConnection.setSentinelTime(10000);
            // Closing mirrors initCrosServer: besides the server, it unregisters the bridge
            // entries keyed on the BOARD and SDKCORS tags in both directions.
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_SDKCORS");
                String inputKey = Generator.encodeBridges("BOARD", "SDKCORS");
                unRegisterBridge(inputKey);
                String outputKey = Generator.encodeBridges("SDKCORS", "BOARD");
                unRegisterBridge(outputKey);
            } else {
                SdkCorsServer fenvanex = new SdkCorsServer("SSM_SDKCORS", fenvanexConnection, trans);
                register(fenvanex);
            }
        } catch (Exception ex) {
            System.out.println("initSdkCorsServer:" + ex.getMessage());
        }
    }

    /**
     * Registers SSM_TRANS with sentinel time 10000. It is the footer end of the DiffTransBridge
     * that initServiceBridge builds from SSM_CROS.
     */
    public void initTransServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getTransTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getTransSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam transConnection = new ConnectionParam(key);
            transConnection.setSentinel(true);
            transConnection.setSentinelTime(10000);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_TRANS");
            } else {
                TransServer radio = new TransServer("SSM_TRANS", transConnection, trans);
                register(radio);
            }
        } catch (Exception ex) {
            System.out.println("initTransServer:" + ex.getMessage());
        }
    }

    /**
     * Hall connection carries only the key, with no sentinel or record settings. This is the last
     * server set up before the bridges.
     */
    public void initHallServer() {
        try {
            DeviceTransEnum trans = ConfigUtil.getInstance().getHallTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getHallSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam hallConnection = new ConnectionParam(key);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_HALL");
            } else {
                HallServer hallServer = new HallServer("SSM_HALL", hallConnection, trans);
                register(hallServer);
            }
        } catch (Exception ex) {
            System.out.println("initHallServer:" + ex.getMessage());
        }
    }

    /**
     * Sentinel is on without an explicit time. There is no try block, so a failure here skips the
     * upload, IoT, SwIoT and hall servers and the bridges.
     */
    public void initSysServer() {
            DeviceTransEnum trans = ConfigUtil.getInstance().getSysTrans();
            DeviceConnection connection = ConfigUtil.getInstance().getSysSerial();
            String key = Generator.encodeAddress(connection.getDevice(), connection.getBaudrate());
            ConnectionParam param = new ConnectionParam(key);
            param.setSentinel(true);
            if (trans == DeviceTransEnum.CLOSE) {
                unRegister("SSM_SYS");
            } else {
                SysServer sys = new SysServer("SSM_SYS", param, trans);
                register(sys);
            }
    }

    /**
     * Registers five bridges, each keyed by joining a header address and a footer address with
     * encodeBridges. Each address pairs a server name with a channel tag through
     * encodeBridgeAddress. The pairs link SSM_BOARD to SSM_CROS to SSM_RADIO, SSM_CROS to
     * SSM_TRANS, and SSM_BOARD to SSM_SDKCORS to SSM_RADIO. No transport mode is checked, so a
     * bridge is registered even when a server it names was closed.
     */
    private void initServiceBridge() {
        try{
            String diffInputHeader = Generator.encodeBridgeAddress("SSM_BOARD", "BOARD");
            String diffInputFooter = Generator.encodeBridgeAddress("SSM_CROS", "NTRIP");
            String diffInputKey = Generator.encodeBridges(diffInputHeader, diffInputFooter);
            NetDiffInputBridge diffInputBridge = new NetDiffInputBridge(diffInputKey);
            registerBridge(diffInputBridge);

            // The same SSM_CROS and NTRIP address is used as the header of both the radio output
            // bridge and the trans bridge, so one source feeds two footers.
            String diffOutputHeader = Generator.encodeBridgeAddress("SSM_CROS", "NTRIP");
            String diffOutputFooter = Generator.encodeBridgeAddress("SSM_RADIO", "RADIO");
            String diffOutputKey = Generator.encodeBridges(diffOutputHeader, diffOutputFooter);
            NetDiffOutputBridge diffOutputBridge = new NetDiffOutputBridge(diffOutputKey);
            registerBridge(diffOutputBridge);

            String transOutputHeader = Generator.encodeBridgeAddress("SSM_CROS", "NTRIP");
            String transOutputFooter = Generator.encodeBridgeAddress("SSM_TRANS", "TRANS");
            String transOutputKey = Generator.encodeBridges(transOutputHeader, transOutputFooter);
            DiffTransBridge transOutputBridge = new DiffTransBridge(transOutputKey);
            registerBridge(transOutputBridge);

            String sdkInputHeader = Generator.encodeBridgeAddress("SSM_BOARD", "BOARD");
            String sdkInputFooter = Generator.encodeBridgeAddress("SSM_SDKCORS", "SDKCORS");
            String sdkInputKey = Generator.encodeBridges(sdkInputHeader, sdkInputFooter);
            DiffSDKInputBridge sdkInputBridge = new DiffSDKInputBridge(sdkInputKey);
            registerBridge(sdkInputBridge);

            String sdkOutputHeader = Generator.encodeBridgeAddress("SSM_SDKCORS", "SDKCORS");
            String sdkOutputFooter = Generator.encodeBridgeAddress("SSM_RADIO", "RADIO");
            String sdkOutputKey = Generator.encodeBridges(sdkOutputHeader, sdkOutputFooter);
            DiffSDKOutputBridge sdkOutputBridge = new DiffSDKOutputBridge(sdkOutputKey);
            registerBridge(sdkOutputBridge);
        }catch(Exception ex){
            Log.e(TAG, "initServiceBridge:" + ex.getMessage());
        }
    }

    /**
     * Calls every init method once, then initServiceBridge last, after the init call for every
     * server its bridge keys name. Methods without their own try block, such as initCanInitServer
     * and initSysServer, can end this sequence early by throwing.
     */
    @Override
    public void openSensors() {
        initCanInitServer();
        initBoardServer();
        initRadioServer();
        initSdkCorsServer();
        initTransServer();
        initInclinationServer();
        initEncoderServer();
        initPressurePumpServer();
        initElectricServer();
        initElectricServer2();
        initFlowMeterServer();
        initFlowMeterServer2();
        initFrequencyServer();
        initDragPumpServer();

        initCrosServer();
        initSysServer();

        initUploadServer();
        initIotServer();
        initSwIotServer();
        initHallServer();
        initServiceBridge();
    }


    /**
     * Removes servers by name only and ignores the transport settings. No bridge is unregistered
     * here, so the bridges from initServiceBridge stay registered unless the CLOSE paths of
     * initCrosServer or initSdkCorsServer removed bridge keys.
     */
    @Override
    public void closeSenrsors() {
        unRegister("SSM_CAN");
        unRegister("SSM_BOARD");
        unRegister("SSM_RADIO");
        unRegister("SSM_SDKCORS");
        unRegister("SSM_TRANS");
        unRegister("SSM_CROS");
        unRegister("SSM_ENCODER");
        unRegister("SSM_INCLINATION");
        unRegister("SSM_ULTRASONIC");
        unRegister("SSM_IOT");
        unRegister("SSM_SWIOT");
        unRegister("SSM_SYS");
        unRegister("SSM_UPLOAD");

        unRegister("SSM_ELECTRIC");
        unRegister("SSM_FLOWMETER");
        unRegister("SSM_FLOWMETER2");
        unRegister("SSM_FREQUENCY");
        unRegister("SSM_ELECTRIC");
        unRegister("SSM_ELECTRIC2");
        unRegister("SSM_DRAGPUMP");
        unRegister("SSM_PULL");
        unRegister("SSM_ENCODER");
        unRegister("SSM_HALL");
        unRegister("SSM_DRAGPUMP");
        unRegister("SSM_PRESSURE");
    }
}
