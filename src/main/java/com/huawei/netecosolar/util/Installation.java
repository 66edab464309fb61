/*
 * Keeps one random UUID per installation. id() reads it from filesDir/INSTALLATION, checks that it
 * parses, and makes and writes a new one when the file is missing or bad. The value is then cached
 * in sID, so the file is touched at most once per process.
 */
package com.huawei.netecosolar.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Description: 安装标识，首次调用时生成随机UUID并保存在应用私有目录
 */
public final class Installation {

    private static final String INSTALLATION = "INSTALLATION";

    private static String sID;

    private Installation() {
    }

    /**
     * Returns this installation's UUID text. It is created once and kept in
     * <filesDir>/INSTALLATION; a missing or unreadable file gets a new random UUID, which is kept
     * for the process even if it cannot be written.
     */
    public static synchronized String id(Context context) {
        // The method is synchronized and sID is set once, so concurrent first calls agree on one
        // id and later calls skip the file.
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            String id = null;
            try {
                if (installation.exists()) {
                    id = readInstallationFile(installation).trim();
                    // This call only checks the text: malformed content throws
                    // IllegalArgumentException and goes on to the new-id branch.
                    UUID.fromString(id);
                }
            } catch (IOException | IllegalArgumentException e) {
                id = null;
            }
            if (id == null) {
                id = UUID.randomUUID().toString();
                try {
                    writeInstallationFile(installation, id);
                } catch (IOException e) {
                    // The id still holds for this process.
                }
            }
            sID = id;
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        FileInputStream in = new FileInputStream(installation);
        try {
            // The file length sizes the buffer. If the stream ends early, the loop stops and only
            // the bytes read are decoded.
            byte[] bytes = new byte[(int) installation.length()];
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } finally {
            FileUtils.closeStream(in);
        }
    }

    private static void writeInstallationFile(File installation, String id) throws IOException {
        // Opening truncates any existing file, so a bad id is replaced entirely.
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(id.getBytes(StandardCharsets.UTF_8));
        } finally {
            FileUtils.closeStream(out);
        }
    }
}
