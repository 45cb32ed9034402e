/*
 * Holds one CAN message (id, dlc, extend, rtf, data). toFrame serializes it into a flat byte
 * frame, and display renders it as readable text with the id and data in hex.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

import com.tj.cn.commonutils.utils.byteHelper.ByteUtils;

public class CanWrapper extends Wrapper {
    private int canId, dlc, extend, rtf;
    private byte[] data;

    public int getDlc() {
        return dlc;
    }

    public void setDlc(int dlc) {
        this.dlc = dlc;
    }

    public int getExtend() {
        return extend;
    }

    public void setExtend(int extend) {
        this.extend = extend;
    }

    public int getRtf() {
        return rtf;
    }

    public void setRtf(int rtf) {
        this.rtf = rtf;
    }

    public int getCanId() {
        return canId;
    }

    public void setCanId(int canId) {
        this.canId = canId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public CanWrapper(int method, int canId, byte[] data) {
        super(method);
        this.canId = canId;
        this.data = data;
        // A null data array throws here. setDlc can later change dlc independently of data.
        this.dlc = data.length;
        this.rtf = 0;
        this.extend = 0;
    }

    public byte[] toFrame() {
        // Layout is a 4-byte big-endian id, then dlc, extend and rtf, then the data. For example,
        // id 0x18FF1234 with 3 data bytes gives 10 bytes: 18 FF 12 34 03 00 00 followed by the 3
        // data bytes.
        byte[] msg = new byte[dlc + 7];
        msg[0] = (byte) ((canId >> 24) & 0xFF);
        msg[1] = (byte) ((canId >> 16) & 0xFF);
        msg[2] = (byte) ((canId >> 8) & 0xFF);
        msg[3] = (byte) (canId & 0xFF);
        msg[4] = (byte) dlc;
        msg[5] = (byte) extend;
        msg[6] = (byte) rtf;
        // dlc must not exceed data.length, or arraycopy throws.
        System.arraycopy(data, 0, msg, 7, dlc);
        return msg;
    }

    @Override
    public String display() {
        return "[canId=0x" + Integer.toHexString(canId) + ", dlc=" + dlc + ", extend=" + extend + ", rtf=" + rtf + ", data=" + ByteUtils.bytesToHex(data) + "]";
    }
}
