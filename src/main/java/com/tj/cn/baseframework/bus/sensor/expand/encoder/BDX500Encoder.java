/*
 * Reads NMEA-style text sentences and reports altitude and fix quality from GGA sentences.
 * searchHeader finds a '$' and searchEnd finds the CRLF after it. parserFrame checks the sentence
 * shape and its XOR checksum, then splits the body on commas. The splitter field carries the read
 * position from parserFrame into parseGGA, so parseGGA must run right after the sentence key is
 * consumed. gnssStatus keeps its values from one sentence to the next.
 */
package com.tj.cn.baseframework.bus.sensor.expand.encoder;

import android.text.TextUtils;
import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.StringWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardParserUtil;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.BoardStatus;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BDX500Encoder extends MultiSensorStrategy {

    /**
     * TAG
     */
    private static final String TAG = "BDX500Encoder";

    private BoardParserUtil parserUtil=new BoardParserUtil();
    /**
     * Lives across frames. A GGA sentence with an empty altitude leaves the last stored altitude
     * in place, and the callback reports that value again.
     */
    private BoardStatus gnssStatus=new BoardStatus();

    /**
     * Replaced for every non-'#' sentence in parserFrame and read further by parseGGA, so the two
     * must run on the same sentence in that order.
     */
    private TextUtils.SimpleStringSplitter splitter;

    public BDX500Encoder(int encoderAddress, EncoderParserCallback callback) {
        super(TAG, encoderAddress, callback);
    }

    @Override
    public int searchHeader(byte[] bytes, int cursor) {
        // Only '$' is searched for here, although parserFrame also accepts a '#' lead.
        for (int index = cursor; index < bytes.length; index++) {
            if (bytes[index] != '$') continue;
            return index;
        }
        return -1;
    }

    @Override
    public int searchEnd(byte[] bytes, int headerCursor) {

        // The loop stops one byte short of the end so index + 1 stays in range. The returned end
        // is exclusive and includes the CRLF.
        for (int index = headerCursor; index < bytes.length - 1; index++) {
            if (bytes[index] != '\r' || bytes[index + 1] != '\n') continue;
            return index + 2;
        }
        return -1;
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        EncoderParserCallback callback = (EncoderParserCallback) getCallback();
        boolean parserOver = false;

        try {
            String data = "";
            if (wrapper instanceof ByteWrapper) {
                ByteWrapper byteWrapper = (ByteWrapper) wrapper;
                // The bytes are decoded with the platform default charset.
                data = new String(byteWrapper.getBytes());
            } else if (wrapper instanceof StringWrapper) {
                data = ((StringWrapper) wrapper).getData();
            }else {
                // Any other wrapper type is refused without logging.
                return  false;
            }

            // Group 2 is the '#' or '$' lead and group 3 the body up to '*'. A '$' sentence whose
            // checksum does not match its body is refused. matches() needs the whole frame, and the
            // trailing CRLF is optional.
            Pattern p = Pattern.compile("(([#$])([^*$]*)(?:[0-9A-Fa-f]{0,2}\\*([0-9A-Fa-f]{2,8}))?)(\r\n)?");
            Matcher m = p.matcher(data);

            if(m.matches()){
                String type = m.group(2); // 模式
                String gnssData = m.group(3); // 数据
                String checksum = m.group(4);
                // The checksum is the XOR of every body character between the lead and '*',
                // compared as two uppercase hex digits ignoring case. For example, a body "AB"
                // gives 0x41 ^ 0x42 = 0x03, so "*03" passes. A '$' sentence with no '*' is not
                // checked, and '#' sentences never are.
                if (type.equals("$") && checksum != null) {
                    int sum = 0;
                    for (char c : gnssData.toCharArray()) {
                        sum ^= c;
                    }
                    if (!String.format("%02X", sum & 0xFF).equalsIgnoreCase(checksum)) {
                        Log.e(TAG, "Checksum mismatch: " + data);
                        return false;
                    }
                }

                // '#' sentences are accepted but not interpreted.
                if (!type.equals("#")) {
                    splitter = new TextUtils.SimpleStringSplitter(',');
                    splitter.setString(gnssData);


                    // The first field is the sentence key. Consuming it here leaves the splitter
                    // on the time field for parseGGA.
                    String key = splitter.next();
                    try {
                        if (key.equals("GPGGA") || key.equals("GNGGA")) {
                            // The callback fires only when parseGGA returns true, which requires a
                            // non-empty quality field.
                            if (parseGGA() && callback != null) {
                                callback.encoderNotifyHight(gnssStatus.getAltGps1(),gnssStatus.getQuality1());
                            }
                            // Runs after every GGA sentence, whether or not it parsed.
                            gnssStatus.clearTrackedSatellites();
                        }
                    } catch (Exception ex) {
                        LogToFile.e(TAG, "错误信息：" + ex.getMessage() + "/" + data);

                    }
                }
                // Every sentence that matches the pattern returns true, including non-GGA
                // sentences and those whose handling failed.
                parserOver = true;
            }else {
                Log.e(TAG, "传感器数据解析数据:" + m);
            }

        } catch (Exception e) {
            Log.e(TAG, "传感器数据解析失败:" + e.getMessage());
        }
        return parserOver;
    }


    /**
     * @desc 解析GPGGA
     */
    private boolean parseGGA(){
        // Fields are read by position after the key: five position fields are skipped, then
        // quality is read, satellites and HDOP are skipped, and altitude and its unit are read. An
        // empty quality returns false and changes nothing. An empty altitude updates only the
        // quality. Any exception is logged and returns false.
        boolean result;
        try {
            //时间
            splitter.next();
            //纬度
            splitter.next();
            //北纬 南纬
            splitter.next();
            //Longitude
            splitter.next();
            //东经 西经
            splitter.next();

            //Quality indicator for position fix:
            String quality=splitter.next();
            //Number of satellites being tracked
            splitter.next();
            //Horizontal dilution of position
            splitter.next();

            //Altitude above sea level(m)
            String alt=splitter.next();
            String altUnit=splitter.next();


            if (quality == null || quality.equals("")) {
                Log.e(TAG, "Unknown status of GGA quality");
                result = false;
            } else {
                gnssStatus.setQuality1(parserUtil.parseNmeaInt(quality));
                if ((alt != null && !alt.equals(""))) {
                    gnssStatus.setAltGps1(parserUtil.parseNmeaAlt(alt,altUnit));
                }

                result = true;
            }
        }catch (Exception ex){
            LogToFile.e(TAG, "解析GPGGA错误:" + ex.getMessage());
            result = false;
        }

        return result;
    }





}
