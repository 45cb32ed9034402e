package com.gprinter.zb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZebraImageAndroid implements ZebraImageInternal
{
    private Bitmap bitmap;

    /**
     * Public constructor that accepts an Android Bitmap type to build an instance of this class.
     *
     * @param bitmap A valid Bitmap Object to use to build the ZebraImage instance.
     * @throws IllegalArgumentException Thrown if the Bitmap arguemnt is not valid.
     */
    public ZebraImageAndroid(final Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmap = bitmap;
        } else {
            throw new IllegalArgumentException("bitmap arg cannot be null");
        }
    }

    /**
     * Public constructor that accepts a String path.  The path must be a valid local path to an image file residing
     * on the device file system.
     *
     * @param imagePath A valid local path on the device to an image file.
     * @throws IOException              Thrown if an error occurs while trying to open the image path specified by the caller.
     * @throws IllegalArgumentException Thrown if the String path arguemnt is not valid.
     */
    public ZebraImageAndroid(final String imagePath) throws IOException {

        if (imagePath != null) {
            this.bitmap = BitmapFactory.decodeFile(imagePath);
            if (this.bitmap == null) {
                throw new IOException("unknown image type");
            }
        } else {
            throw new IllegalArgumentException("image path arg cannot be null");
        }
    }

    /**
     * Public constructor that accepts InputStream type.
     *
     * @param is A valid InputStream object to use to pull the image in and build a ZebraImage instance from.
     * @throws IOException Thrown if an error occurs while constructing the object from the InputStream.
     */
    public ZebraImageAndroid(final InputStream is) throws IOException {

        this.bitmap = BitmapFactory.decodeStream(is);
        if (this.bitmap == null) {
            throw new IOException("unknown image type");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int[] getRow(int row) {
        int[] pixels;

        // Null past the last row is what lets the ditherer prefetch row line+2 on its final
        // iterations.
        if (row >= bitmap.getHeight())
            pixels = null;
        else {
            int width = bitmap.getWidth();

            pixels = new int[width];
            int startX = 0;
            int startY = row;

            // Returns ARGB ints; stride equals width for one row starting at x=0.
            bitmap.getPixels(pixels, 0, width, startX, startY, width, 1);
        }

        return pixels;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getHeight() {
        return this.bitmap.getHeight();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getWidth() {
        return this.bitmap.getWidth();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean scaleImage(final int widthInPixels, final int heightInPixels) {
        boolean successfulScale;
        if (widthInPixels > 0 && heightInPixels > 0) {
            // The previous bitmap is replaced and is not recycled here. Sizes of zero or less
            // leave the image unchanged and return false.
            this.bitmap = Bitmap.createScaledBitmap(this.bitmap, widthInPixels, heightInPixels, true);
            successfulScale = true;
        } else {
            successfulScale = false;
        }

        return successfulScale;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getDitheredB64EncodedPng() throws IOException {
        final ByteArrayOutputStream outputImageBuffer = new ByteArrayOutputStream();
        this.writeDitheredPng(outputImageBuffer);
        // Option 8 is passed through to Base64.encodeBytes as given.
        return Base64.encodeBytes(outputImageBuffer.toByteArray(), 8).getBytes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeDitheredPng(final OutputStream imagePngOutputStream) throws IOException {
        final ByteArrayOutputStream rasterDataOutputStream =
                new ByteArrayOutputStream();

        // The raster rows are padded to whole bytes; rowBytesLength below must match the
        // ditherer's padding for the offsets to line up.
        DitheredImageProvider.getDitheredImage(this, rasterDataOutputStream);

        final int rowBytesLength = this.getWidth() / 8 + ((this.getWidth() % 8 == 0) ? 0 : 1);

        // RGB_565 is enough since every pixel is pure black or white.
        Bitmap returnedBitmap = Bitmap
                .createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.RGB_565);

        this.removePixelPaddingFromRaster(this.getWidth(),
                this.getHeight(), rasterDataOutputStream,
                returnedBitmap, rowBytesLength);

        // PNG is lossless, so the quality value 100 has no effect.
        returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, imagePngOutputStream);
    }

    // RASTER REMOVE PADDING

    private void removePixelPaddingFromRaster(
            final int width, final int height,
            final ByteArrayOutputStream rasterDataOutputStream,
            final Bitmap returnedBitmap, final int rowBytesLength) {

        final byte[] rasterData = rasterDataOutputStream.toByteArray();

        for (int line = 0; line < height; line++) {
            for (int column = 0; column < width; column++) {
                // Each row starts at line*rowBytesLength; e.g. with width 10 that is 2 bytes per
                // row, and column 9 is in byte 1 at bit 6.
                final byte rowData = rasterData[line
                        * rowBytesLength + column / 8];

                final byte bitOffset = (byte) (7 - column % 8);

                final byte bitValue = (byte) ((1 << bitOffset)
                        & rowData);

                final byte setBitValue = (bitValue == 0) ? (byte) 0x00
                        : (byte) 0x01;

                // Set bits, the light pixels, become opaque white; clear bits become opaque black.
                returnedBitmap.setPixel(column, line,
                        (setBitValue == 0x00) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
    }
}
