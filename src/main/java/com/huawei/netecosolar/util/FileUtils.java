package com.huawei.netecosolar.util;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 文件操作工具类
 */
public final class FileUtils {

    /**
     * 证书文件后缀
     */
    private static final String CER_SUFFIX = ".cer";

    /**
     * The pinned server certificate's file name in the certificate directory, as
     * LoginActivity.copyCerFile writes it.
     */
    private static final String SERVER_CER = "server.cer";

    private static final int BUFFER_SIZE = 4096;

    private FileUtils() {
    }

    /**
     * Accepts null so finally blocks can call it unconditionally. Close failures are ignored.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Nothing to do
            }
        }
    }

    /**
     * Copies an asset to destDir/destName, creating destDir if needed and replacing an existing
     * file. Returns false if the asset is missing or the copy fails.
     */
    public static boolean copyFileFromAssets(Context context, String assetName, String destDir, String destName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            return copyStream(in, new File(destDir), destName);
        } catch (IOException e) {
            return false;
        } finally {
            closeStream(in);
        }
    }

    /**
     * True when external storage is mounted.
     */
    public static boolean sdCardIsExsit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns the paths of all *.cer files under rootDir and its subdirectories; an empty list
     * when rootDir is null or unreadable.
     */
    public static List<String> getCerListFiles(String rootDir) {
        List<String> cerFiles = new ArrayList<String>();
        if (rootDir != null && !rootDir.isEmpty()) {
            addCerFiles(new File(rootDir), cerFiles);
        }
        return cerFiles;
    }

    /**
     * Copies the certificate at srcPath into destDir as the app's server certificate
     * (server.cer), replacing the one in use. Returns false if the copy fails.
     */
    public static boolean copyFileFromFile(Context context, String srcPath, String destDir) {
        InputStream in = null;
        try {
            in = new FileInputStream(srcPath);
            return copyStream(in, new File(destDir), SERVER_CER);
        } catch (IOException e) {
            return false;
        } finally {
            closeStream(in);
        }
    }

    private static void addCerFiles(File dir, List<String> cerFiles) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addCerFiles(file, cerFiles);
            } else if (file.getName().toLowerCase(Locale.ENGLISH).endsWith(CER_SUFFIX)) {
                cerFiles.add(file.getPath());
            }
        }
    }

    private static boolean copyStream(InputStream in, File destDir, String destName) throws IOException {
        if (!destDir.exists() && !destDir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(destDir, destName));
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } finally {
            closeStream(out);
        }
    }
}
