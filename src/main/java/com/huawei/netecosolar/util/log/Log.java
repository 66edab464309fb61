package com.huawei.netecosolar.util.log;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.huawei.netecosolar.R;
import com.huawei.netecosolar.store.GlobalConstant;
import com.huawei.netecosolar.ui.base.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Local log analysis manager class. */
@SuppressLint("SimpleDateFormat")
public final class Log {
    /** Configure the switch for whether to print logs or not, i.e. debug mode */
    private static final boolean FLAG = MyApplication.whetherPrintLog();

    /** Maximum size of a single log file before a new one is started */
    private static final int MAXLENGTH = 1024 * 1024;

    /**
     * Files are named yyyy-MM-dd-N_log.txt, where N is the value of after.
     */
    private static final String MYLOGFILENAME = "_log.txt";

    private static final int SDCARD_LOG_FILE_SAVE_DAYS = 3;

    /** Path to save the log file */
    public static final String MYLOG_PATH_SDCARD_DIR =
            GlobalConstant.EXTERNAL_STORAGE_DIRECTORY.getPath()
                    + "/"
                    + MyApplication.getInstance()
                    .getApplicationContext()
                    .getString(R.string.app_generate_file_name)
                    + "/Applog/";

    /**
     * Sequence number of the day's file. It restarts at 1 when the day's folder is empty and grows
     * when the file reaches MAXLENGTH. path holds the file last written, and its size drives the
     * rollover.
     */
    private static int after = 1;
    private static String fileName = "";
    private static String path = "";

    /**
     * The log directory path doubles as the tag printed in every line.
     */
    public static final String TAG = MYLOG_PATH_SDCARD_DIR;

    private Log() {
    }

    /**
     * @param log string
     */
    public static void debug(String log) {
        // debug and info write only when FLAG is set. error always writes.
        if (FLAG) {
            writeLogtoFile(TAG, log);
        }
    }

    /**
     * debug printing
     *
     * @param log daily logs for printing
     */
    public static void info(String log) {
        if (FLAG) {
            writeLogtoFile(TAG, log);
        }
    }

    /**
     * error printing
     *
     * @param log Error handling
     */
    public static void error(String log) {
        writeLogtoFile(TAG, log);
    }

    /**
     * Write the information to a file under the specified path
     *
     * @param tag tag written in front of the message
     * @param log Log
     */
    private static void writeLogtoFile(String tag, String log) {
        Date nowtime = new Date();
        // yyyy-MM-dd is always 10 characters, so substring(0, 10) below gives back just the date.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(nowtime);
        SimpleDateFormat logSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String result = logSdf.format(nowtime) + "------[ " + tag + " ]  [ " + log + " ]";
        String needWriteFiel = date + "-";
        String needWriteMessage = result;
        String myLogSdCard = MYLOG_PATH_SDCARD_DIR + needWriteFiel.substring(0, 10) + "/";
        File dirPath = new File(myLogSdCard);
        File[] files;
        int fileLen;

        try {
            // Writes only if external storage is mounted and the day folder exists or can be made.
            // Otherwise the line is silently dropped.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && (dirPath.exists() || dirPath.mkdirs())) {
                files = dirPath.listFiles();
                if (files != null) {
                    fileLen = files.length;
                } else {
                    fileLen = 0;
                }

                if (fileLen == 0) {
                    after = 1;
                    fileName = needWriteFiel.substring(0, 10) + "-" + after + MYLOGFILENAME;
                } else {
                    fileName = needWriteFiel.substring(0, 10) + "-" + after + MYLOGFILENAME;
                    File file = new File(path);
                    // File.length() returns 0 for a missing file, so the first write of a run
                    // never rolls over. At 1,048,576 bytes or more the next number is used.
                    if (file.length() >= MAXLENGTH) {
                        after++;
                        fileName = needWriteFiel.substring(0, 10) + "-" + after + MYLOGFILENAME;
                    }
                }

                path = myLogSdCard + fileName;
                Log2File.log2file(path, needWriteMessage);
            }
        } catch (SecurityException e) {
            // Not through error(), which would end here again.
            android.util.Log.e(TAG, "log write failed", e);
        }
    }

    /**
     * Deletes the log files dated SDCARD_LOG_FILE_SAVE_DAYS days ago
     */
    public static void deleteLogFile() {
        // The day's files, date-N + MYLOGFILENAME, lie in the day's folder under the log root;
        // they are deleted, then the folder.
        String needDelFiel = new SimpleDateFormat("yyyy-MM-dd").format(getDateBefore());
        File file = new File(MYLOG_PATH_SDCARD_DIR, needDelFiel);
        File[] logFiles = file.listFiles();
        if (logFiles != null) {
            for (File logFile : logFiles) {
                logFile.delete();
            }
        }
        if (file.exists()) {
            boolean success = file.delete();
            if (success) {
                debug("del success");
            } else {
                debug("del failed");
            }
        }
    }

    /**
     * Get the time 3 days ago
     *
     * @return pre date
     */
    private static Date getDateBefore() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        // Calendar is lenient here, so going below day 1 rolls into the previous month. Day 2
        // minus 3 gives day -1, the second-to-last day of the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }
}
