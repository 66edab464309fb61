/*
 * Loads one page of inverters for a SmartLogger serial number in the background and hands the list
 * to a callback. getSmartLoggerMore builds a Handler on the calling thread and runs
 * GetSmartLoggerMore on a new single-thread executor; that runnable posts its result back, so the
 * callback runs on the caller's thread. Before the request, the bundled server certificate is
 * copied into app storage and its public key is saved. The is_cert_saved preference guards this
 * step.
 */
package com.huawei.netecosolar.ui.server;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.netecosolar.domain.FeInverter;
import com.huawei.netecosolar.domain.Response;
import com.huawei.netecosolar.store.GlobalConstant;
import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.util.CheckFileUtils;
import com.huawei.netecosolar.util.DeviceIdUtil;
import com.huawei.netecosolar.util.FileUtils;
import com.huawei.netecosolar.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartLoggerMore {

     /**
     * 上下文
     */
    private Context context;

    /**
     * The paging fields and serial number are fixed at construction and sent unchanged in request
     * 1028, the numbers as decimal strings.
     */
    int currentPage;

    int start;

    int pageSize;

    String smartLoggerSN;

    public SmartLoggerMore(Context context, int currentPage, int start, int pageSize, String smartLoggerSN) {
        this.context = context;
        this.currentPage = currentPage;
        this.start = start;
        this.pageSize = pageSize;
        this.smartLoggerSN = smartLoggerSN;
    }

    public void getSmartLoggerMore(smartLoggerInverterList callBack) {
        // The no-argument Handler binds to the calling thread's Looper, so getSmartLoggerMore must
        // be called on a thread that has one, such as the main thread; the callback then runs
        // there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<FeInverter> list = ( List<FeInverter>) msg.obj;
                callBack.getSmartLoggerInverterList(list);
            }
        };

        ExecutorService executor = Executors.newSingleThreadExecutor();
        GetSmartLoggerMore getSmartLoggerMore = new GetSmartLoggerMore(handler);
        executor.submit(getSmartLoggerMore);

    }


    class GetSmartLoggerMore implements Runnable {

        Handler handler;

        public GetSmartLoggerMore(Handler handler) {
            this.handler = handler;
        }
        @Override
        public void run() {
            // The certificate step runs on this worker thread, before the request, and only until
            // the flag has been set.
            if(!SharedPreferencesUtil.getInstances().getBoolean("is_cert_saved",false))
            {
                copyCerFile();
            }

            // The list starts empty, so the callback gets an empty list rather than null when the
            // response is null; a non-null response passes its own getList result through.
            List<FeInverter> list = new ArrayList<FeInverter>();
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("smartLoggerSN", smartLoggerSN);
            paramsMap.put("terminalCode", DeviceIdUtil.getClientId());
            // roarand is read from preferences and is null if it was never stored.
            paramsMap.put("roarand", SharedPreferencesUtil.getInstances().getString("roarand",null));
            paramsMap.put("start",start+"");
            paramsMap.put("pageSize",pageSize+"");
            paramsMap.put("currentPage",currentPage+"");
            Response response = MyApplication.getCommunicator().sendRequest("1028",paramsMap );
            if (response != null) {
                list = response.getList();
            }

            Message msg = this.handler.obtainMessage();
            msg.obj = list;
            this.handler.sendMessage(msg);
        }
    }

    public interface smartLoggerInverterList{
        void getSmartLoggerInverterList( List<FeInverter> smartLoggerInverterList);
    }

    /**
     * 复制服务器证书文件
     */
    @SuppressWarnings("deprecation")
    private void copyCerFile()
    {
        // The context is cast to Activity here, so the constructor must receive an Activity for
        // the copy to run.
        if (((Activity) this.context).getFilesDir() != null)
        {
            FileUtils.copyFileFromAssets(context, "server.cer",
                    ((Activity) this.context).getFilesDir() + File.separator + "files" + File.separator + "cer",
                    "server.cer");
            FileInputStream inputStream = null;
            try
            {
                // 解析pem，获取DER
                File file = CheckFileUtils.getFile(GlobalConstant.CONFIGURATION_FILE_SON_NETCOL_CER_DIR + File.separator
                        + "server.cer");
                inputStream = new FileInputStream(file);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate cert = cf.generateCertificate(inputStream);
                PublicKey pubkey = cert.getPublicKey();

                // DER换算HEX编码公钥
                RSAPublicKey rsaPubkey = (RSAPublicKey) pubkey;
                // Signum 1 makes the DER-encoded key bytes read as a positive number, so
                // toString(16) yields their hex digits without a minus sign.
                String keymodules = new BigInteger(1, rsaPubkey.getEncoded()).toString(16);

                // 保存公钥
                SharedPreferencesUtil.getInstances().putString("cert_pubkey", keymodules);
            }
            catch(FileNotFoundException e)
            {

            }
            catch (CertificateException e)
            {

            }
            finally
            {
                if(inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {

                    }
                }
            }

            // The flag is set after the attempt whatever its outcome, so later runs skip
            // copyCerFile.
            SharedPreferencesUtil.getInstances().putBoolean("is_cert_saved", true);
        }
    }
}
