package com.gprinter.zb;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.InflaterInputStream;

/**
 * Inflates raw deflate data from the wrapped stream and keeps a running CRC-32 of the bytes handed
 * out; no header or trailer is read or checked here.
 */
class CustomGZIPInputStream extends InflaterInputStream {

  /**
   * CRC-32 for uncompressed data.
   */
  protected CRC32 crc = new CRC32();

  /**
   * Indicates end of input stream.
   */
  protected boolean eos;

  /**
   * Closed.
   */
  private boolean closed = false;

  private void ensureOpen() throws IOException
  {
    if (closed) {
      throw new IOException("Stream Closed");
    }
  }

  public static final int GZIP_MAGIC = 35615;

  /**
   * The size argument is ignored; the inflater uses the default buffer size of
   * InflaterInputStream.
   */
  public CustomGZIPInputStream(InputStream in, int size) throws IOException
  {
    super(in);
    this.crc.reset();
  }

  /**
   * Creates a new CustomGZIPInputStream.
   *
   * @param in the input stream
   *
   * @throws IOException if an I/O error has occured
   */
  public CustomGZIPInputStream(InputStream in) throws IOException
  {
      this(in, 512);
  }

  /**
   * Reads uncompressed data into an array of bytes.
   * @return the actual number of bytes read, or -1 if the end of the
   *         compressed input stream is reached
   */
  @Override
  public int read(byte[] buf, int off, int len) throws IOException
  {
    int bytesRead = -1;

    ensureOpen();

    /* Only read until the end of stream has been seen; the CRC covers the bytes read. */
    if (!eos) {

      bytesRead = super.read(buf, off, len);
      // After -1, later calls return -1 without touching the underlying stream because eos stays
      // set.
      if (bytesRead == -1) {

        /* Tell our enclosing classes we are done. */
        eos = true;
      } else {
        // Only the bytes actually filled, off to off+bytesRead, go into the CRC.
        crc.update(buf, off, bytesRead);
      }
    }
    return bytesRead;
  }

  /**
   * Close the input stream.
   */
  @Override
  public void close () throws IOException
  {
    // A second close is a no-op, so the wrapped stream is closed once.
    if (!closed) {

      super.close ();
      eos = true;
      closed = true;
    }
  }
}
