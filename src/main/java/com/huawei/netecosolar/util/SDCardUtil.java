/*
 * Picks a writable storage root for the running device by looking up its model and API level in
 * two fixed tables, one of external card paths and one of internal storage paths. getSDcardRoot
 * tries the external table first and falls back to the internal one. Each table lookup goes
 * through getSdStoragePath, which turns the API level into a 14 or 14+ tag, and then getPathTools,
 * which scans the rows in order. A row only counts when isSDCanUse manages to create a probe file
 * under its path, so every lookup can write to disk. The static isDC flag holds the outcome of the
 * most recent probe file operation.
 */
package com.huawei.netecosolar.util;

import android.os.Build;

import com.huawei.netecosolar.store.GlobalConstant;

import java.io.File;
import java.io.IOException;

/**
 * SDCARD 路径工具
 */
public final class SDCardUtil
{
    /**
     * Tag for rows used when the running API level is ICE_CREAM_SANDWICH (14) or higher; it is
     * compared case-insensitively with each row's second column.
     */
    private static final String BUILD_VERSION_SDK_INT14P = "14+";
    
    /**
     * Tag for rows used when the API level is below ICE_CREAM_SANDWICH; a device on API 14 itself
     * gets the 14+ tag, not this one.
     */
    private static final String BUILD_VERSION_SDK_INT14 = "14";
    
    /**
     * Name of the probe file that isSDCanUse creates directly under each candidate path; it stays
     * on disk after a successful check.
     */
    private static final String IS_SD_EXISTS_TEST_FILE_NAME = "isSDExistsTest.txt";
    
    /**
     * Package-visible result of the last delete or createNewFile call in isSDCanUse; all lookups
     * share it and each probe overwrites it.
     */
    static boolean isDC;
    
    private SDCardUtil()
    {
    }
    
    /**
     * @return 取特定设备中那个是外部储存那个是内部存储 优先返回外部存储路径，否则返回内部存储路径
     */
    public static String getSDcardRoot()
    {
        // An empty string means no external row matched this model and API tag, or no matching
        // path passed the write probe.
        String sdCardRoot = getExternalStorageDir();
        if (!"".equals(sdCardRoot))
        {
            return sdCardRoot;
        }
        
        sdCardRoot = getInternalStorageDir();
        return sdCardRoot;
        
    }
    
    /**
     * 取外部储存路径
     */
    private static String getExternalStorageDir()
    {
        // Each row is {model, API tag, path}, and rows are tried from top to bottom, so when a
        // model has several usable rows the first one wins. A row with an empty tag matches
        // neither tag, and a row with an empty path is rejected by isSDCanUse.
        String[][] sd_path =
            new String[][] {
            {"motorola_me860", "", File.separator + "mnt" + File.separator + "sdcard-ext"},
            {"moto_mt870", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard-ext"},
            {"motorola_xt883", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard-ext"},
            {"huawei_u8800", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"huawei_u8800pro", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"huawei_u8860", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"huawei hn3-u01", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "ext_sdcard"},
            {"huawei_t9200", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "ext_sdcard"},
            {"huawei_u9200", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "ext_sdcard"},
            {"huawei_u9500", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "ext_sdcard"},
            {"huawei hn3-u01", BUILD_VERSION_SDK_INT14, File.separator + "mnt" + File.separator + "ext_sdcard"},
            {"huawei c8815", BUILD_VERSION_SDK_INT14, File.separator + "storage" + File.separator + "sdcard1"},
            {"huawei c8815", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard1"},
            {"huawei hn3-u01", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "ext_sdcard"},
            {"huawei g750-t20", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard1"},
            {"huawei_u9202l-1", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard2"},
            {"samsung_gt-i9100", BUILD_VERSION_SDK_INT14P,
                File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
            {"samsung_gt-i9300", BUILD_VERSION_SDK_INT14P,
                File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
            {"samsung_gt-i8150", BUILD_VERSION_SDK_INT14P,
                File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
            {"samsung_gt-i9220", BUILD_VERSION_SDK_INT14P,
                File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
            {"samsung_gt-s6108", BUILD_VERSION_SDK_INT14P,
                File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
            {"samsung_gt-s7508", BUILD_VERSION_SDK_INT14P,
                File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
            {"samsung_gt-n7000", BUILD_VERSION_SDK_INT14P,
                File.separator + "storage" + File.separator + "extSdCard"},
            {"samsung_gt-n7100", BUILD_VERSION_SDK_INT14P,
                File.separator + "storage" + File.separator + "extSdCard"},
            {"samsung_gt-i9228", BUILD_VERSION_SDK_INT14P,
                File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
            {"samsung_galaxy_nexus", BUILD_VERSION_SDK_INT14P, ""},
            {"lge_lg-p705", BUILD_VERSION_SDK_INT14P,
                File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},};
        // Build.MODEL is compared ignoring case, so the lower-case model strings in the table also
        // match a model name reported in upper or mixed case.
        return getSdStoragePath(android.os.Build.MODEL, sd_path);
    }
    
    /**
     * 取内部存储
     */
    public static String getInternalStorageDir()
    {
        // Same {model, API tag, path} layout as the external table. Where a model has two rows for
        // one tag, the first path is probed first, and the second is only tried when the first
        // cannot take the probe file.
        String[][] sd_path =
            new String[][] {
            
            {"motorola_me860", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"motorola_me860", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"moto_mt870", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"moto_mt870", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"motorola_xt883", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"motorola_xt883", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"huawei_u8800", BUILD_VERSION_SDK_INT14P, File.separator + "HWUserData"},
            {"huawei_u8800pro", BUILD_VERSION_SDK_INT14P, File.separator + "HWUserData"},
            {"huawei_u8860", BUILD_VERSION_SDK_INT14, File.separator + "HWUserData"},
            {"huawei_u8860", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard2"},
            {"huawei_u8860", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"huawei c8815", BUILD_VERSION_SDK_INT14, File.separator + "storage" + File.separator + "sdcard0"},
            {"huawei c8815", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"huawei hn3-u01",
                BUILD_VERSION_SDK_INT14,
                File.separator + "storage" + File.separator + "emulated" + File.separator + "0"},
            {"huawei hn3-u01",
                BUILD_VERSION_SDK_INT14P,
                File.separator + "storage" + File.separator + "emulated" + File.separator + "0"},
            {"huawei_t9200", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "ext_sdcard"},
            {"huawei_u9200", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "ext_sdcard"},
            {"huawei_u9500", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "ext_sdcard"},
            {"huawei_u9202l-1", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard2"},
            
            {"samsung_gt-i9100", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"samsung_gt-i9100", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"samsung_gt-i9300", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"samsung_gt-i9300", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"samsung_gt-i8150", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"samsung_gt-i8150", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"samsung_gt-i9220", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"samsung_gt-i9220", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"samsung_gt-s6108", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"samsung_gt-s6108", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"samsung_gt-s7508", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"samsung_gt-s7508", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"samsung_gt-n7000", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"samsung_gt-n7000", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"samsung_gt-n7100", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"samsung_gt-n7100", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"samsung_gt-i9228", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},
            {"samsung_gt-i9228", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"samsung_galaxy_nexus", BUILD_VERSION_SDK_INT14P, File.separator + "mnt" + File.separator + "sdcard"},
            {"lge_lg-p705", BUILD_VERSION_SDK_INT14P, File.separator + "storage" + File.separator + "sdcard0"},};
        
        // Empty here when the model is not listed, or when every listed path for it failed the
        // probe.
        String InternalPath = getSdStoragePath(android.os.Build.MODEL, sd_path);
        if (InternalPath == null || "".equals(InternalPath))
        {
            //如果在配置表找不到内存路径，进行系统API判断
            InternalPath = GlobalConstant.EXTERNAL_STORAGE_DIRECTORY.getPath();
            if (InternalPath == null || "".equals(InternalPath))
            {
                InternalPath = InternalPath;
            }
        }
        // Unlike the external lookup, this falls back to the path of
        // GlobalConstant.EXTERNAL_STORAGE_DIRECTORY whenever the table gives nothing, so
        // getSDcardRoot returns an empty string only if that path is empty too.
        return InternalPath;
    }
    
    /**
     * Maps the running API level to a table tag: below 14 gives the 14 tag, and 14 or above gives
     * the 14+ tag. For example, a device on API 19 only considers rows tagged 14+.
     */
    private static String getSdStoragePath(String model, String[][] sd_path)
    {
        String path = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            path = getPathTools(model, sd_path, BUILD_VERSION_SDK_INT14);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            path = getPathTools(model, sd_path, BUILD_VERSION_SDK_INT14P);
        }
        return path;
    }
    
    /**
     * Linear scan that returns the first row whose model and tag equal the given ones (both
     * ignoring case) and whose path accepts a probe file, or an empty string when no row
     * qualifies.
     */
    private static String getPathTools(String model, String[][] sd_path, String sdkStr)
    {
        String sdpath = "";
        // 遍历路径配置表
        for (int j = 0; j < sd_path.length; j++)
        {
            String[] element = sd_path[j];
            String nodeModol = element[0];
            String nodeBuildVersionSdkInt = element[1];
            String nodePath = element[2];
            
            // 匹配当前机型和SDK版本标记，且路径可用
            if (model.equalsIgnoreCase(nodeModol) && sdkStr.equalsIgnoreCase(nodeBuildVersionSdkInt)
                && isSDCanUse(nodePath))
            {
                // Stopping at the first usable row keeps later rows for the same model from being
                // probed and written to.
                sdpath = nodePath;
                break;
            }
            else
            {
                continue;
            }
        }
        return sdpath;
    }
    
    // 通过在路径下创建测试文件判断该路径是否可用
    private static boolean isSDCanUse(String path)
    {
        // Starts as false, so a null or empty path reports unusable without touching the file
        // system.
        boolean result = false;
        try
        {
            if (path != null && !"".equals(path))
            {
                // For example, the path /mnt/sdcard gives the probe file
                // /mnt/sdcard/isSDExistsTest.txt, joined with File.separator.
                File externaFile = new File(path + File.separator + IS_SD_EXISTS_TEST_FILE_NAME);
                // A probe file left from an earlier check is deleted first, because createNewFile
                // returns false for an existing file and would otherwise mark a writable path as
                // unusable.
                if (externaFile.exists())
                {
                    isDC = externaFile.delete();
                }
                // True only when the file is newly created; if the delete above failed, the file
                // still exists and this gives false.
                isDC = externaFile.createNewFile();
                result = isDC;
            }
        }
        catch (IOException e)
        {
            // An I/O error while creating the probe, such as a missing directory, counts as an
            // unusable path.
            result = false;
        }
        
        return result;
    }
    
}
