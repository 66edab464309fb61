package com.huawei.netecosolar.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 读取存储设备挂载信息
 */
public final class DevMountInfoUtil {

    /**
     * 挂载表
     */
    private static final String MOUNTS_FILE = "/proc/mounts";

    private static final DevMountInfoUtil INSTANCE = new DevMountInfoUtil();

    /**
     * Mount points of storage volumes (under /storage or /mnt) found by the last init.
     */
    private final List<String> storageMounts = new ArrayList<String>();

    private DevMountInfoUtil() {
    }

    public static DevMountInfoUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Re-reads the mount table. Each line is "device mountPoint type options ..."; an unreadable
     * table leaves the list empty.
     */
    public synchronized void init(Context context) {
        storageMounts.clear();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(MOUNTS_FILE));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(" ");
                if (fields.length > 1 && (fields[1].startsWith("/storage") || fields[1].startsWith("/mnt"))
                        && !storageMounts.contains(fields[1])) {
                    storageMounts.add(fields[1]);
                }
            }
        } catch (IOException e) {
            // Nothing to do
        } finally {
            FileUtils.closeStream(reader);
        }
    }
}
