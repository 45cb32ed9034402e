package com.tj.cn.commonutils.utils;

import com.tj.cn.commonutils.utils.byteHelper.ByteConvert;
import com.tj.cn.commonutils.utils.byteHelper.ByteUtils;
import com.tj.cn.commonutils.utils.byteHelper.Crc;
import com.tj.cn.commonutils.utils.byteHelper.ExChange;

import org.junit.Test;

import java.nio.ByteOrder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The byte rules the RS-485 sensors and the binary uploads rest on.
 */
public class SensorBytesTest {

    @Test
    public void modbusCrcIsAppendedLowByteFirst() {
        byte[] request = {0x01, 0x03, 0x00, 0x56, 0x00, 0x01};
        assertArrayEquals(new byte[]{0x64, 0x1A}, Crc.getCRC(request, false));
        assertArrayEquals(new byte[]{0x1A, 0x64}, Crc.getCRC(request, true));
        assertEquals("01 03 00 56 00 01", ByteUtils.bytesToHex(request));
    }

    @Test
    public void registerValuesAreRead() {
        // flow meter: two registers high word first; one register unsigned
        assertEquals(0x00012345, com.tj.cn.commonutils.utils.ByteUtils.bytesToShort4(new byte[]{0x00, 0x01, 0x23, 0x45}));
        assertEquals(65000, com.tj.cn.commonutils.utils.ByteUtils.bytesToShort2(new byte[]{(byte) 0xFD, (byte) 0xE8}));
        // inclination: little-endian float; pressure: big-endian float to two decimals
        assertEquals(-1.5f, ByteConvert.toSingle(new byte[]{0, 0, (byte) 0xC0, (byte) 0xBF}, 0, ByteOrder.LITTLE_ENDIAN), 0);
        assertEquals(12.35f, HexDumpUtils.getFloat(new byte[]{9, 0x41, 0x45, (byte) 0x87, (byte) 0x94}, 1), 0);
    }

    @Test
    public void frameFieldsAreReadBackAsWritten() {
        // HeartBeat writes the device id and state; TcpSysParser reads length, id, then state
        ExChange out = new ExChange(false);
        out.AddStringAsBytes("T-01");
        out.AddIntAsBytes(3);
        byte[] frame = out.GetAllBytes();
        assertArrayEquals(new byte[]{0, 0, 0, 4, 'T', '-', '0', '1', 0, 0, 0, 3}, frame);
        ExChange in = new ExChange(false);
        int len = in.BytestoInt(frame, 0);
        assertEquals("T-01", in.BytestoString(frame, 4, len, false));
        assertEquals(3, in.BytestoInt(frame, 4 + len));
        // the MQTT 2 frame closes with the byte sum of all before it
        assertEquals((byte) 0xDA, CheckSum.calculateChecksum(new byte[]{0x53, 0x44, 0x03, 0x40}));
    }
}
