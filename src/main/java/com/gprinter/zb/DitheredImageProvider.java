/*
 * Converts an image to one bit per pixel by Floyd–Steinberg error diffusion and writes it to the
 * stream row by row. Each pixel is reduced to a grayscale value from 0 to 255 and thresholded. Its
 * rounding error is spread to the right-hand neighbour and to three pixels on the next row. Only
 * two row buffers are kept and they roll forward one line at a time. Each output row is packed
 * MSB-first into whole bytes, with set bits for bright pixels.
 */
package com.gprinter.zb;

import java.io.IOException;
import java.io.OutputStream;

public class DitheredImageProvider {
    public static void getDitheredImage(final ZebraImageInternal image,
                                        final OutputStream outputStream) throws IOException {
        final int w = image.getWidth();
        final int h = image.getHeight();

        DitheredImageProvider.getDitheredImage(w, h, image, outputStream);
    }

    protected static void getDitheredImage(final int w, final int h,
                                           final ZebraImageInternal image,
                                           final OutputStream outputStream) throws IOException {
        int[] previousRow = image.getRow(0);
        int[] currentRow = image.getRow(1);

        // For example, w = 10 needs 1 + 1 = 2 bytes.
        final int rowBytesLength =
                w / 8 + ((w % 8 == 0) ? 0 : 1);//round up to whole bytes

        // Unused bits in a row's last byte: w = 10 leaves 6, and any multiple of 8 leaves 0.
        int bitsLessThanOneByteInLength = 8 - (w % 8);
        if (bitsLessThanOneByteInLength == 8) {
            bitsLessThanOneByteInLength = 0;
        }

        // Buffer for one row of packed bits, reused for every row below.
        final byte[] rowBytes = new byte[rowBytesLength];

        byte currentBit = 0;

        for (int column = 0; column < w; column++) {
            previousRow[column] =
                    DitheredImageProvider.convertByteToGrayscale(previousRow[column]);
        }

        for (int line = 0; line < h; line++) {

            for (int t = 0; t < rowBytes.length; t++) {
                rowBytes[t] = 0;
            }

            int bitPlaneByteOffsetInHex = 0;

            for (int column = 0; column < w; column++) {
                if ((column % 8) == 0) {
                    currentBit = (byte) 0x80;
                }

                bitPlaneByteOffsetInHex = column / 8; //offset to work with (0-based)

                final int oldColor = previousRow[column];

                // The mask is either all ones or zero, so ANDing it with currentBit sets the bit
                // only for bright pixels.
                final int value = (oldColor >= DitheredImageProvider.threshold)
                        ? 0xFFFFFFFF
                        : 0x00000000;

                rowBytes[bitPlaneByteOffsetInHex] |= (currentBit & value);

                final int currentTruncatedColor = (0xFF & value);
                // For example, gray 200 becomes 255 and leaves an error of -55, so the right
                // neighbour gets -385/16 = -24, since integer division truncates toward zero.
                final int error = (oldColor - currentTruncatedColor);

                if (column < (w - 1)) {
                    previousRow[column + 1] += ((error * 7) / 16);
                }

                // These guards keep writes inside the row and skip diffusion after the last line.
                if ((column > 0) && (line < (h - 1))) {
                    currentRow[column - 1] += ((error * 3) / 16);
                }

                if (line < (h - 1)) {
                    if (column == 0) {
                        currentRow[column] =
                                DitheredImageProvider.convertByteToGrayscale(currentRow[column]);
                    }

                    currentRow[column] += ((error * 5) / 16);
                }

                if ((line < (h - 1)) && (column < (w - 1))) {
                    currentRow[column + 1] =
                            DitheredImageProvider.convertByteToGrayscale(currentRow[column + 1]);
                    currentRow[column + 1] += ((error * 1) / 16);
                }
                // Masking with 0xFF stops the signed byte 0x80 from sign-extending before the
                // shift.
                currentBit = (byte) ((0xFF & currentBit) >>> 1);
            }

            //set the unused padding bits at the end of the row
            rowBytes[bitPlaneByteOffsetInHex] |=
                    (0xFF >>> (8 - bitsLessThanOneByteInLength));
            outputStream.write(rowBytes);
            // The row that collected the diffused error becomes the next one to quantize.
            previousRow = currentRow;
            currentRow = image.getRow(line + 2);
        }
    }

    private static int convertByteToGrayscale(final int argb) {
        final int r = (argb & 0x00FF0000) >>> 16;
        final int g = (argb & 0x0000FF00) >>> 8;
        final int b = argb & 0x000000FF;

        // The weights sum to 100, so dividing by 100 gives 0 to 255; pure red gives 7650/100 = 76.
        int lum = (r * 30);
        lum += g * 59;
        lum += b * 11;
        int value = lum / 100;

        if (value > 0x00FF) {
            value = 0x00FF;
        } else if (value < 0x0000) {
            value = 0x0000;
        }

        return value;
    }

    private static final int threshold = 128;
}
