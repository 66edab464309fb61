package com.huawei.netecosolar.util;

import android.content.Context;

import com.huawei.netecosolar.network.NetUtil;

/**
 * Description: 网络状态工具类
 */
public final class NetWorkUtil {

    private NetWorkUtil() {
    }

    /**
     * True when there is a connected active network.
     */
    public static boolean isNetWorkActive(Context context) {
        return NetUtil.checkNetwork(context);
    }
}
