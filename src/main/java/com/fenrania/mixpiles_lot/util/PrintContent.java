/*
 * Turns one stored pile result into a single byte array of printer commands and text. get58Menu
 * loads the newest record for a UUID and passes it to get58MenuResult. That method writes to the
 * private Receipt buffer in a fixed order: reset, the enlarged title, the product name, a
 * separator, one "name:value" row per field, a second separator, the print time, then a feed. Each
 * style command stays in force until a later one changes it, so the order of the calls decides how
 * every row looks.
 */
package com.fenrania.mixpiles_lot.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.dao.ResultDao;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.TimeConvert;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * The 58 mm receipt of a pile result as ESC/POS commands, text in GB18030 (the printer's Chinese
 * code page). A 58 mm line holds 32 ASCII or 16 Chinese characters.
 */
public class PrintContent {

    /**
     * Receipt.line encodes every text row with this charset, so the Chinese labels and values
     * reach the printer in the code page it reads.
     */
    private static final String CHARSET = "GB18030";
    /**
     * Thirty-two dashes fill exactly one 58 mm line of ASCII, so the separator spans the paper
     * without wrapping.
     */
    private static final String LINE = "--------------------------------";

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    /**
     * Receipt.line appends this byte after the text, which ends the row so that each item prints
     * on its own line.
     */
    private static final byte LF = 0x0A;

    /**
     * The receipt of the latest stored result of the pile with this UUID.
     *
     * @throws IllegalStateException when no result of that pile is stored
     */
    public static byte[] get58Menu(Context context, String uuid) {
        ResultDao dao = new ResultDaoImpl();
        // The query filters by UUID, sorts by SinkeTime newest first and keeps one row. If a pile
        // has several results, only the one with the latest SinkeTime is printed.
        SqlParam sqlParam = new SqlParam.Builder(ResultModel.class)
                .selection("UUID = ?", new String[]{uuid})
                .orderBy("SinkeTime DESC")
                .limit("1")
                .build();
        List<ResultModel> results = dao.queryAll(sqlParam);
        // An empty query result raises an exception, so a receipt is never built without a record.
        if (results.isEmpty()) {
            throw new IllegalStateException("没有成桩记录:" + uuid);
        }
        return get58MenuResult(context, results.get(0));
    }

    public static byte[] get58MenuResult(Context context, ResultModel model) {
        Receipt receipt = new Receipt();
        receipt.init();

        String produceName = ConfigUtil.getInstance().getProduceName();
        // Only the exact value "0" is replaced by the product_name resource; any other configured
        // value, empty included, is printed as it is.
        if ("0".equals(produceName)) {
            produceName = context.getString(R.string.product_name);
        }
        // 0x11 sets the width and height nibbles each to 1, which gives double width and double
        // height. Size returns to 0x00 and bold is switched off before the product name, so only
        // the title is enlarged.
        receipt.align(1);
        receipt.bold(true);
        receipt.size(0x11);
        receipt.line("成桩记录");
        receipt.size(0x00);
        receipt.bold(false);
        receipt.line(produceName);
        // Switching back to left alignment before the separator makes every following row start at
        // the left margin.
        receipt.align(0);
        receipt.line(LINE);

        receipt.item("桩号", model.getPileNo());
        receipt.item("里程", DecimalConvert.numberFormat(model.getMileValue(), "0.00"));
        // The diameter is divided by 1000 in float, and String.valueOf gives no fixed decimals:
        // 500 prints 0.5 and 1250 prints 1.25.
        receipt.item("桩径(m)", String.valueOf(model.getPileDiameter() / 1000.0f));
        receipt.item("设计桩长(m)", DecimalConvert.numberFormat(model.getDesignL(), "0.00"));
        // Math.abs drops the sign, so a stored depth of -12.3 prints as 12.30.
        receipt.item("桩深(m)", DecimalConvert.numberFormat(Math.abs(model.getPileDepth()), "0.00"));
        receipt.item("下沉开始", TimeConvert.getDateToString(model.getSinksTime()));
        receipt.item("下沉结束", TimeConvert.getDateToString(model.getSinkeTime()));
        receipt.item("提升开始", TimeConvert.getDateToString(model.getLiftsTime()));
        receipt.item("提升结束", TimeConvert.getDateToString(model.getLifteTime()));
        receipt.item("总用时", TimeConvert.caculateHMSTimeToString(model.getTimesTamp()));
        receipt.item("灌浆量(L)", DecimalConvert.numberFormat(model.getCementVolume(), "0.00"));
        receipt.item("提升速度(m/min)", DecimalConvert.numberFormat(model.getAvliftspd(), "0.00"));
        receipt.item("持力电流(A)", DecimalConvert.numberFormat(model.getHoldingI(), "0.00"));
        // The %% writes a literal percent sign, so 0.5 prints as 0.50%.
        receipt.item("垂直度", String.format("%.2f%%", model.getVerticality()));
        // Only the conclusion row is optional; every other row is always printed, and a null value
        // leaves the text after the colon empty.
        if (!TextUtils.isEmpty(model.getConclusion())) {
            receipt.item("结论", model.getConclusion());
        }
        receipt.item("设备号", model.getMachineId());
        receipt.item("施工人员", model.getPilePeople());
        receipt.line(LINE);
        // The print time is the moment the bytes are built, not a value taken from the record.
        receipt.item("打印时间", TimeConvert.getDateToString(System.currentTimeMillis()));
        receipt.feed(4);
        return receipt.toBytes();
    }

    /**
     * The ESC/POS commands the receipt uses.
     */
    private static class Receipt {
        /**
         * The bytes accumulate in call order; writes to a ByteArrayOutputStream throw no
         * IOException.
         */
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        /** ESC @: reset the printer. */
        void init() {
            out.write(ESC);
            out.write('@');
        }

        /** ESC a n: 0 left, 1 centre, 2 right. */
        void align(int n) {
            out.write(ESC);
            out.write('a');
            // write(int) keeps only the low eight bits of n.
            out.write(n);
        }

        /** ESC E n: bold on or off. */
        void bold(boolean on) {
            out.write(ESC);
            out.write('E');
            out.write(on ? 1 : 0);
        }

        /** GS ! n: width times in the high nibble, height times in the low one, less one. */
        void size(int n) {
            out.write(GS);
            out.write('!');
            out.write(n);
        }

        /** ESC d n: print and feed n lines. */
        void feed(int n) {
            out.write(ESC);
            out.write('d');
            out.write(n);
        }

        void line(String text) {
            try {
                // A null text prints as an empty row, which is just the LF byte.
                byte[] bytes = (text == null ? "" : text).getBytes(CHARSET);
                out.write(bytes, 0, bytes.length);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            out.write(LF);
        }

        void item(String name, String value) {
            line(name + ":" + (value == null ? "" : value));
        }

        byte[] toBytes() {
            // toByteArray returns a copy of everything written so far.
            return out.toByteArray();
        }
    }
}
