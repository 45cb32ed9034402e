/*
 * Builds and checks keys of four dash-separated five-character groups that hide a four-character
 * prefix and a masked expiry date. Generate scatters prefix characters and date digits among
 * random letters and marks where each group's prefix character sits. ValidateKey reverses this
 * using the same prefix and mask. toPrefix separately folds a hex-like code into a short letter
 * string.
 */
package com.tj.cn.commonutils.utils.byteHelper;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class SerialKeyGenerator {

    private static String _ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static Random _Random = new SecureRandom();

    private String _Prefix;

    private int _TimeMask = 13568952;

    public static String _Date;

    /**
     * Each character maps to 0-15 (a-f as hex; anything else must be a decimal digit or parsing
     * throws). Each full group of four yields one letter: the first three values summed mod 26,
     * with the fourth unused and a partial tail dropped. Example: "1234abcd" gives sums 6 and 33,
     * so "GH".
     */
    public static String toPrefix(String devcode) {
        //将字符串传如方法中，使之小写，

        devcode = devcode.toLowerCase();
        int[] ics = new int[devcode.length()];
        for (int i = 0; i < devcode.length(); i++) {

            if (devcode.charAt(i) == 'a') {
                ics[i] = 10;
            } else if (devcode.charAt(i) == 'b') {
                ics[i] = 11;
            } else if (devcode.charAt(i) == 'c') {
                ics[i] = 12;
            } else if (devcode.charAt(i) == 'd') {
                ics[i] = 13;
            } else if (devcode.charAt(i) == 'e') {
                ics[i] = 14;
            } else if (devcode.charAt(i) == 'f') {
                ics[i] = 15;
            } else {
                ics[i] = Integer.parseInt(String.valueOf(devcode.charAt(i)));
            }
        }
        int len = 4;
        String ret = "";
        int count = 0;
        for (int j = 0; j < ics.length; j++) {
            if (j % len != 3) {
                count = count + ics[j];
            } else {
                ret += _ABC.charAt(count % 26);
                count = 0;
            }
        }
        return ret;
    }


    public SerialKeyGenerator() {
        _Prefix = "ABCD";
    }

    public SerialKeyGenerator(String Prefix) {
        _Prefix = Prefix;
    }

    public String Generate(int LimitDays) {

        // Overwrites the stored prefix, so a prefix shorter than four characters throws here.
        _Prefix = _Prefix.substring(0, 4);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + LimitDays);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String iDate = df.format(cal.getTime());
        // ValidateKey subtracts this same mask to recover the yyyyMMdd value.
        int time = Integer.parseInt(iDate) + _TimeMask;
        iDate = time + "";
        int iPrefix = 0;
        int dIndex = 0;
        String Key = "";
        for (int g = 0; g < 4; g++) {
            // Slot 0-3 for this group's prefix character; a nonzero slot is also written first as
            // its index.
            int rPrefix = _Random.nextInt(4);
            boolean dateLoop = true;
            // The slots left over alternate a date digit then a random A-Y letter, which gives two
            // date digits per group and all eight overall.
            for (int i = 0; i <= 4; i++) {
                int aIndex = _Random.nextInt(25);
                if (i == 0 && i != rPrefix) {
                    Key = Key + rPrefix;
                } else if (i == rPrefix && iPrefix < _Prefix.length()) {
                    Key = Key + _Prefix.charAt(iPrefix);
                    iPrefix++;
                } else if (dateLoop && dIndex < iDate.length()) {
                    Key = Key + iDate.charAt(dIndex);
                    dIndex++;
                    dateLoop = false;
                } else if (!dateLoop) {
                    Key = Key + _ABC.charAt(aIndex);
                    dateLoop = true;
                } else {
                    if (dIndex < iDate.length())
                        Key = Key + iDate.charAt(dIndex);
                    else
                        Key = Key + _ABC.charAt(aIndex);
                    dateLoop = false;
                }
            }
            Key = Key + "-";
        }
        // Four groups of five plus a dash are 24 characters; cutting at 23 drops the last dash.
        return Key.substring(0, 23);

    }

    /**
     * Returns 2 before the start of the expiry day, 1 from then on, and 0 on a prefix mismatch, a
     * bad date or any exception. A key made with LimitDays 0 already yields 1; with LimitDays 1 it
     * yields 2 until midnight.
     */
    public int ValidateKey(String ProductKey) {
        int result = 0;
        try {
            String[] _ProductKeys = ProductKey.split("-");
            String Prefix = "";
            String Date1 = "";
            for (String _Key : _ProductKeys) {
                for (int i = 0; i < _Key.length(); i++) {
                    char PrefixKey = _Key.charAt(i);
                    if (i == 0) {
                        // A leading digit indexes the prefix character; otherwise the first
                        // character is the prefix character itself, so prefixes containing digits
                        // do not decode.
                        if (Character.isDigit(PrefixKey)) {
                            int _PrefixIndex = Integer.parseInt(String.valueOf(PrefixKey));

                            Prefix = Prefix + _Key.charAt(_PrefixIndex);
                        } else {
                            Prefix = Prefix + PrefixKey;
                        }
                    } else {

                        if (Character.isDigit(PrefixKey)) {
                            Date1 = Date1 + PrefixKey;
                        }
                    }
                }
            }
            // Compared with the stored prefix, which Generate truncates but the constructors do
            // not.
            if (Prefix.equals(_Prefix)) {
                int time = Integer.parseInt(Date1) - _TimeMask;
                String strDate = time + "";
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                Date date;
                try {
                    date = format.parse(strDate);
                } catch (ParseException ParseException) {
                    return result;
                }

                // Static, so the last decoded date is shared across instances.
                _Date = strDate;

                Date cDate = new Date();

                result = 2;
                if (!cDate.before(date))
                    result = 1;
            }
        } catch (Exception ex) {
            // malformed key counts as invalid
            result = 0;
        }


        return result;
    }


}
