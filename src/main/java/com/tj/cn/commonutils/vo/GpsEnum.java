/*
 * Groups GNSS enums: satellite system types with numeric values, and two position solution status
 * sets, each constant with a label and an index. Each status enum fills a package-visible map from
 * index at class load, which toArray uses to list labels in index order, while fromInt decodes a
 * separate compact code through its own switch, so a raw code and an index can name different
 * constants. getName and fromName translate between indices, labels and sign strings.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public class GpsEnum {

    /**
     * Satellite system kinds, each carrying the integer returned by getValue; no lookup from the
     * integer is defined here.
     */
    public enum GpsType {

        NON(0),

        GPS(1),

        GLONASS(2),

        BD(3),

        SBAS(4);

        private int value;

        GpsType(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Gps2PositionType {

        NONE("未解算", "NONE", 0),

        FIXEDPOS("已设置固定坐标", "FIXEDPOS", 1),

        FIXEDHEIGHT("暂不支持", "FIXEDHEIGHT", 2),

        DOPPLER_VELOCITY("速度由即时多普勒信息导出", "DOPPLER_VELOCITY", 3),

        SINGLE("单点", "SINGLE", 4),

        PSRDIFF("伪距差分", "PSRDIFF", 5),

        WAAS("SBAS定位", "WAAS", 6),

        L1_FLOAT("L1浮点解", "L1_FLOAT", 7),

        IONOFREE_FLOAT("消电离层浮点解", "IONOFREE_FLOAT", 8),

        NARROW_FLOAT("窄带浮点模糊度", "NARROW_FLOAT", 9),

        L1_INT("L1固定解", "L1_INT", 10),

        WIDE_INT("宽巷固定解", "WIDE_INT", 11),

        NARROW_INT("窄带整周模糊度", "NARROW_INT", 12),

        INS("纯惯导定位解", "INS", 13),

        INS_PSRSP("惯导与单点定位组合解", "INS_PSRSP", 14),

        INS_PSRDIFF("惯导与伪距差分定位组合解", "INS_PSRDIFF", 15),

        INS_RTKFLOA("惯导与载波相位差分浮点解组合解", "INS_RTKFLOA", 16),

        INS_RTKFIXED("惯导与载波相位差分固定解组合解", "INS_RTKFIXED", 17),
        ;

        /**
         * Keyed by each constant's index as set at class init; calling setIndex afterwards leaves
         * this map unchanged.
         */
        static HashMap<Integer, Gps2PositionType> hashMap = new HashMap<>();

        static {
            for (Gps2PositionType gps2PositionType : Gps2PositionType.values()) {
                hashMap.put(gps2PositionType.getIndex(), gps2PositionType);
            }
        }

        /**
         * name holds the display label and sign the English token matched by fromName.
         */
        private String name;
        private String sign;
        private int index;

        Gps2PositionType(String s, String sign, int i) {
            name = s;
            this.sign = sign;
            index = i;
        }

        /**
         * Decodes an eight-value code, 0 to 7, that skips several statuses, so the code differs
         * from the index: fromInt(2) returns SINGLE, whose index is 4, and fromInt(7) returns
         * NARROW_INT, index 12. Codes outside 0..7 give NONE.
         */
        public static Gps2PositionType fromInt(int i) {
            Gps2PositionType type;
            switch (i) {
                case 0:
                    type = NONE;
                    break;
                case 1:
                    type = FIXEDPOS;
                    break;
                case 2:
                    type = SINGLE;
                    break;
                case 3:
                    type = PSRDIFF;
                    break;
                case 4:
                    type = L1_FLOAT;
                    break;
                case 5:
                    type = NARROW_FLOAT;
                    break;
                case 6:
                    type = L1_INT;
                    break;
                case 7:
                    type = NARROW_INT;
                    break;
                default:
                    type = NONE;
                    break;
            }
            return type;
        }

        /**
         * Scans the constants by index rather than using the map, and returns the NONE label when
         * no index matches, e.g. getName(30).
         */
        public static String getName(int index) {
            for (Gps2PositionType type : Gps2PositionType.values()) {
                if (type.getIndex() == index) {
                    return type.name;
                }
            }
            return NONE.getName();
        }

        /**
         * Matches the sign string exactly and case-sensitively, returning its index; null, empty
         * or unmatched input gives 0, the index of NONE.
         */
        public static int fromName(String str) {
            if (str == null || str.equals("")) {
                return Gps2PositionType.NONE.getIndex();
            }
            for (Gps2PositionType type : Gps2PositionType.values()) {
                if (type.getSign().equals(str)) {
                    return type.index;
                }
            }
            return Gps2PositionType.NONE.getIndex();
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Returns the number of declared constants, eighteen.
         */
        public static int getCount() {
            return Gps2PositionType.values().length;
        }

        public static String[] toArray() {
            int length = Gps2PositionType.values().length;
            String[] array = new String[length];
            for (int i = 0; i < length; i++) {
                // Indices run 0..17 without gaps, so slot i holds the label of index i.
                array[i] = hashMap.get(i).getName();
            }
            return array;
        }
    }

    /**
     * Status set keyed by indices 0 to 9, with the same map and decoding pattern as
     * Gps2PositionType.
     */
    public enum Gps1PositionType {
        None("未定位", 0),

        Single("单点", 1),

        RTD("差分", 2),

        SBAS("SBAS", 3),

        RTK_FIXED("固定", 4),

        RTK_FLOAT("浮点", 5),

        ESTIMATING("正在估算", 6),

        Fix_POS("人工输入固定值", 7),

        SIMULATE("模拟模式", 8),

        WASS("WASS", 9);

        static HashMap<Integer, Gps1PositionType> hashMap = new HashMap<>();

        static {
            for (Gps1PositionType gps1PositionType : Gps1PositionType.values()) {
                hashMap.put(gps1PositionType.getIndex(), gps1PositionType);
            }
        }

        private String name;
        private int index;

        private Gps1PositionType(String s, int i) {
            name = s;
            index = i;
        }

        /**
         * Codes match indices except 2 and 3, which are swapped: fromInt(2) returns SBAS, whose
         * index is 3, and fromInt(3) returns RTD, index 2. Anything outside 0..9 gives None.
         */
        public static Gps1PositionType fromInt(int i) {
            Gps1PositionType type;
            switch (i) {
                case 0:
                    type = None;
                    break;
                case 1:
                    type = Single;
                    break;
                case 2:
                    type = SBAS;
                    break;
                case 3:
                    type = RTD;
                    break;
                case 4:
                    type = RTK_FIXED;
                    break;
                case 5:
                    type = RTK_FLOAT;
                    break;
                case 6:
                    type = ESTIMATING;
                    break;
                case 7:
                    type = Fix_POS;
                    break;
                case 8:
                    type = SIMULATE;
                    break;
                case 9:
                    type = WASS;
                    break;
                default:
                    type = None;
                    break;
            }
            return type;
        }

        /**
         * Unlike the Gps2PositionType version, an unmatched index returns null here, so callers
         * must check the result.
         */
        public static String getName(int i) {
            for (Gps1PositionType type : Gps1PositionType.values()) {
                if (type.getIndex() == i) {
                    return type.name;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public static int getCount() {
            return Gps1PositionType.values().length;
        }

        public static String[] toArray() {
            int length = Gps1PositionType.values().length;
            String[] array = new String[length];
            for (int i = 0; i < length; i++) {
                // Reads the map by position, so it depends on indices 0..9 staying contiguous.
                array[i] = hashMap.get(i).getName();
            }
            return array;
        }
    }

}
