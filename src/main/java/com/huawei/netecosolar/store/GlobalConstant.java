package com.huawei.netecosolar.store;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Description: 全局常量
 */
public final class GlobalConstant {

    /**
     * 外部存储根目录
     */
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();

    /**
     * 证书存放目录 <filesDir>/files/cer, the directory LoginActivity.copyCerFile copies server.cer
     * into. It stays null until init runs from MyApplication.onCreate.
     */
    public static String CONFIGURATION_FILE_SON_NETCOL_CER_DIR;

    private GlobalConstant() {
    }

    /**
     * Sets the values that need the application context. A context without a files directory
     * leaves them null.
     */
    public static void init(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            CONFIGURATION_FILE_SON_NETCOL_CER_DIR = filesDir + File.separator + "files" + File.separator + "cer";
        }
    }
}
