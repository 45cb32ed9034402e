/*
 * Turns barcodes, QR codes and bitmaps into ESC/POS raster print commands. Barcodes and QR codes
 * are rendered by JzInt, drawn onto a white RGB_565 bitmap, and passed to addBitmap. addBitmap
 * pads the width to a multiple of 8, splits tall images into 8- or 24-row bands, and appends an
 * ESC * header, the column data and an ESC J feed for each band through addArrayToCommand.
 * drawImageDo is a separate path that builds its own header over compressed binarized bytes and
 * adds them to Command one at a time.
 */
package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.gainscha.jzint.JzInt;
import com.gainscha.jzint.JzintSymbol;
import com.gprinter.bean.BarCodeType;
import com.gprinter.utils.BitmapUtils;

import java.util.List;

public class EscForDotCommand extends EscCommand {
    //8点单倍密度
    public static final int BITMAP_MODE_8_BITS = 0;
    //8点双倍密度
    public static final int BITMAP_MODE_8_BITS_DUAL = 1;
    //24点单密度
    public static final int BITMAP_MODE_24_BITS = 32;
    //24点双密度
    public static final int BITMAP_MODE_24_BITS_DUAL = 33;


    /**
     * ESC命令前缀
     */
    private static final byte ESC = 0x1B;


    /**
     * The chosen value is sent unchanged as the mode byte of ESC *, and it also decides whether
     * addBitmap cuts 8-row or 24-row bands.
     */
    @IntDef(value = {
            BITMAP_MODE_8_BITS,
            BITMAP_MODE_8_BITS_DUAL,
            BITMAP_MODE_24_BITS,
            BITMAP_MODE_24_BITS_DUAL
    })
    public @interface BitmapMode {
    }

    /**
     * The symbol is rendered at the given size and always sent in 8-dot single-density mode. EAN8
     * and EAN13 share one symbology code, and any type not listed falls to the default code.
     */
    public void addBarcode(BarCodeType barCodeType, int width, int height, boolean readable, int
            textsize, String barcode) {
        JzintSymbol symbol = new JzintSymbol();
        symbol.width = width;
        symbol.height = height;
        symbol.show_hrt = readable ? 1 : 0;
        symbol.fontsize = textsize;
        symbol.input_mode = 0x0000;
        switch (barCodeType) {
            case BARCODE_UPC_A:
                symbol.symbology = 0x22;
                break;
            case BARCODE_UPC_E:
                symbol.symbology = 0x25;
                break;
            case BARCODE_EAN8:
            case BARCODE_EAN13:
                symbol.symbology = 0x0d;
                break;
            case BARCODE_CODE39:
                symbol.symbology = 0x08;
                break;
            case BARCODE_ITF:
                symbol.symbology = 0x59;
                break;
            case BARCODE_CODABAR:
                symbol.symbology = 0x12;
                break;
            case BARCODE_CODE93:
                symbol.symbology = 0x19;
                break;
            default:
                symbol.symbology = 0x14;
                break;
        }
        // The last arguments ask for a text gap of 2 only when human-readable text is shown.
        Bitmap bitmap = JzInt.create(symbol, barcode, Typeface.DEFAULT, true, true, readable ? 2 : 0, 1);
        // Drawing onto a white-filled RGB_565 bitmap makes any transparent area of the rendered
        // symbol print as white paper.
        Bitmap dstBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        addBitmap(dstBmp, false, BITMAP_MODE_8_BITS);
    }

    public void addQrcode(int width, int height, String text) {
        JzintSymbol symbol = new JzintSymbol();
        symbol.width = width;
        symbol.height = height;
        // Scale grows with the requested width, so a width of 200 gives 200/42 + 2, about 6.76.
        symbol.scale = width / 42f + 2f;
        symbol.input_mode = 0x0000;
        symbol.symbology = 0x3a;  //二维码类型
        Bitmap bitmap = JzInt.create(symbol, text, Typeface.DEFAULT, true, true, 0, 1);
        Bitmap dstBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        addBitmap(dstBmp, false, BITMAP_MODE_8_BITS);
    }


    /**
     * Null, recycled or zero-sized bitmaps add nothing. Any bitmap taller than one band comes back
     * here once for each band, so only the else branch writes bytes.
     */
    public void addBitmap(@Nullable Bitmap bmp, boolean dither, @BitmapMode int bitmapMode) {
        if (bmp == null) {
            return;
        }
        if (bmp.isRecycled()) {
            return;
        }
        if (bmp.getHeight() <= 0 || bmp.getWidth() <= 0) {
            return;
        }
        //横向以8的倍数为宽度
        int dstBimapWidth = (int) Math.ceil(bmp.getWidth() / 8f) * 8;
        //ESC/POS 一次打印8像素的垂直点，大于其的需要进行切割
        int dstBitmapHeight = 8;
        if (bitmapMode == BITMAP_MODE_24_BITS || bitmapMode == BITMAP_MODE_24_BITS_DUAL) {
            dstBitmapHeight = 24; //ESC/POS 一次打印24像素的垂直点
        }
        // Taller images are first resized to a height rounded up to a multiple of the band height
        // (100 becomes 104 with 8-row bands), then cut into strips of the band height, and each
        // strip goes through this method again.
        if (bmp.getHeight() > dstBitmapHeight) {
            //如果bitmap高度比dstBitmapHeight大则进行列切割
            Bitmap dstBitmap = BitmapUtils.resizeBitmap(bmp, dstBimapWidth,
                    (int) Math.ceil(bmp.getHeight() / (float) dstBitmapHeight) * dstBitmapHeight, false);
            List<Bitmap> bitmapLists = BitmapUtils.cutBitmapByHeight(dstBitmap, dstBitmapHeight);
            for (Bitmap bitmap : bitmapLists) {
                addBitmap(bitmap, dither, bitmapMode);
            }
        } else {
            Bitmap dstBitmap = BitmapUtils.resizeBitmap(bmp, dstBimapWidth,
                    dstBitmapHeight, false);
            // Thresholding happens only when dithering is requested; otherwise the resized band
            // goes straight to dot extraction.
            if (dither) {
                dstBitmap = BitmapUtils.thresholdBitmap(dstBitmap, dither);
            }
            byte[] matrixByte = BitmapUtils.getDotMatrixOfBitmapForPrintVertical(dstBitmap, dither);

            //获取打印图片的指令
            int columns = matrixByte.length / (dstBitmapHeight / 8);
            // Columns are the data bytes divided by the bytes per column: a 104-wide band in
            // 24-row mode yields 312 bytes and 3 per column, so 104 columns. The count is sent low
            // byte first, then high byte.
            byte[] echoCmd = new byte[]{ESC, 0x2a, (byte) bitmapMode, (byte) columns,
                    (byte) (columns >> 8)};
            // Order matters: header, then column data, then an ESC J feed of 15 units for 8-row
            // bands or 47 for 24-row bands.
            this.addArrayToCommand(echoCmd);
            //拼接图片指令
            this.addArrayToCommand(matrixByte);
            //图片打印完成后走纸
            this.printAndFeedUnits(dstBitmapHeight * 2 - 1);
        }

    }

    /**
     * Only the low byte of feed is sent, so values must stay within 0 to 255.
     */
    public void printAndFeedUnits(int feed) {
        this.addArrayToCommand(new byte[]{ESC, 0x4a, (byte) feed});
    }


    /**
     * 绘制图片，压缩后以二进制打印
     */
    public void drawImageDo(Bitmap bitmap, int mode) {
        // Bytes per row are the width divided by 8, rounded up, so a width of 100 gives 13.
        int widthByte = bitmap.getWidth() % 8 == 0 ? bitmap.getWidth() / 8 : (bitmap
                .getWidth() / 8 + 1);

        int height = bitmap.getHeight();

        // Pixels are binarized at threshold 128 and then compressed.
        byte[] bitmapSrc = BitmapUtils
                .getCompressedBinaryzationBytes(bitmap, 128, true);
        byte[] LData;

        // Eight header bytes come first: ESC, 42, the mode, a zero, then width bytes and height,
        // each low byte first.
        LData = new byte[bitmapSrc.length + 8];
        LData[0] = ESC;
        LData[1] = 42;
        LData[2] = (byte) mode;
        LData[3] = 0;
        LData[4] = (byte) (widthByte % 256);
        LData[5] = (byte) (widthByte / 256);
        LData[6] = (byte) (height % 256);
        LData[7] = (byte) (height / 256);

        //填充数据
        for (int i = 0; i < bitmapSrc.length; i++) {
            LData[i + 8] = bitmapSrc[i];
        }

        // Each byte is added to Command one by one, not through addArrayToCommand.
        for (int k = 0; k < LData.length; k++) {
            Command.add(LData[k]);
        }
    }

}
