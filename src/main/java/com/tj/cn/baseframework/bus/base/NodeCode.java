/*
 * Joins a source and a destination with "-" (encode) or ":" (encodeAddress) and splits them back.
 * decodeSrc and decodeDst pair with encode, while the Address decoders pair with encodeAddress.
 * For example, encode("IOT", "SSM") gives "IOT-SSM", and decodeDst returns "SSM".
 */
package com.tj.cn.baseframework.bus.base;

public class NodeCode{
    private static final String SPLIT1 =  "-";
    private static final String SPLIT2 = ":";
    public static String encode(String src,String dst){
        return src+SPLIT1+dst;
    }
    public static String encodeAddress(String src,String dst){
        return src+SPLIT2+dst;
    }


    public static String decodeSrcAddress(String address){
        return address.split(SPLIT2)[0];
    }

    public static String decodeDstAddress(String address){
        return address.split(SPLIT2)[1];
    }

    public static String decodeSrc(String key){
        return key.split(SPLIT1)[0];
    }

    public static String decodeDst(String key){
        return key.split(SPLIT1)[1];
    }
}
