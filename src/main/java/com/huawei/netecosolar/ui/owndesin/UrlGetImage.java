/*
 * Loads a plant image from the server on a worker thread and hands the bitmap to a callback on the
 * thread that called loadImage. The constructor joins the remote base URL and a relative path.
 * loadImage makes a Handler tied to the caller's Looper and runs ProwImgThread on a single-thread
 * executor. That task requests the path, takes the bitmap out of the PowerImag response and posts
 * it back. response and bitmap are fields shared by all loads on one instance, so a later failed
 * load resends the bitmap from an earlier success, or null if there was none.
 */
package com.huawei.netecosolar.ui.owndesin;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.huawei.netecosolar.domain.PowerImag;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.intf.Communicator;
import com.huawei.netecosolar.ui.base.MyApplication;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("SdCardPath")
public class UrlGetImage {

    /**
     * The constructor always replaces this starting value.
     */
    private String imagePath = "plantImage/image/20180628155022546_56/20180628155022546_56.png";
    private Communicator communicator = MyApplication.getCommunicator();
    private ProwImgThread prowImgThread;

    Response response;
    Bitmap bitmap = null;

    /**
     * @param imagePath 电站图片链接地址
     */

    public UrlGetImage(String imagePath) {
         // File.separator is '/' on Android, so it joins the URL parts.
         this.imagePath = MyApplication.getRemouteUrls() + File.separator + imagePath;
    }

    public void loadImage(final ImageCallBack callBack) {

        // The no-argument Handler binds to the calling thread's Looper, so loadImage must run on a
        // thread that has one, such as the main thread, and the callback runs there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                Bitmap bmp = (Bitmap) message.obj;
                callBack.getDrawable(bmp);
            }
        };

        // Dropping the old reference doesn't stop an earlier task; that task still runs and calls
        // its own callback.
        if (prowImgThread != null) {
            prowImgThread = null;
        }
        prowImgThread = new ProwImgThread(handler);
        // Every call gets its own executor with one worker thread, which ends after the task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(prowImgThread);
        // shutdown lets the submitted task finish and then ends the worker thread.
        executor.shutdown();
    }

    /**
     * 加载后台图片线程
     */
    public class ProwImgThread implements Runnable {
        Handler handler;

        public ProwImgThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // The request blocks the worker thread until the server answers or the call gives up.
            response = communicator.sendRequestURL("GET_IN",
                    imagePath, "com.huawei.netecosolar.domain.PowerImag");

            if (response != null) {
                // 处理结果
                PowerImag powerImag = (PowerImag) response.getResponseData();
                if (powerImag != null) {
                    bitmap = powerImag.getValue();
                }
            }
            // Message.obtain reuses a pooled message instead of allocating a new one.
            Message message = Message.obtain();
            message.obj = bitmap;
            handler.sendMessage(message);
        }

    }

    public interface ImageCallBack {
        /*
         * 向主线程传递图片资源
         */
        void getDrawable(Bitmap drawable);
    }
}
