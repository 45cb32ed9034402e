/*
 * Routes log lines from static helpers to Android logcat and to files in an Rtcm directory under
 * external storage. printLog and printLoger print at once on the calling thread, then pass the
 * same text to a single-thread executor whose unbounded queue runs file writes one at a time in
 * submission order. printError does the same for an error file and can add further stack frames.
 * savaData and savaRtcm skip logcat and only queue text or raw bytes. Each writer task type keeps
 * its own static output handle opened on first use, and the uncaught-exception hook waits on that
 * queue before handing off to the previous default handler.
 */
package com.fenvanex.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LogUtils {

    /**
     * Levels 1 to 5 rise in severity. print picks the matching android.util.Log method and
     * levelName picks the label written to files; a value outside this range reaches no logcat
     * method and is labelled DEFAULT.
     */
    public static final int VERBOSE = 1;

    public static final int DEBUG = 2;

    public static final int INFO = 3;

    public static final int WARN = 4;

    public static final int ERROR = 5;

    private static final String GLOBAL = "GLOBAL";
    public static final String TAGPENG = "TAGPENG";

    /**
     * Public and mutable; setting it to false stops printLog and printLoger, but printError,
     * savaData and savaRtcm never consult it and keep writing.
     */
    public static boolean isDebug = true;
    /**
     * Date-only pattern, so writeLog yields one file name per calendar day, and repeated calls on
     * the same day name the same file.
     */
    private static SimpleDateFormat mSdf = new SimpleDateFormat("yyyyMMdd");

    /**
     * Starts a separate logcat process with -f pointing at that file and returns without waiting
     * for it. The process keeps writing on its own, and a failure to start it is only printed.
     */
    public static void writeLog(Context context) {
        try {
            String pathPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Rtcm/";
            // 创建目录
            File paths = new File(pathPath);
            if (!paths.exists()) {
                paths.mkdirs();
            }
            String fileName = pathPath + "log_" + mSdf.format(System.currentTimeMillis()) + ".txt";
            Runtime.getRuntime().exec("logcat -v long -f " + fileName);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Prefix example: thread 12 calling from Foo.bar at Foo.java:40 with msg hi gives 12|<tab>at
     * Foo.bar(Foo.java:40)|hi, since the FIRST style adds the tab-and-at prefix and the short
     * class name. The frame index counts from the top of the stack, so adding or removing a method
     * between the public wrapper and this call changes which frame is reported.
     */
    private static void printLog(int level, String tag, String msg, Throwable t, boolean at) {
        if (isLoggable(tag, level)) {
            Thread thread = Thread.currentThread();
            StackTraceElement[] trace = thread.getStackTrace();
            int index = CALLER_FRAME_INDEX;
            String msgResult = thread.getId() + "|" + getCodeLocation(CodeLocationStyle.FIRST, null, trace[index]) + "|" + msg;
            print(level, tag, msgResult, t);
            filePrintLog(level, tag, msgResult, t);
        }
    }

    /**
     * Same output path as printLog but with no thread id or code location; the empty-string
     * concatenation turns a null msg into the text null.
     */
    private static void printLoger(int level, String tag, String msg, Throwable t, boolean at) {
        if (isLoggable(tag, level)) {
            String msgResult = "" + msg;
            print(level, tag, msgResult, t);
            filePrintLog(level, tag, msgResult, t);
        }
    }

    /**
     * Writes to the error file and is not gated by isLoggable. With at set, every frame below the
     * reported one follows as its own line, printed and queued with no throwable; the
     * uncaught-exception hook passes false, so only the location line and the throwable's trace
     * are written.
     */
    private static void printError(int level, String tag, String msg, Throwable t, boolean at) {
        Thread thread = Thread.currentThread();
        StackTraceElement[] trace = thread.getStackTrace();
        int index = CALLER_FRAME_INDEX;
        String msgResult = thread.getId() + "|" + getCodeLocation(CodeLocationStyle.FIRST, null, trace[index]) + "|" + msg;
        print(level, tag, msgResult, t);
        filePrintError(level, tag, msgResult, t);
        int i = index + 1;
        while (at && i < trace.length) {
            String item = getCodeLocation(CodeLocationStyle.SUBSEQUENT, thread, trace[i]).toString();
            print(level, tag, item, null);
            filePrintError(level, tag, item, null);
            i++;
        }
    }

    /**
     * A level outside VERBOSE to ERROR matches no case and prints nothing, while the caller still
     * queues the file write.
     */
    private static void print(int level, String tag, String msg, Throwable t) {
        switch (level) {
            case VERBOSE: {
                if (t != null) {
                    android.util.Log.v(tag, msg, t);
                } else {
                    android.util.Log.v(tag, msg);
                }
                break;
            }
            case DEBUG: {
                if (t != null) {
                    android.util.Log.d(tag, msg, t);
                } else {
                    android.util.Log.d(tag, msg);
                }

                break;
            }
            case INFO: {
                if (t != null) {
                    android.util.Log.i(tag, msg, t);
                } else {
                    android.util.Log.i(tag, msg);
                }
                break;
            }
            case WARN: {
                if (t != null) {
                    android.util.Log.w(tag, msg, t);
                } else {
                    android.util.Log.w(tag, msg);
                }

                break;
            }
            case ERROR: {
                if (t != null) {
                    android.util.Log.e(tag, msg, t);
                } else {
                    android.util.Log.e(tag, msg);
                }
                break;
            }
        }
    }

    /**
     * Builds Name.method(File:line), with a tab and at in front when the style asks; both styles
     * ask for the prefix and the short name. For an unknown location the line number may be
     * negative and a null file name is appended as the text null.
     */
    private static StringBuilder getCodeLocation(CodeLocationStyle style, Thread thread, StackTraceElement stackTraceElement) {
        String className = stackTraceElement.getClassName();
        int lineNumber = stackTraceElement.getLineNumber();
        String methodName = stackTraceElement.getMethodName();
        String fileName = stackTraceElement.getFileName();

        StringBuilder stringBuilder = new StringBuilder();
        if (style.isAt()) {
            stringBuilder.append("\tat ");
        }

        if (style.isSimpleClassName()) {
            stringBuilder.append(getSimpleName(className));
        } else {
            stringBuilder.append(className);
        }

        stringBuilder.append(".")
                .append(methodName)
                .append("(")
                .append(fileName)
                .append(":")
                .append(lineNumber)
                .append(")");

        return stringBuilder;
    }

    /**
     * Keeps the text after the last dot: a.b.Outer$Inner gives Outer$Inner, and a name with no dot
     * comes back whole.
     */
    private static String getSimpleName(String className) {
        String[] split = className.split("\\.");
        return split[split.length - 1];
    }


    /**
     * Ignores tag and level, so isDebug allows or refuses every gated call together.
     */
    public static boolean isLoggable(String tag, int level) {
        return isDebug;
    }

    public static void v(String tag, String msg) {
        printLog(VERBOSE, tag, msg, null, false);
    }

    public static void v(String tag, String msg, Throwable t) {
        printLog(VERBOSE, tag, msg, t, false);
    }

    public static void vs(String tag, String msg) {
        printLog(VERBOSE, tag, msg, null, true);
    }

    public static void d(String tag, String msg) {
        printLog(DEBUG, tag, msg, null, false);
    }

    public static void d(String tag, String msg, Throwable t) {
        printLog(DEBUG, tag, msg, t, false);
    }

    public static void ds(String tag, String msg) {
        printLog(DEBUG, tag, msg, null, true);
    }

    public static void i(String tag, String msg) {
        printLog(INFO, tag, msg, null, false);
    }

    public static void i(String tag, String msg, Throwable t) {
        printLog(INFO, tag, msg, t, false);
    }

    public static void is(String tag, String msg) {
        printLog(INFO, tag, msg, null, true);
    }

    public static void w(String tag, String msg) {
        printLog(WARN, tag, msg, null, false);
    }

    public static void w(String tag, String msg, Throwable t) {
        printLog(WARN, tag, msg, t, false);
    }

    public static void ws(String tag, String msg) {
        printLog(WARN, tag, msg, null, true);
    }

    public static void e(String msg) {
        printLog(ERROR, TAGPENG, msg, null, false);
    }

    public static void e(String tag, String msg) {
        printLog(ERROR, tag, msg, null, false);
    }

    /**
     * Goes through printLoger, so the message carries no thread id or caller location.
     */
    public static void ii(String tag, String msg) {
        printLoger(INFO, tag, msg, null, false);
    }

    public static void ii(String tag, String msg, Throwable t) {
        printLoger(INFO, tag, msg, t, false);
    }

    /**
     * Queues msg for the GGA data file only; isDebug is not checked and nothing goes to logcat.
     */
    public static void savaData(String tag, String msg) {
        fileSaveData(tag, msg, null);
    }

    /**
     * The array reference is queued as is, so changing its contents before the writer thread runs
     * changes what lands in the file.
     */
    public static void savaRtcm(byte[] data) {
        fileSaveRtcm(data);
    }

    public static void e(String tag, String msg, Throwable t) {
        printLog(ERROR, tag, msg, t, false);
    }

    public static String levelName(int level) {
        switch (level) {
            case VERBOSE:
                return "VERBOSE";
            case DEBUG:
                return "DEBUG";
            case INFO:
                return "INFO";
            case WARN:
                return "WARN";
            case ERROR:
                return "ERROR";
            default:
                return "DEFAULT";
        }
    }


    /**
     * The writer tasks that format with this shared instance all run on the one executor thread,
     * so their calls do not overlap.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

    /**
     * Gives file names to the second; the RTCM and GGA files are named once, when their writer
     * first opens, and reused for the rest of the process.
     */
    public static final SimpleDateFormat TIME_FORMAT_LOG = new SimpleDateFormat("MM_dd_HH_mm_ss");

    /**
     * Frame offset from the top of Thread.getStackTrace that printLog and printError use to pick
     * the reported caller.
     */
    private static final int CALLER_FRAME_INDEX = 4;

    //未捕获异常拦截
    public static void registerUncaughtExceptionHandler() {
        // Captures whichever handler was the default before this call, so calling this method
        // twice stacks two wrappers, each logging once.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Queues the error lines before the wait below, so they are among the tasks that
                // wait covers.
                printError(ERROR, GLOBAL, "uncaughtException", e, false);
                try {
                    // The single writer thread runs tasks in order, so this waits for the queued writes.
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).get();
                } catch (Exception ignored) {
                }
                // Hands off last, so whatever the earlier default handler did, such as ending the
                // process, still happens after logging.
                defaultUncaughtExceptionHandler.uncaughtException(t, e);
            }
        });
    }

    public enum CodeLocationStyle {

        FIRST(true, true), SUBSEQUENT(true, true);

        private boolean isAt;

        public boolean isAt() {
            return isAt;
        }

        public boolean isSimpleClassName() {
            return isSimpleClassName;
        }

        private boolean isSimpleClassName;

        CodeLocationStyle(boolean isAt, boolean isSimpleClassName) {
            this.isAt = isAt;
            this.isSimpleClassName = isSimpleClassName;
        }
    }


    /**
     * Unbounded, so submissions never block or get rejected. The log and error writers also read
     * its size to see whether more tasks are waiting; the running task is not counted, since the
     * executor has already taken it.
     */
    private static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    /**
     * One core thread and one maximum thread make every file task run alone and in submission
     * order, which is what lets the static writers in the task classes go without locks.
     */
    private static ExecutorService executorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, workQueue, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r);
        }
    });


    /**
     * submit returns a Future that is dropped here, so an exception thrown inside a task stays
     * held in that Future and is never printed.
     */
    public static void filePrintError(int level, String tag, String msg, Throwable t) {
        executorService.submit(new FilePrintRunnableError(level, tag, msg, t));
    }

    public static void filePrintLog(int level, String tag, String msg, Throwable t) {
        executorService.submit(new FilePrintRunnableLog(level, tag, msg, t));
    }

    public static void fileSaveData(String tag, String msg, Throwable t) {
        executorService.submit(new FileSaveRunnableData(tag, msg, t));
    }

    public static void fileSaveRtcm(byte[] data) {
        executorService.submit(new FileSaveRunnableRTCM(data));
    }


    //写RTCM数据日志
    private static final class FileSaveRunnableRTCM implements Runnable {
        private byte[] bytes;
        /**
         * Shared by all instances, opened on first run and never closed, so every RTCM chunk of
         * the process goes into one file. Opening without append mode truncates an existing file
         * of the same name. If opening fails, that chunk is dropped and the next task tries again.
         */
        private static BufferedOutputStream bufferedWriter = null;

        private FileSaveRunnableRTCM(byte[] data) {
            this.bytes = data;

        }

        @Override
        public void run() {
            if (bufferedWriter == null) {
                String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File logDir = new File(storagePath + "/Rtcm");
                if (!logDir.exists()) {
                    logDir.mkdir();
                    Log.i("LOGUTILS", "11111111111111");
                }
                File file = new File(logDir.getAbsolutePath() + File.separator + "RtcmData" + TIME_FORMAT_LOG.format(new Date()) + ".log");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    Log.i("LOGUTILS", "222222222222222222");
                    e.printStackTrace();
                    return;
                }
                bufferedWriter = new BufferedOutputStream(fileOutputStream);
            }
            try {
                // Flushing after every chunk pushes the buffered bytes out each time, so the file
                // stays current even though the stream stays open.
                bufferedWriter.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    //写GGA日志
    private static final class FileSaveRunnableData implements Runnable {
        private String tag;
        private String msg;
        private Throwable t;

        /**
         * One PrintWriter shared across instances, opened in append mode on first run and kept
         * open. Each entry is a bar, the time, a bar and msg, then the throwable's trace if any
         * and a newline.
         */
        private static PrintWriter printWriter = null;

        private FileSaveRunnableData(String tag, String msg, Throwable t) {
            this.tag = tag;
            this.msg = msg;
            this.t = t;
        }

        @Override
        public void run() {
            try {
                if (printWriter == null) {
                    String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File logDir = new File(storagePath + "/Rtcm");
                    if (!logDir.exists()) {
                        logDir.mkdir();
                    }
                    File file = new File(logDir.getAbsolutePath() + File.separator + "GGAData" + TIME_FORMAT_LOG.format(new Date()) + ".log");
                    printWriter = new PrintWriter(new FileOutputStream(file, true));
                }
                printWriter.print("|");
                printWriter.print(TIME_FORMAT.format(new Date()));
                printWriter.print("|");
                printWriter.print(msg);
                if (t != null) {
                    t.printStackTrace(printWriter);
                }
                printWriter.println();
                printWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }





    //写事件日志
    private static final class FilePrintRunnableLog implements Runnable {
        private int level;
        private String tag;
        private String msg;
        private Throwable t;

        /**
         * Appends to a fixed printlog.log, so entries from every run accumulate in one file. Each
         * line is |LEVEL|time|tag|msg, with a throwable's trace printed straight after msg and
         * before the final newline.
         */
        private static PrintWriter printWriter = null;

        private FilePrintRunnableLog(int level, String tag, String msg, Throwable t) {
            this.level = level;
            this.tag = tag;
            this.msg = msg;
            this.t = t;
        }

        @Override
        public void run() {
            boolean writeFailed = false;
            try {
                if (printWriter == null) {
                    String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File logDir = new File(storagePath + "/Rtcm");
                    if (!logDir.exists()) {
                        logDir.mkdir();
                    }
                    File file = new File(logDir.getAbsolutePath() + File.separator + "printlog"  + ".log");
                    printWriter = new PrintWriter(new FileOutputStream(file, true));
                }
                    printWriter.print("|");
                    printWriter.print(levelName(level));
                    printWriter.print("|");
                    printWriter.print(TIME_FORMAT.format(new Date()));
                    printWriter.print("|");
                    printWriter.print(tag);
                    printWriter.print("|");
                    printWriter.print(msg);
                    if (t != null) {
                        t.printStackTrace(printWriter);
                    }
                    printWriter.println();
                    printWriter.flush();

            } catch (IOException e) {
                e.printStackTrace();
                writeFailed = true;
            }
            //写线程结束后，如果没有任务需要执行就关闭PrintWriter，什么时候执行下一个写线程什么时候再重开
            if (workQueue.size() < 1 || writeFailed) {
                // The queue is shared by all task types, so a waiting RTCM or GGA task also keeps
                // this writer open. Example: ten log tasks queued back to back share one writer,
                // and the tenth closes it if nothing else has arrived by then. writeFailed is set
                // only when opening fails, and the writer is still null in that case.
                if (printWriter != null) {
                    printWriter.close();
                    printWriter = null;
                }
            }
        }
    }


    //写错误日志
    private static final class FilePrintRunnableError implements Runnable {
        private int level;
        private String tag;
        private String msg;
        private Throwable t;

        /**
         * Works like the log writer but appends to RtcmErrLog.log and logs the storage path to
         * logcat each time it opens the file. It closes the writer under the same queue-empty or
         * open-failure rule.
         */
        private static PrintWriter printWriter = null;


        private FilePrintRunnableError(int level, String tag, String msg, Throwable t) {
            this.level = level;
            this.tag = tag;
            this.msg = msg;
            this.t = t;
        }


        @Override
        public void run() {
            boolean writeFailed = false;
            try {
                if (printWriter == null) {
                    String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    Log.i("LOGUTILS = ",storagePath);
                    File logDir = new File(storagePath + "/Rtcm");
                    if (!logDir.exists()) {
                        logDir.mkdir();
                    }
                    File file = new File(logDir.getAbsolutePath() + File.separator + "RtcmErrLog" + ".log");
                    printWriter = new PrintWriter(new FileOutputStream(file, true));
                }
                    printWriter.print("|");
                    printWriter.print(levelName(level));
                    printWriter.print("|");
                    printWriter.print(TIME_FORMAT.format(new Date()));
                    printWriter.print("|");
                    printWriter.print(tag);
                    printWriter.print("|");
                    printWriter.print(msg);
                    if (t != null) {
                        t.printStackTrace(printWriter);
                    }
                    printWriter.println();
                    printWriter.flush();
                } catch(IOException e){
                    e.printStackTrace();
                    writeFailed = true;
                }
                if (workQueue.size() < 1 || writeFailed) {
                    if (printWriter != null) {
                        printWriter.close();
                        printWriter = null;
                    }
                }

            }
    }
}
