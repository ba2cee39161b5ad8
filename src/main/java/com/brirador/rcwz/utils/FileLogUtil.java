/*
 * Appends timestamped text or stack traces to a per-day log file in a fixed folder on external
 * storage, through one lazily created shared instance. Every write first calls init. On the first
 * call and after each change of date, init recreates the folder if needed, deletes the undated log
 * and dated logs older than the previous day, and points file at today's log. Each write then
 * opens the file in append mode, adds a timestamp line and the message, and closes it, dropping
 * any error.
 */
package com.brirador.rcwz.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileLogUtil {

    /**
     * volatile makes the fully built instance visible to threads that pass the unlocked first
     * check in getInstance.
     */
    private static volatile FileLogUtil mInstance;
    /**
     * Holds the folder while init scans it, then today's log file.
     */
    private File file;

    private FileLogUtil() {
    }

    /**
     * Double-checked: the lock is taken only while no instance exists, and the second check stops
     * two racing threads from each creating one.
     */
    public static FileLogUtil getInstance() {
        if (mInstance == null) {
            synchronized (FileLogUtil.class) {
                if (mInstance == null) {
                    mInstance = new FileLogUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * synchronized so that two writers cannot scan the folder and reassign file at the same time.
     */
    private synchronized void init(Context context) {
        // This runs while file is not today's log. Once file points at today's log, the folder is
        // not scanned again until the date changes.
        if (file == null || !file.getName().equals("log" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt")) { //如果没有文件目录
            //得到sd卡路径
            file = new File(Environment.getExternalStorageDirectory(), "示例目录");

            if (!file.exists()) { //如果没有目录夹
                file.mkdirs();
            }

            // 早于昨天的日志文件会被删除
            Calendar calendar = Calendar.getInstance();
            // The cutoff is midnight at the start of the previous day, and a file's parsed date is
            // midnight, so the previous day's file is not earlier than the cutoff and is kept.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date endDate = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                String todayFileName = "log" + simpleDateFormat.format(new Date()) + ".txt";

                // listFiles returns null when the folder cannot be listed; the loop then throws,
                // the catch swallows it, and file still names the folder, so the next call scans
                // again.
                File[] files = file.listFiles();
                String fileDate;
                // This loop variable hides the file field; after the loop, file once again means
                // the field, which still holds the folder.
                for (File file : files) {
                    fileDate = file.getName();
                    // An undated log.txt is deleted on every scan.
                    if (fileDate.equals("log.txt")) file.delete();
                    else if (fileDate.equals(todayFileName)) continue;
                    else {
                        // Every "log" and ".txt" is stripped from the name to get the date text.
                        // Names that do not parse give null and are kept, as is the file named for
                        // today.
                        Date fileDateObj = simpleDateFormat.parse(fileDate.replace("log", "").replace(".txt", ""), new ParsePosition(0));
                        if (fileDateObj != null && endDate.compareTo(fileDateObj) > 0) {
                            file.delete();
                        }
                    }
                }

                // From here on, file names today's log, so the name check at the top skips the
                // scan on later calls the same day.
                file = new File(file, todayFileName);
            } catch (Exception e) {
            }
        }
    }

    public void setAppendFile(Context context, String msg) {
        init(context);
        try {
            // Opening in append mode on each call keeps earlier entries; close flushes the
            // buffered writer and releases the file.
            FileWriter fw = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fw);
            PrintWriter pw = new PrintWriter(bw);
            pw.print(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ":\n");
            pw.println(msg);
            pw.close();
        } catch (Exception e) {

        }
    }

    public void setAppendFile(Context context, Throwable msg) {
        init(context);
        try {
            FileWriter fw = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fw);
            PrintWriter pw = new PrintWriter(bw);
            pw.print(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ":\n");
            // The stack trace goes through the same writer, after the timestamp line.
            msg.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {

        }
    }
}
