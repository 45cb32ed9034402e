/*
 * Stand-in for com.gprinter.utils.PDFUtils of the printer maker's SDK, which no registry serves.
 * Renders PDF pages to bitmaps and turns a bitmap into raster print commands.
 */
package com.gprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class PDFUtils {
    /**
     * Every page, scaled to width pixels, on white.
     */
    public static Bitmap[] PDFToBitmap(File file, int width) throws IOException {
        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        try {
            Bitmap[] pages = new Bitmap[renderer.getPageCount()];
            for (int i = 0; i < pages.length; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                pages[i] = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                new Canvas(pages[i]).drawColor(Color.WHITE);
                page.render(pages[i], null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                page.close();
            }
            return pages;
        } finally {
            renderer.close();
        }
    }

    /**
     * Rows of packed pixels, 8 to a byte, first pixel in the high bit; a bit is set for a dark
     * pixel, or for a light one when darkIsZero.
     */
    private static byte[] raster(Bitmap bitmap, boolean darkIsZero) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), rowBytes = (w + 7) / 8;
        byte[] data = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                boolean dark = Color.alpha(c) > 127 && (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100 < 128;
                if (dark != darkIsZero) data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return data;
    }

    /**
     * ESC/POS raster image: GS v 0, width in bytes and height, then the rows.
     */
    public static byte[] drawEscPDF(Bitmap bitmap) {
        int rowBytes = (bitmap.getWidth() + 7) / 8, h = bitmap.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x1D, 0x76, 0x30, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) h, (byte) (h >> 8)}, 0, 8);
        byte[] data = raster(bitmap, false);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /**
     * TSPL: CLS, BITMAP 0,0,width in bytes,height,0 and the rows (a zero bit prints), then PRINT.
     */
    public static byte[] drawTscPDF(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = ("CLS\r\nBITMAP 0,0," + (bitmap.getWidth() + 7) / 8 + "," + bitmap.getHeight() + ",0,").getBytes();
        byte[] data = raster(bitmap, true);
        byte[] tail = "\r\nPRINT 1\r\n".getBytes();
        out.write(head, 0, head.length);
        out.write(data, 0, data.length);
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    /**
     * The compressed form is not made here; the printer takes the plain one.
     */
    public static byte[] drawTscPDFLib(Bitmap bitmap) {
        return drawTscPDF(bitmap);
    }
}
