package com.huawei.netecosolar.util.log;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends log lines to files off the caller's thread.
 */
public final class Log2File {

    /** Executor that writes the log lines in the background */
    private static ExecutorService executor;

    private Log2File() {
    }

    /**
     * Set up a custom executor
     *
     * @param executor executor used for writing
     */
    protected synchronized static void setExecutor(ExecutorService executor) {
        Log2File.executor = executor;
    }

    /**
     * Appends a line to the log file
     *
     * @param path log file path
     * @param content line to write
     */
    protected synchronized static void log2file(final String path, final String content) {
        // Synchronized so concurrent first calls create only one executor.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(
                new Runnable() {

                    @Override
                    public void run() {
                        FileOutputStream fos = null;
                        OutputStreamWriter osw = null;
                        PrintWriter pw = null;
                        File file = getFileFromPath(path);
                        if (file != null) {
                            try {
                                // Opened in append mode so existing lines are kept.
                                fos = new FileOutputStream(file, true);
                                osw = new OutputStreamWriter(fos, "UTF-8");
                                pw = new PrintWriter(new BufferedWriter(osw), true);
                                pw.println(content);

                                pw.flush();
                            } catch (IOException e) {
                                // Errors go to the system log: through Log.error they would queue
                                // another write that fails the same way.
                                android.util.Log.e(Log.TAG, "log write failed", e);
                            } catch (RuntimeException e) {
                                android.util.Log.e(Log.TAG, "log write failed", e);
                            } finally {
                                closeStream(pw, fos, osw);
                            }
                        }
                    }
                });
    }

    /**
     * Closing pw closes the whole chain. The later closes act on already closed streams. An
     * IOException from fos skips osw.
     */
    private static void closeStream(PrintWriter pw, FileOutputStream fos, OutputStreamWriter osw) {
        try {
            if (pw != null) {
                pw.close();
            }
            if (fos != null) {
                fos.close();
            }
            if (osw != null) {
                osw.close();
            }
        } catch (IOException e) {
            android.util.Log.e(Log.TAG, "log close failed", e);
        }
    }

    /**
     * Creates a file for the given path
     *
     * @param path file path
     * @return the file, or null for an empty path
     */
    public static File getFileFromPath(String path) {
        // Null or empty paths give null, and the write is then skipped.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }
}
