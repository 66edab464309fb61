package com.huawei.netecosolar.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: 流处理工具类
 */
public final class IOUtils {
    private IOUtils() {
    }

    /**
     * Reads the stream to its end as UTF-8 text, unchanged (line ends included). A null stream
     * gives null; a closed one throws IOException. The stream is not closed here.
     */
    public static String stream2String(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toString("UTF-8");
    }
}
