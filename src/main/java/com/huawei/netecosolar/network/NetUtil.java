/*
 * Sends HTTP requests for the app and returns each response body as a string, reporting failures
 * through fixed code strings and flags in GlobalStore. The public request overloads and
 * requestPucture all go through doCall, which picks a GET (no params), a form POST (params) or a
 * multipart image upload over HttpsURLConnection (path given). doCall then maps checked exceptions
 * to codes such as "Cert_File_Not_Found". GET and POST use HttpFactory's shared client and cookie
 * writing, while the upload builds its own TLS socket factory from HttpFactory's certificate and
 * trust store. Constructing either request object replaces the static cookStr buffer with an empty
 * one.
 */
package com.huawei.netecosolar.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.huawei.netecosolar.store.GlobalStore;
import com.huawei.netecosolar.ui.base.MyApplication;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求数据工具类.
 */
public final class NetUtil {
    /**
     * Shared by every request; each HttpRequest or HttpRequestPucture constructor replaces it with
     * a new empty buffer, and setCookStr can swap it from outside.
     */
    private static StringBuffer cookStr = new StringBuffer();

    /**
     * 支持的密码套件.
     */
    private final static String[] SUPPORT_CIPHER_SUITER = {
        "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
        "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
        "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
        "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
        "TLS_RSA_WITH_AES_128_CBC_SHA256",
        "TLS_RSA_WITH_AES_128_CBC_SHA",
        "TLS_RSA_WITH_AES_256_CBC_SHA256",
        "TLS_RSA_WITH_AES_256_CBC_SHA"
    };

    /**
     * Get与post.
     */
    enum RequestType {
        /**
         * doCall chooses GET when no params map is passed and POST when one is, even an empty one.
         */
        GET, POST
    }

    /**
     * Only static members are used, so the constructor is private.
     */
    private NetUtil() {
    }

    /**
     * 检查网络.
     * <p>
     *
     * @param context 上下文
     * @return boolean
     */
    @SuppressLint("MissingPermission")
    public static boolean checkNetwork(Context context) {
        // context must be non-null here; doCall returns before reaching this when it is null.
        ConnectivityManager connManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as offline.
        NetworkInfo active = connManager.getActiveNetworkInfo();
        if (active == null) {
            return false;
        }
        // A network that is still connecting reports false, so requests are skipped until it is
        // fully connected.
        return active.isConnected();
    }

    /**
     * Get 请求.
     * <p>
     *
     * @param context 上下文
     * @param url url
     * @return String
     */
    public static String request(Context context, String url) {
        // Null params and null path make doCall send a GET.
        return doCall(context, url, null, null);
    }

    /**
     * post 请求.
     * <p>
     *
     * @param context 上下文
     * @param url 请求url
     * @param params 参数
     * @return String
     */
    public static String request(Context context, String url, Map<String, String> params) {
        // Any non-null map, even an empty one, makes this a POST; an empty map posts an empty form
        // body.
        return doCall(context, url, params, null);
    }

    /**
     * 图片上传请求.
     * <p>
     *
     * @param context 上下文
     * @param url 请求url
     * @param params 参数
     * @param path 路径
     * @return String
     */
    public static String requestPucture(Context context, String url, Map<String, String> params, String path) {
        // A non-null path selects the multipart upload whatever params holds; params must still be
        // non-null because the upload loops over its keys.
        return doCall(context, url, params, path);
    }

    /**
     * Returns null for a null context or no network, the body text on success, or a code string
     * from the handlers below; catch order matters because FileNotFoundException and
     * HttpHostConnectException extend IOException and must be matched before it.
     */
    private static String doCall(Context context, String url, Map<String, String> params, String path) {
        String result = "";
        if (context == null) {
            return null;
        }

        try {
            if (path != null) {
                HttpRequestPucture httpRequestPucture = new HttpRequestPucture(context, url, params, path);
                result = httpRequestPucture.execute();
            } else {
                if (params == null) {
                    HttpRequest httpRequest = new HttpRequest(context, url, RequestType.GET, null);
                    result = httpRequest.execute();
                } else {
                    HttpRequest newHttpRequest = new HttpRequest(context, url, RequestType.POST, params);
                    result = newHttpRequest.execute();
                }
            }
        } catch (KeyManagementException | UnrecoverableKeyException | KeyStoreException | NoSuchProviderException
            | NoSuchAlgorithmException e) {
            // Key and algorithm setup failures share the Cert_Path_Validator code with the generic
            // IOException case below.
            GlobalStore.setLoginRequireExcpCode("Cert_Path_Validator");   // 未知异常
            return "Cert_Path_Validator";
        } catch (FileNotFoundException e) {
            GlobalStore.setLoginRequireExcpCode("Cert_File_Not_Found");
            return "Cert_File_Not_Found";
        } catch (CertPathValidatorException e) {
            GlobalStore.setLoginRequireExcpCode("Cert_Path_Validator");
            return "Cert_Path_Validator";
        } catch (CertificateException e) {
            GlobalStore.setLoginRequireExcpCode("Cert_Certificate");
            return "Cert_Certificate";
        } catch (HttpHostConnectException e) {
            // Unlike the other handlers, this returns its code without recording it in
            // GlobalStore.
            return "Cert_File_Not_Found";
        } catch (IOException e) {
            GlobalStore.setLoginRequireExcpCode("Cert_Path_Validator");   // 未知异常
            return "Cert_Path_Validator";
        }

        return result;
    }

    /**
     * HTTP远程请求实体.
     */
    private static class HttpRequest {
        /**
         * Inputs for one request, set once in the constructor.
         */
        Context context;
        String url;
        RequestType type;
        Map<String, String> params;

        /**
         * This request's GET or POST, kept so closeStream can abort it without touching another
         * request running at the same time.
         */
        private HttpGet get;

        /**
         * Set only for POST requests; closeStream checks it before get, and an instance only ever
         * sets one of the two.
         */
        private HttpPost post;

        public HttpRequest(Context context, String url, RequestType type, Map<String, String> params) {
            this.context = context;
            this.url = url;
            this.type = type;
            this.params = params;
            // Clears the shared cookie buffer at the start of each request.
            cookStr = new StringBuffer();
        }

        public String execute() throws IOException, CertPathValidatorException, KeyManagementException,
            UnrecoverableKeyException, CertificateException, KeyStoreException, NoSuchProviderException,
            NoSuchAlgorithmException {
            // Without a connection nothing is sent and doCall passes this null back to the caller.
            if (!NetUtil.checkNetwork(context)) {
                return null;
            }

            InputStream inputStream = null;
            HttpResponse httpResponse = null;
            try {
                // 判断httppost or  httpget
                if (type == RequestType.GET) {
                    get = new HttpGet(url);
                    // HttpFactory.writeCookie is called before sending and again after a 200
                    // response, with the unused request slot passed as null.
                    HttpFactory.writeCookie(get, null);
                    httpResponse = HttpFactory.getSHttpClient().execute(get);
                    // 判断返回码
                    int responseCode = httpResponse.getStatusLine().getStatusCode();
                    HttpEntity entity = httpResponse.getEntity();
                    // Only a 200 response with a body is read here; other statuses fall through to
                    // the final return.
                    if (responseCode == HttpStatus.SC_OK && entity != null) {
                        GlobalStore.setIsContectFail(false);
                        HttpFactory.writeCookie(get, null);
                        inputStream = entity.getContent();
                        // Wraps the body in a gzip decoder when the response says so.
                        inputStream = setInputStream(inputStream, httpResponse.getFirstHeader("Content-Encoding"));
                        // The return value is computed before the finally block runs, so
                        // closeStream only closes the stream after parseResult has read it.
                        return parseResult(inputStream);
                    }
                } else {
                    post = new HttpPost(url);
                    HttpFactory.writeCookie(null, post);
                    List<NameValuePair> pairs = new ArrayList<>();
                    // Copies params into form pairs, which are URL-encoded as UTF-8 on the next
                    // line.
                    setPairAccrodingToParams(pairs);
                    UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(pairs, "UTF-8");
                    post.setEntity(entityRequest);
                    HttpResponse httpPostResponse = HttpFactory.getSHttpClient().execute(post);
                    // A 200 status with a null entity also falls through to the final return.
                    if (httpPostResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        GlobalStore.setIsContectFail(false);
                        HttpFactory.writeCookie(null, post);
                        HttpEntity httpPostResponseEntity = httpPostResponse.getEntity();
                        if (null != httpPostResponseEntity) {
                            inputStream = setInputStream(httpPostResponseEntity.getContent(),
                                httpPostResponse.getFirstHeader("Content-Encoding"));
                            return parseResult(inputStream);
                        }
                    }
                }
            } catch (IllegalStateException e) {
                // 忽略,按当前输入流返回
            } catch (IOException e) {
                // A certificate path failure is detected only from the exception text and recorded
                // separately from the general failure flag.
                if (e.toString().contains("CertPathValidatorException")) {
                    GlobalStore.setCertPath(true);
                }
                // Marks the connection as failed for other screens that read GlobalStore.
                GlobalStore.setIsContectFail(true);
            } finally {
                // Runs on every path, closing the response stream and aborting the request.
                closeStream(inputStream);
            }
            // Reached after a non-200 status, a missing body or a caught exception.
            return parseResult(inputStream);
        }

        /**.
         * 关闭流
         *
         * @param stream 流
         */
        private void closeStream(Closeable stream) {
            // Close errors are ignored so that the abort below still runs.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            // Aborting the request releases its connection back to the shared client.
            if (post != null) {
                post.abort();
            } else if (get != null) {
                get.abort();
            }
        }

        /**
         * 根据Content-Encoding处理输入流.
         * <p>
         *
         * @param inputStream 输入流
         * @param contentEncoding contentEncoding
         * @return InputStream
         * @throws IOException IO 异常
         */
        private InputStream setInputStream(InputStream inputStream, Header contentEncoding) throws IOException {
            // Only a header equal to "gzip", ignoring case, is unwrapped; for example "GZIP" is
            // decoded, while "deflate" or a missing header leaves the stream unchanged.
            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                inputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
            }
            return inputStream;
        }

        private void setPairAccrodingToParams(List<NameValuePair> pairs) {
            // With null or empty params the list stays empty and the POST body is an empty form.
            if (params == null || params.isEmpty()) {
                return;
            }
            for (Entry<String, String> entry : params.entrySet()) {
                BasicNameValuePair basicPair = new BasicNameValuePair(entry.getKey(), entry.getValue());
                pairs.add(basicPair);
            }
        }
    }

    /**
     * 解析结果.
     * <p>
     *
     * @return String
     */
    public static String parseResult(InputStream inputStream) {//解析获取返回的结果

        // Shared by both request types; a read failure gives null instead of throwing.
        try {
            return IOUtils.stream2String(inputStream);
        } catch (IOException e) {
            return null;
        }
    }

    /**.
     * 获取cookie
     *
     * @return StringBuffer cookie
     */
    public static StringBuffer getCookStr() {
        // Returns the live shared buffer, which is replaced with a new empty one when the next
        // request object is created.
        return cookStr;
    }

    /**.
     * 设置 cookie
     *
     * @param cookStr cookie
     */
    public static void setCookStr(StringBuffer cookStr) {
        NetUtil.cookStr = cookStr;
    }

    static int index;

    /**
     * Adds params to url as a query string, starting with "?" unless url already contains one; for
     * example "a/b?x=1" with {y=2} gives "a/b?x=1&y=2", and "a/b" with {y=2, z=3} gives
     * "a/b?y=2&z=3" in map iteration order. Keys and values are added as their string forms, so a
     * null value becomes "key=null".
     */
    public static String buildFullURL(String url, Map params) {
        StringBuffer stringBuffer = new StringBuffer(url);
        String separator = "?";
        if (url.indexOf("?") != -1) {
            separator = "&";
        }
        if (params != null && !params.isEmpty()) {
            for (Map.Entry entry : (Set<Entry>) params.entrySet()) {
                stringBuffer.append(separator);
                stringBuffer.append(entry.getKey() + "=" + entry.getValue());
                separator = "&";
            }
        }
        return stringBuffer.toString();
    }

    public static class MyHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Accepts the TLS session only when the host name exactly equals the IP string held by
            // MyApplication.
            return MyApplication.getIp().equals(hostname);
        }
    }

    /**
     * 图片上传.
     */
    private static class HttpRequestPucture {
        /**
         * Inputs for one upload; params supplies text form fields and path is the image file.
         */
        Context context;
        String url;
        String path;
        Map<String, String> params;

        public HttpRequestPucture(Context context, String url, Map<String, String> params, String path) {
            this.context = context;
            this.url = url;
            this.path = path;
            this.params = params;
            // Clears the shared cookie buffer, as HttpRequest does.
            cookStr = new StringBuffer();
        }

        public String execute() throws IOException, CertPathValidatorException, KeyManagementException,
            UnrecoverableKeyException, CertificateException, KeyStoreException, NoSuchProviderException,
            NoSuchAlgorithmException {
            // Without a connection the upload is skipped and null is returned.
            if (!NetUtil.checkNetwork(context)) {
                return null;
            }

            String result = null;
            DataInputStream uploadStream = null;
            OutputStream outputStream = null;
            FileInputStream fileInputStream = null;
            InputStream inputStream = null;
            try {
                // BOUNDARY_2 opens each part; the closing delimiter adds a trailing "--" to it in
                // endStr.
                String BOUNDARY = "+++++" + "org.apache.cordova.formBoundary";
                String BOUNDARY_2 = "--" + BOUNDARY;
                String MULTIPART_FORM_DATA = "multipart/form-data; " + "boundary=" + BOUNDARY;// 内容类型
                URL serverUrl = new URL(url);
                // The cast needs an https URL; any other scheme gives a different connection type
                // and a ClassCastException.
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) serverUrl.openConnection();
                MyHostnameVerifier verifier = new MyHostnameVerifier();
                if (null == httpsURLConnection) {
                    return result;
                }
                // setCertificates returns null when the certificate cannot be loaded, and the
                // upload then fails with a null result.
                SSLSocketFactory socketFactory = setCertificates();
                if (null == socketFactory) {
                    return result;
                }
                httpsURLConnection.setSSLSocketFactory(socketFactory);
                httpsURLConnection.setHostnameVerifier(verifier);
                // The session cookie is sent as the header value with the secure and httpOnly
                // attributes appended.
                httpsURLConnection.setRequestProperty("Cookie", MyApplication.getSession().toString() + ";secure;httpOnly;");
                // A 30 second connect timeout; no read timeout is set here.
                httpsURLConnection.setConnectTimeout(30 * 1000);
                httpsURLConnection.setRequestMethod("POST");
                httpsURLConnection.setRequestProperty("Content-Type", MULTIPART_FORM_DATA);
                httpsURLConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                httpsURLConnection.setRequestProperty("Connection", "close");
                httpsURLConnection.setDoOutput(true);
                httpsURLConnection.setDoInput(true);

                StringBuffer stringBuilder = new StringBuffer();
                // Getting the output stream opens the connection, so every request property must
                // be set before this line.
                outputStream = new DataOutputStream(httpsURLConnection.getOutputStream());

                if (null == outputStream) {
                    return result;
                }

                // Each param becomes its own text part: the delimiter, a Content-Disposition
                // header, a blank line, then the value.
                for (String key : params.keySet()) {
                    stringBuilder.append(BOUNDARY_2 + "\r\n");
                    stringBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n" + "\r\n");
                    stringBuilder.append(params.get(key));
                    stringBuilder.append("\r\n");
                }
                File pictrueFile = new File(path);
                String imageType = "";
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decoding only the bounds reads the image header to fill outMimeType without
                // loading any pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                String minType = opts.outMimeType;
                if (TextUtils.isEmpty(minType)) {
                    imageType = "";
                } else {
                    // Removes the six characters of the "image/" prefix, so "image/jpeg" becomes
                    // "jpeg".
                    imageType = minType.substring(6, minType.length());
                }

                // jpeg becomes jpg and png is kept; any other type, or no type at all, is named
                // gif.
                if (imageType.equals("jpeg")) {
                    imageType = "jpg";
                } else if (imageType.equals("png")) {
                    imageType = "png";
                } else {
                    imageType = "gif";
                }

                fileInputStream = new FileInputStream(pictrueFile);
                uploadStream = new DataInputStream(fileInputStream);

                // For a file stream this is the number of bytes still unread, used as the
                // Content-Length inside the part header.
                int length = fileInputStream.available();
                String endStr = "\r\n" + BOUNDARY_2 + "--" + "\r\n";// 最后添加换行
                // The file name is PlantImage_ with a random number from 0 to 999, for example
                // PlantImage_42.jpg.
                String image_2 = "PlantImage_" + generateRandom(1000);

                // Closes the filename quote, adds type and length in the same header line, then
                // the blank line that must come before the file bytes.
                String picture =
                    image_2 + "." + imageType + "\";" + "Content-Type=application/octet-stream;Content-Length=" + length
                        + "\r\n" + "\r\n";
                stringBuilder.append(BOUNDARY_2 + "\r\n");
                stringBuilder.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + picture);

                // All text parts and the file part header are sent first as one UTF-8 block,
                // before the raw image bytes.
                byte[] head = stringBuilder.toString().getBytes("utf-8");

                outputStream.write(head);
                byte[] buffer = new byte[1024];
                int readLength;
                // Copies the file 1024 bytes at a time until read returns -1 at end of file.
                while ((readLength = uploadStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readLength);
                }

                // The closing delimiter ends the multipart body after the file bytes.
                byte[] foot = endStr.getBytes("utf-8");
                // 定义最后数据分隔线
                outputStream.write(foot);
                outputStream.flush();

                // The response is read only after the whole body has been written and flushed;
                // inputStream is still null when passed in.
                inputStream = getInFromContentEncoding(inputStream, httpsURLConnection.getContentEncoding(), httpsURLConnection);//得到输入流对象
                if (inputStream != null) {
                    result = parseResult(inputStream);// 把输入流所对应的字符串读取到result
                }
            } catch (IllegalStateException e) {
                // do nothing
            } catch (IOException e) {
                // Marks the connection as failed and leaves result null.
                GlobalStore.setIsContectFail(true);
            } finally {
                // Close failures here are not caught inside execute, so they reach doCall's
                // IOException handler.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (uploadStream != null) {
                    uploadStream.close();
                }

                if (fileInputStream != null) {
                    fileInputStream.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            }

            return result;
        }


        /**
         * Returns a value from 0 to max - 1, using a new SecureRandom on each call.
         */
        private int generateRandom(int max) {
            SecureRandom seed = new SecureRandom();
            return seed.nextInt(max);
        }

        /**
         * 根据Content-Encoding获取响应输入流.
         * <p>
         *
         * @param inputStream 输入流
         * @param contentEncoding contentEncoding
         * @param httpsURLConnection HTTP连接
         * @return InputStream
         */
        private InputStream getInFromContentEncoding(InputStream inputStream, String contentEncoding, HttpsURLConnection httpsURLConnection) {
            // A header containing "gzip" anywhere gives a GZIPInputStream, one containing
            // "deflate" gives an InflaterInputStream, and anything else, including no header,
            // gives the raw connection stream.
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(httpsURLConnection.getInputStream());
                if (contentEncoding == null || -1 == contentEncoding.indexOf("gzip")) {
                    if (contentEncoding != null && -1 != contentEncoding.indexOf("deflate")) {
                        inputStream = new InflaterInputStream(bis);
                    } else {
                        inputStream = httpsURLConnection.getInputStream();
                    }
                } else {
                    inputStream = new GZIPInputStream(bis);
                }
            } catch (IOException e) {
                // On a read error the failure flag is set and closeIn is tried only when the
                // buffered stream was created; the caller then gets whatever inputStream holds,
                // possibly null.
                GlobalStore.setIsContectFail(true);
                if (bis != null) {
                    closeIn(inputStream, httpsURLConnection, bis);
                }
            }
            return inputStream;
        }

        /**
         * 关闭输入流并断开连接.
         * <p>
         *
         * @param inputStream 输入流
         * @param httpsURLConnection HTTP连接
         * @param bis 缓存
         */
        private void closeIn(InputStream inputStream, HttpsURLConnection httpsURLConnection, BufferedInputStream bis) {
            // Closes the stream, disconnects, then closes the buffer; an exception at any step
            // skips the rest.
            if (inputStream != null) {
                try {
                    inputStream.close();
                    httpsURLConnection.disconnect();
                    bis.close();
                } catch (IOException e) {
                    //do nothing
                }
            }
        }

        /**
         * 设置证书.
         * <p>
         *
         * @return SocketFactory
         */
        public static SSLSocketFactory setCertificates() {
            // Builds a TLSv1.2 context whose only trust manager is a CopyIdcTrustManager made from
            // HttpFactory's trust store and certificate; any exception gives null.
            try {
                Certificate cer = HttpFactory.getCer();
                KeyStore trustStore = HttpFactory.getTrustStore();
                SSLContext sslContext = SSLContext.getInstance(SSL_PROTOCOL_NAME);
                // Passing null key managers means no client certificate is sent during the
                // handshake.
                sslContext.init(null, new TrustManager[]{new CopyIdcTrustManager(trustStore, cer)}, new SecureRandom());
                sslContext.getSupportedSSLParameters().setCipherSuites(SUPPORT_CIPHER_SUITER);
                return sslContext.getSocketFactory();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Protocol name passed to SSLContext.getInstance in setCertificates.
     */
    private static final String SSL_PROTOCOL_NAME = "TLSv1.2";
}
