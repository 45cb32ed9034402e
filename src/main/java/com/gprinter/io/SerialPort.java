/*
 * Drives a printer over a serial device file. It opens the file at the configured path and baud
 * rate through SerialPortControl, reports progress to the callback listener on the UI thread and,
 * if no command language is known yet, probes ESC, CPCL, TSC and ZPL in that order. After a
 * successful open, an IoReader thread reads incoming bytes into the shared byteArrayOutputStream
 * under lock, tracks flow-control state in isBusy and wakes any waiting query. The status, model,
 * power and UUID queries clear that buffer, send a request, then wait up to two seconds for a
 * reply, polling inputStream directly while no reader exists. Writes go out in 64-byte packets,
 * pause while the printer is busy and stop once isConn is false; the PDF and bitmap methods render
 * pages to bitmaps, optionally slice them by height, and send each piece after its setup commands.
 */
package com.gprinter.io;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.GpUtils;
import com.gprinter.utils.LogUtils;
import com.gprinter.utils.PDFUtils;
import com.gprinter.utils.PrinterState;
import com.gprinter.utils.SDKUtils;
import com.gprinter.utils.SerialPortControl;
import com.gprinter.utils.UIThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SerialPort extends PortManager {

    private String serialPortPath;
    private CallbackListener callbackListener;
    /**
     * Byte count of the reader thread's latest read; only IoReader writes it.
     */
    private int len = 0;
    private int baudrate;
    /**
     * Packet size for both writeDataImmediately overloads, e.g. 150 bytes go out as packets of 64,
     * 64 and 22 bytes.
     */
    private int SINGLE_SIZE = 64;
    /**
     * Set true only after openPort starts the reader and false only when closePort finishes
     * without error; the write loops test it after every packet so that closing the port stops a
     * transfer in progress.
     */
    private boolean isConn = false;
    /**
     * Set by IoReader when the printer sends a flow-control byte; while true, the write loops hold
     * back the next packet and retry it later.
     */
    private boolean isBusy = false;
    private Command command = null;
    private SerialPortControl serialPortControl;
    /**
     * Read buffer reused by every IoReader read, so a single chunk is at most 128 bytes.
     */
    private byte[] buffer = new byte[128];

    private IoReader reader = null;

    private final static String TAG = SerialPort.class.getSimpleName();
    /**
     * Guards byteArrayOutputStream; IoReader calls notifyAll on it after each append, and the
     * query methods call wait on it while they wait for a reply.
     */
    private final Object lock = new Object();
    /**
     * Holds every byte received since the last query cleared it, so a reply may also contain
     * unrelated bytes the printer sent in the same two-second window.
     */
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    /**
     * Reported to the listener on success; closePort sets it to null, so a closed instance cannot
     * be reopened with the same device data.
     */
    private PrinterDevices mPrinterDevices = null;

    /**
     * With a null argument every field keeps its default, and openPort then fails because new
     * File(null) throws NullPointerException, which is caught there and reported through
     * onFailure.
     */
    public SerialPort(PrinterDevices printerDevices){

        if (printerDevices!=null){
            mPrinterDevices = printerDevices;
            this.serialPortPath = printerDevices.getSerialPortPath();
            this.baudrate = printerDevices.getBaudRate();
            this.callbackListener = printerDevices.getCallbackListener();
            this.command = printerDevices.getCommand();
        }
    }

    /**
     * Returns true only when both streams exist and, if probing was needed, a language was found.
     * If the device file does not exist, it returns false without calling onFailure. Exceptions
     * thrown while opening are caught, reported through onFailure, and the method returns false.
     */
    @Override
    public synchronized boolean openPort() {
        boolean result = false;

        try {
            if (callbackListener != null) {
                UIThreadManager.onUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callbackListener.onConnecting();
                    }
                });
            }
            File device = new File(serialPortPath);
            if (device.exists()) {

                serialPortControl = new SerialPortControl(device, baudrate, 0);
                inputStream = serialPortControl.getInputStream();
                outputStream = serialPortControl.getOutputStream();


                if (inputStream != null && outputStream != null) {
                    if (callbackListener != null) {
                        // Probing runs only when there is a listener and no command is set;
                        // without a listener the port opens with whatever command the device
                        // already had, possibly null.
                        if(command == null){
                            UIThreadManager.onUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callbackListener.onCheckCommand();
                                }
                            });

                            // This runs before the reader thread is created, so each status query
                            // in the probe polls inputStream itself.
                            checkPrinterCommand();
                            if (command == null) {
                                // closePort also clears mPrinterDevices and command, so a failed
                                // probe leaves this object without device data.
                                closePort();
                                return result;
                            }
                        }else{
                            setSuccessListen(command);
                        }
                    }
                    result = true;
                    isConn = true;
                    // The reader starts last; from here on, replies reach the query methods only
                    // through byteArrayOutputStream.
                    reader = new IoReader();
                    reader.start();
                }else{
                    return result;
                }

            }
        } catch (IOException e) {

           setFailureListen();
        }catch (Exception e) {
            setFailureListen();
            Log.e(TAG, "OS File error" + e.getMessage());
        }

        return result;
    }

    /**
     * Picks the first language whose status query returns something other than -1. Each query can
     * wait up to two seconds, so a printer that never answers costs about eight seconds before
     * onFailure. If none answers, command stays null and openPort closes the port.
     */
    private void checkPrinterCommand() throws IOException {
        if (getPrinterStatus(Command.ESC) == -1) {
            if (getPrinterStatus(Command.CPCL) == -1) {
                if (getPrinterStatus(Command.TSC) == -1) {
                    if (getPrinterStatus(Command.ZPL) != -1) {
                        setSuccessListen(Command.ZPL);
                    } else {
                        setFailureListen();
                    }
                } else {
                    setSuccessListen(Command.TSC);
                }
            } else {
                setSuccessListen(Command.CPCL);
            }
        } else {
            setSuccessListen(Command.ESC);
        }
    }
    /**
     * Stores the language both here and in the device object so getCommand and the device report
     * the same value; the UI runnable reads mPrinterDevices when it runs, not when it is posted.
     */
    private void setSuccessListen(Command command){
        this.command = command;
        mPrinterDevices.setCommand(this.command);
        if (callbackListener != null) {
            UIThreadManager.onUIThread(new Runnable() {
                @Override
                public void run() {
                    callbackListener.onSuccess(mPrinterDevices);
                }
            });
        }
    }

    private void setFailureListen(){
        if (callbackListener!=null){
            UIThreadManager.onUIThread(new Runnable() {
                @Override
                public void run() {
                    callbackListener.onFailure();

                }
            });
        }
    }

    /**
     * Each rendered page is converted and written in order, and the method returns true right
     * after the last page is sent; a null page array gives false.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean writePDFToEsc(File file,int width) throws Exception {
        boolean result = false;
        Bitmap[] mBitmaps = PDFUtils.PDFToBitmap(file,width);
        if(mBitmaps!=null){
            for(int i = 0;i<mBitmaps.length;i++){
                byte[] data = PDFUtils.drawEscPDF(mBitmaps[i]);
                writeDataImmediately(data);
                if(i == mBitmaps.length-1){
                    return true;
                }
            }
            // Runs only when the page array is empty, because the loop returns after the last
            // page.
            writeDataImmediately(new byte[]{});
        }
        return result;
    }


    /**
     * @param dpi200             true 200 dpi  false 300 dpi
     * @param compression        compress the image data
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean writePDFToTsc(File file, int printWidth, int gap, boolean cut, boolean dpi200, boolean compression,int cutHeight) throws Exception {
        // Sends every page of the PDF as TSC bitmap data. In the first mode each page becomes one
        // label with the given gap; otherwise each page is cut into strips of cutHeight rows sent
        // with zero gap. The cutter is switched on only before the final piece, and only when cut
        // is true. Returns true after the final piece, false when rendering yields null.
        if (file == null) {
            throw new Exception("File cannot be empty");
        }

        if (TextUtils.isEmpty(String.valueOf(printWidth))) {
            throw new Exception("printWidth cannot be empty");
        }
        if (TextUtils.isEmpty(String.valueOf(gap))) {
            throw new Exception("gap cannot be empty");
        }
        if (TextUtils.isEmpty(String.valueOf(cutHeight))) {
            throw new Exception("cutHeight cannot be empty");
        }

        Bitmap[] mBitmaps = PDFUtils.PDFToBitmap(file, printWidth);
        if (mBitmaps == null) {
            return  false;
        }
        //When the spacing is 0, the cut height is used to decide the paper cut of the cutHeight interval to print
        if (gap > 0 | cutHeight == 0) {
            for (int i = 0; i < mBitmaps.length; i++) {

                // Pixel sizes are divided by 8 at 200 dpi or 12 at 300 dpi, about the dots per
                // millimetre at those resolutions; for example, a 576-pixel-wide page at 200 dpi
                // gives 72.
                String command = "" + "\r\nSIZE " + mBitmaps[i].getWidth() / (dpi200 ? 8 : 12) + "" + mBitmaps[i].getHeight() / (dpi200 ? 8 : 12) + "";
                writeDataImmediately(command.getBytes());
                String gap_command = "" + "GAP " + gap + "";
                if (cut && i == mBitmaps.length - 1) {
                    writeDataImmediately("SET CUTTER 1\r\n".getBytes());
                } else {
                    writeDataImmediately("SET CUTTER OFF\r\n".getBytes());
                }
                writeDataImmediately(gap_command.getBytes());
                String density_command = "" + "";
                writeDataImmediately(density_command.getBytes());

                // The compression flag only picks which PDFUtils encoder builds the bitmap data.
                if (compression) {
                    byte[] data = PDFUtils.drawTscPDFLib(mBitmaps[i]);
                    writeDataImmediately(data);
                } else {
                    byte[] data = PDFUtils.drawTscPDF(mBitmaps[i]);
                    writeDataImmediately(data);
                }
                writeDataImmediately("".getBytes());
                if (i == mBitmaps.length - 1) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < mBitmaps.length; i++) {
                // This branch runs only when cutHeight is not zero, so ImageCrop never receives
                // zero here; for example, a 1000-row page with cutHeight 300 gives strips of 300,
                // 300, 300 and 100 rows.
                List<Bitmap> mlist = ImageCrop(mBitmaps[i], cutHeight);
                for (int j = 0; j < mlist.size(); j++) {

                    String command = "" + "\r\nSIZE " + mlist.get(j).getWidth() / (dpi200 ? 8 : 12) + "" + mlist.get(j).getHeight() / (dpi200 ? 8 : 12) + "";
                    writeDataImmediately(command.getBytes());
                    String gap_command = "" + "GAP " + 0 + " mm,0 mm\r\n";
                    if (cut && j == mlist.size() - 1 && i == mBitmaps.length - 1) {
                        writeDataImmediately("SET CUTTER 1\r\n".getBytes());
                    } else {
                        writeDataImmediately("SET CUTTER OFF\r\n".getBytes());
                    }
                    writeDataImmediately(gap_command.getBytes());
                    String density_command = "" + "";
                    writeDataImmediately(density_command.getBytes());
                    if (compression) {
                        byte[] data = PDFUtils.drawTscPDFLib(mlist.get(j));
                        writeDataImmediately(data);
                    } else {
                        byte[] data = PDFUtils.drawTscPDF(mlist.get(j));
                        writeDataImmediately(data);
                    }
                    writeDataImmediately("".getBytes());
                }
                if (i == mBitmaps.length - 1) {
                    mlist.clear();
                    return true;

                }
            }
        }
        return false;
    }

    /**
     * @param dpi200  true 200 dpi  false 300 dpi
     * @throws Exception
     */
    @Override
    public boolean writeBitmapToTsc(Bitmap mBitmap, int printWidth, boolean cut, boolean dpi200, boolean compression,int cutHeight)throws Exception{
        // Scales the bitmap to the print width, splits it into strips and sends each one as a
        // label with zero gap. The cutter is switched on only before the last strip, when cut is
        // true. Returns true after the last strip is sent.
        if (mBitmap==null){
            throw new Exception("Bitmap cannot be empty");
        }
        if (TextUtils.isEmpty(String.valueOf(printWidth))){
            throw new Exception("printWidth cannot be empty");
        }

        if (TextUtils.isEmpty(String.valueOf(cutHeight))){
            throw new Exception("cutHeight cannot be empty");
        }

        if(mBitmap!=null){
            // Rounds the width up to a whole number of bytes of pixels, e.g. printWidth 380
            // becomes 384, and 384 stays 384.
            int rszWidth =  (printWidth + 7) / 8 * 8;
            // Keeps the aspect ratio with integer division, e.g. a 760x1000 bitmap at width 384
            // gets 384000 / 760 = 505 rows.
            int rszHeight =  (rszWidth * mBitmap.getHeight()) / mBitmap.getWidth();
            Log.d("BMP", "bmp.getWidth() " + mBitmap.getWidth());
            Bitmap rszBitmap =  GpUtils.resizeImage(mBitmap, rszWidth, rszHeight);
            // A cut height of 0 means no cutting: the whole image is one piece
            List<Bitmap> mlist = ImageCrop(rszBitmap, cutHeight == 0 ? rszHeight : cutHeight);
            for (int j = 0; j < mlist.size(); j++) {

                String command = "" + "\r\nSIZE " + mlist.get(j).getWidth() / (dpi200 ? 8 : 12) + "" + mlist.get(j).getHeight() / (dpi200 ? 8 : 12) + "";
                writeDataImmediately(command.getBytes());
                String gap_command = "" + "GAP " + 0 + " mm,0 mm\r\n";
                writeDataImmediately(gap_command.getBytes());
                if (cut && j == mlist.size() - 1) {
                    writeDataImmediately("SET CUTTER 1\r\n".getBytes());
                } else {
                    writeDataImmediately("SET CUTTER OFF\r\n".getBytes());
                }
                writeDataImmediately("".getBytes());
                if (compression) {
                    byte[] data = PDFUtils.drawTscPDFLib(mlist.get(j));
                    writeDataImmediately(data);
                } else {
                    byte[] data = PDFUtils.drawTscPDF(mlist.get(j));
                    writeDataImmediately(data);
                }
                writeDataImmediately("".getBytes());
                if (j == mlist.size() - 1) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Cuts the bitmap top to bottom into full strips of photoheight rows, then one shorter strip
     * for any leftover rows; a height of 700 with photoheight 300 gives strips starting at rows 0
     * and 300, then a 100-row strip at row 600. A photoheight of zero throws ArithmeticException
     * from the remainder, which is why the callers replace zero with the full height or skip this
     * call.
     */
    public static List<Bitmap> ImageCrop(Bitmap bitmap, int photoheight){
        Bitmap bitmapnew;
        List<Bitmap> mlist  = new ArrayList<>() ;
        int heightcount = bitmap.getHeight() % photoheight;
        for (int j = 0; j < (bitmap.getHeight() - bitmap.getHeight() % photoheight); j += photoheight) {
            bitmapnew = cutBitmap(bitmap, j, photoheight);
            mlist.add(bitmapnew);
        }
        if (heightcount > 0) {
            bitmapnew = cutBitmap(bitmap, (bitmap.getHeight() - bitmap.getHeight() % photoheight), (bitmap.getHeight() % photoheight));
            mlist.add(bitmapnew);
        }

        return mlist;
    }

    /**
     * Copies full-width rows heightStart to heightStart + photoheight into a new bitmap with no
     * matrix and no filtering; Bitmap.createBitmap throws IllegalArgumentException if that range
     * goes past the bottom of the source.
     */
    public static Bitmap cutBitmap(Bitmap bitmap,int heightStart,int photoheight){
        int width=bitmap.getWidth();
        int height=bitmap.getHeight();
        Log.e(String.valueOf(width),String.valueOf(height));
        bitmap = Bitmap.createBitmap(bitmap,0,heightStart,width,photoheight,null,false);
        return bitmap;
    }


    /**
     * 写入数 据
     *
     * @param sendData
     * @throws IOException
     */
    @Override
    public boolean writeDataImmediately(final Vector<Byte> sendData) throws IOException {
        // Splits the data into 64-byte packets and writes each one with a flush and a 10 ms pause.
        // While isBusy is set it sleeps one second and retries the same packet. The return in
        // finally decides the result: true only if every packet went out. That return also
        // discards any IOException or other exception thrown by the stream, so the caller gets
        // false instead. This overload is not synchronized, and its sleeps keep no monitor.
        int offset = 0;
        List<byte[]> mList = SDKUtils.getListByteArray(SDKUtils.convertVectorByteToBytes(sendData), SINGLE_SIZE);
        int packNum = 0;
        try {
            while (packNum < mList.size()) {
                if (isBusy) {
                    Thread.sleep(1000);
                    Log.e(TAG, "Waiting to send..");
                } else {
                    outputStream.write(mList.get(packNum), offset, mList.get(packNum).length);
                    outputStream.flush();
                    packNum++;
                    Thread.sleep(10);
                }
                // Tested after every attempt, so closing the port mid-transfer ends the loop; if
                // that happens after 3 of 5 packets the result is false, but after all 5 it is
                // still true because finally overrides this return.
                if (!isConn) {
                    Log.e(TAG, "Interrupt transmission");
                    return false;
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (packNum == mList.size()) {
                mList.clear();
                Log.e(TAG, "send success");
                return true;
            } else {
                mList.clear();
                return false;
            }

        }
    }

    /**
     * Same packet loop as the Vector overload, with the same rule that finally decides the result
     * and discards exceptions. Because the method is synchronized, wait(1000) releases this
     * object's monitor during a busy pause, so closePort can run then and clear isConn, which the
     * loop sees next. The 10 ms sleep after a packet keeps the monitor.
     */
    @Override
    public synchronized boolean writeDataImmediately(final byte[] data) throws IOException {
        int offset = 0;

        List<byte[]> mList = SDKUtils.getListByteArray(data, SINGLE_SIZE);
        int packNum = 0;
        try {
            while (packNum < mList.size()) {
                if (isBusy) {
                    wait(1000);
                    Log.e(TAG, "Waiting to send..");
                } else {
                    outputStream.write(mList.get(packNum), offset, mList.get(packNum).length);
                    outputStream.flush();
                    packNum++;
                    Thread.sleep(10);
                }
                if (!isConn) {
                    Log.e(TAG, "Interrupt transmission");
                    return false;
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (packNum == mList.size()) {
                mList.clear();
                Log.e(TAG, "send success");
                return true;
            } else {
                mList.clear();
                return false;
            }

        }
    }

    @Override
    public void setCommand(Command command) {
        this.command = command;
    }

    @Override
    public Command getCommand() {
        return command;
    }

    @Override
    public PrinterDevices getPrinterDevices() {
        return mPrinterDevices;
    }

    /**
     * 获取打印机状态
     *
     * @return
     * @throws IOException
     */
    @Override
    public int getPrinterStatus(Command commandStatus) throws IOException {
        // Returns the status decoded by PrinterState.resolveData, or -1 when commandStatus is null
        // or no reply arrives within two seconds; it throws IOException if the streams are not
        // open.
        int status = -1;

        if (commandStatus !=null) {
            if (outputStream != null && inputStream != null) {
            } else {
                throw new IOException("Please connect the printer first");
            }
            synchronized (lock) {
                // Clearing before sending keeps bytes from earlier traffic out of this reply.
                if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {
                    byteArrayOutputStream.reset();
                }
            }
            switch (commandStatus) {
                case ESC:
                    // The ESC, TSC and CPCL requests go straight to outputStream, skipping the
                    // packet split and the busy wait used for ZPL.
                    outputStream.write(new byte[]{});
                    break;
                case TSC:
                    outputStream.write(new byte[]{});
                    break;
                case CPCL:
                    outputStream.write(new byte[]{});
                    break;
                case ZPL:
                    byte[] zpl = "".getBytes();
                    writeDataImmediately(zpl);
                    break;
                default:
                    break;
            }

            long endTime = SystemClock.elapsedRealtime() + 2000L;
            byte[] recv = null;
            int length = 0;
            // Without a reader, it polls every 100 ms and stops at the first read that returns
            // data, so a reply split across reads is decoded only from its first part.
            if (reader == null) {
                do {
                    if (inputStream.available() > 0) {
                        if (recv == null) {
                            // Sized once, to the byte count available when data is first seen.
                            recv = new byte[inputStream.available()];
                        }
                        length = inputStream.read(recv);
                    }
                    if (length > 0) {
                        break;
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                } while (endTime > SystemClock.elapsedRealtime());
            } else {
                synchronized (lock) {
                    // ZPL waits the whole two seconds and collects everything that arrives; the
                    // other languages stop as soon as any byte is buffered.
                    if (commandStatus == Command.ZPL) {
                        while (endTime > SystemClock.elapsedRealtime()) {
                            try {
                                // wait releases lock, which lets IoReader append to the buffer and
                                // call notifyAll.
                                lock.wait(1000);
                            } catch (InterruptedException e) {
                            }
                        }
                    } else {
                        while (byteArrayOutputStream.size() == 0 && endTime > SystemClock.elapsedRealtime()) {
                            try {
                                lock.wait(500);
                            } catch (InterruptedException e) {
                            }
                        }
                    }

                    if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {
                        length = byteArrayOutputStream.size();
                        recv = byteArrayOutputStream.toByteArray();
                    }
                }
            }


            if (length > 0) {
                status = PrinterState.resolveData(recv, commandStatus);
            }
        }
        return status;
    }

    /**
     * 获取打印机型号
     *
     * @return
     * @throws IOException
     */
    @Override
    public String getPrinterModel(Command commandModel) throws IOException {
        // Returns an empty string for a null command and null when nothing is buffered after the
        // wait. Both paths wait the full two seconds whatever arrives. The text is built from the
        // shared buffer using the platform default charset.
        String model;
        if (commandModel != null) {
            synchronized (lock) {
                if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {
                    byteArrayOutputStream.reset();
                }
            }
            switch (commandModel) {
                case ESC:

                    writeDataImmediately(new byte[]{});
                    break;
                case TSC:

                    writeDataImmediately(new byte[]{});
                    break;
                case CPCL:
                    writeDataImmediately(new byte[]{});
                    break;
                default:
                    break;
            }
            long endTime = SystemClock.elapsedRealtime() + 2000L;
            byte[] recv = null;
            if (reader == null) {
                do {
                    if (inputStream.available() > 0) {
                        if (recv == null) {
                            recv = new byte[inputStream.available()];
                        }
                        inputStream.read(recv);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                } while (endTime > SystemClock.elapsedRealtime());
            } else {
                synchronized (lock) {
                    while (endTime > SystemClock.elapsedRealtime()) {
                        try {
                            lock.wait(500);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }


            if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {
                LogUtils.e("model length" + byteArrayOutputStream.size());
                model = byteArrayOutputStream.toString();
            } else {
                model = null;
            }
        } else {
            model = "";
        }

        return model;
    }

    /**
     * 获取打印机当前电量
     *
     * @return
     * @throws IOException
     */
    @Override
    public int getPower() throws IOException {
        // Requires open streams. It sends the request, then waits up to two seconds for any reply
        // and decodes only the first byte: bytes 49 to 53 map to levels 1 to 5, any other byte
        // gives its unsigned value, e.g. -1 gives 255, and no reply gives -1.
        if (outputStream != null && inputStream != null) {
        } else {
            throw new IOException("Please connect the printer first");
        }
        synchronized (lock) {
            if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {
                byteArrayOutputStream.reset();
            }
        }
        byte[] powerCommand = new byte[]{};
        writeDataImmediately(powerCommand);
        byte[] recv = null;
        long endTime = SystemClock.elapsedRealtime() + 2000L;
        int size = 0;
        if (reader == null) {
            do {
                if (inputStream.available() > 0) {
                    if (recv == null) {
                        recv = new byte[inputStream.available()];
                    }
                    inputStream.read(recv);
                }
                if (recv != null && recv.length > 0) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            } while (endTime > SystemClock.elapsedRealtime());
        } else {
            synchronized (lock) {
                while (byteArrayOutputStream.size() == 0 && endTime > SystemClock.elapsedRealtime()) {
                    try {
                        lock.wait(500);
                    } catch (InterruptedException e) {
                    }
                }
                // With a reader, every byte buffered so far is taken, but only recv[0] affects the
                // result below.
                if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {
                    if (size == 0) {
                        recv = byteArrayOutputStream.toByteArray();
                    }

                }
            }
        }
        int power;
        if (recv == null || recv.length <= 0) {
            power = -1;
        } else {
            switch (recv[0]) {
                case 49:
                    power = 1;
                    break;
                case 50:
                    power = 2;
                    break;
                case 51:
                    power = 3;
                    break;
                case 52:
                    power = 4;
                    break;
                case 53:
                    power = 5;
                    break;
                default:
                    power = recv[0] & 0xff;
                    break;
            }
        }
        return power;
    }

    /**
     * With a reader running, returns every byte buffered from the request until the first arrival,
     * or null if nothing comes within two seconds.
     */
    @Override
    public byte[] getUuid() throws IOException {
        synchronized (lock) {
            if (byteArrayOutputStream.size() > 0) {
                byteArrayOutputStream.reset();
            }
        }
        byte[] uuidCommand = new byte[]{};
        writeDataImmediately(uuidCommand);
        long endTime = SystemClock.elapsedRealtime() + 2000L;
        int len = 0;
        if (reader == null) {
            do {
                if (inputStream.available() > 0) {
                    byte[] recv = new byte[inputStream.available()];
                    len = inputStream.read(recv);
                }
                if (len > 0) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            } while (endTime > SystemClock.elapsedRealtime());
        } else {
            synchronized (lock) {
                while (byteArrayOutputStream.size() == 0 && endTime > SystemClock.elapsedRealtime()) {
                    try {
                        lock.wait(500);
                    } catch (InterruptedException e) {
                    }
                }
                if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {
                    return byteArrayOutputStream.toByteArray();
                }
            }
        }
        return null;
    }

    /**
     * 读取数据
     *
     * @param bytes
     * @return
     * @throws IOException
     */
    @Override
    public synchronized int readData(byte[] bytes) throws IOException {
        // Blocks until inputStream.read returns and gives back its count, or -1 at end of stream.
        // An IOException is logged and rethrown; a null input stream throws IOException at once.
        int len = 0;

        if (inputStream == null) {
            throw new IOException();
        }

        try {
            len = inputStream.read(bytes);
            Log.e(TAG, "read length" + len);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "connection device is lost");
            throw e;
        }

        return len;
    }

    /**
     * 关闭串口
     *
     * @return
     */
    @Override
    public synchronized boolean closePort() {
        // Clears the device data and command first, so they are gone even if a close step fails.
        // If any step throws IOException, the error is logged, the method returns false, and
        // isConn stays as it was.
        mPrinterDevices = null;
        command = null;
        boolean result = false;

        try {
            if (reader != null) {
                // cancel only stops the reader loop before its next read; if the reader is in its
                // 10 ms sleep, the interrupt ends that sleep with an exception, and the reader
                // then posts onDisconnect.
                reader.cancel();
                reader.interrupt();
                reader = null;
            }
            if (byteArrayOutputStream != null) {
                // Closing a ByteArrayOutputStream has no effect, so queries can still use it
                // afterwards.
                byteArrayOutputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
            if (this.serialPortControl != null) {
                this.serialPortControl.close();
                serialPortControl = null;
            }
            result = true;
            isConn = false;
        } catch (IOException e) {
            Log.e(TAG, "Close the steam or serial port error!" , e);
        }
        return result;

    }

    /**
     * Background reader created by openPort and stopped by closePort; it is the only thread that
     * fills byteArrayOutputStream and changes isBusy.
     */
    class IoReader extends Thread {
        private boolean isRun = true;

        public IoReader() {
        }

        public void cancel() {
            isRun = false;
        }

        /**
         * Loops on blocking reads while isRun is set. Any exception, from the read or from an
         * interrupted sleep, ends the thread and posts onDisconnect to the listener.
         */
        @Override
        public void run() {
            try {

                while (isRun) {
                    len = inputStream.read(buffer);
                    if (len > 0) {
                        synchronized (lock) {
                            // XOFF (0x13) pauses sending, XON (0x11) resumes it
                            for (int i = 0; i < len; i++) {
                                if (buffer[i] == 0x13) {
                                    isBusy = true;
                                    // Only the first flow-control byte in a chunk counts; a chunk
                                    // holding 0x13 followed by 0x11 leaves isBusy true.
                                    break;
                                } else if (buffer[i] == 0x11) {
                                    isBusy = false;
                                    break;
                                }
                            }
                            // Copies the bytes because the next read reuses buffer before the
                            // posted onReceive runs on the UI thread.
                            final byte[] receive = SDKUtils.subBytes(buffer, 0, len);
                            byteArrayOutputStream.write(receive);
                            lock.notifyAll();

                            // This sleep holds lock, so waiting queries cannot resume for these 10
                            // ms even after notifyAll.
                            Thread.sleep(10);

                            if (callbackListener != null) {
                                UIThreadManager.onUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callbackListener.onReceive(receive);

                                    }
                                });
                            }

                        }

                    }
                }
            } catch (Exception e) {
                if (callbackListener != null) {
                    UIThreadManager.onUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callbackListener.onDisconnect();
                        }
                    });
                }
            }
        }
    }


}
