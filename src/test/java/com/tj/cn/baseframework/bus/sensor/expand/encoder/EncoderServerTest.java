package com.tj.cn.baseframework.bus.sensor.expand.encoder;

import com.fenrania.mixpiles_lot.AppRun;
import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.commonutils.vo.DeviceActiveEnum;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.Rs485Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EncoderServerTest {

    /** A polled BTM encoder on the TCP client transport reads the count the device stand-in holds;
     *  set to CLOSE, the server is unregistered. */
    @Test
    public void readsEncoderOverTcpThenClosed() throws Exception {
        assertEquals(Integer.valueOf(12345), firstCount(0, "encoder=12345"));
        assertNull(CanBus.Instance().getSsm().get("SSM_ENCODER"));
    }

    /** A JFS encoder that answers a negative count reads it negative. */
    @Test
    public void readsNegativeJfsCount() throws Exception {
        assertEquals(Integer.valueOf(-42), firstCount(1, "encoder=-42"));
    }

    /** A zero point cleared while the encoder reads 0 still measures: 250 counts of 0.01 later the length is 2.5. */
    @Test
    public void zeroClearedAtReadingZeroMeasures() throws Exception {
        AppRun.start();
        Rs485Device device = Rs485Device.start("listen", "0", "encoder=0");
        SsmNode ssm = CanBus.Instance().getSsm();
        try {
            ConfigUtil.getInstance().setEncoderUnit(0.01f);
            ConfigUtil.getInstance().setEncoderCW(0);
            EncoderServer server = startEncoder(0, device);
            BlockingQueue<Integer> counts = new ArrayBlockingQueue<>(100);
            BlockingQueue<Float> lengths = new ArrayBlockingQueue<>(100);
            server.bindSubject("EncoderServerTest", new EncoderObserver() {
                @Override
                public void notifyEncoder(int encoder) {
                    counts.offer(encoder);
                }

                @Override
                public void notifyLength(float length) {
                    lengths.offer(length);
                }
            });
            assertEquals(Integer.valueOf(0), counts.poll(5, TimeUnit.SECONDS));
            server.clearZero();
            device.set("encoder", "250");
            Integer count;
            do {
                count = counts.poll(5, TimeUnit.SECONDS);
                lengths.clear();
            } while (count != null && count != 250);
            assertEquals(2.5f, lengths.poll(5, TimeUnit.SECONDS), 1e-4f);
        } finally {
            ConfigUtil.getInstance().setEncoderTrans(DeviceTransEnum.CLOSE);
            ssm.initEncoderServer();
            device.stop();
        }
    }

    /** Polls an encoder of the given type over TCP against the device stand-in, returns the first
     *  count it reports and sets the encoder back to CLOSE. */
    private static Integer firstCount(int encoderType, String answer) throws Exception {
        AppRun.start();
        Rs485Device device = Rs485Device.start("listen", "0", answer);
        SsmNode ssm = CanBus.Instance().getSsm();
        try {
            BlockingQueue<Integer> counts = new ArrayBlockingQueue<>(100);
            startEncoder(encoderType, device).bindSubject("EncoderServerTest", new EncoderObserver() {
                @Override
                public void notifyEncoder(int encoder) {
                    counts.offer(encoder);
                }
            });
            return counts.poll(5, TimeUnit.SECONDS);
        } finally {
            ConfigUtil.getInstance().setEncoderTrans(DeviceTransEnum.CLOSE);
            ssm.initEncoderServer();
            device.stop();
        }
    }

    /** Points the encoder of the given type at the device stand-in over TCP and starts its server. */
    private static EncoderServer startEncoder(int encoderType, Rs485Device device) {
        ConfigUtil config = ConfigUtil.getInstance();
        config.setEncoderSerial("127.0.0.1", device.getPort());
        config.setEncoderType(encoderType);
        config.setEncoderAddress("1");
        config.setEncoderActive(DeviceActiveEnum.PASSIVE.getIndex());
        config.setEncoderTrans(DeviceTransEnum.TCP);
        SsmNode ssm = CanBus.Instance().getSsm();
        ssm.initEncoderServer();
        return (EncoderServer) ssm.get("SSM_ENCODER");
    }
}
