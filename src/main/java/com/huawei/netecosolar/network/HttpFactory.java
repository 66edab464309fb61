package com.huawei.netecosolar.network;

import android.content.Context;

import com.huawei.netecosolar.ui.base.MyApplication;
import com.huawei.netecosolar.util.CheckFileUtils;
import com.huawei.netecosolar.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Description: 共享的 HttpClient，HTTPS 只信任预置的服务器证书
 * The session lives in the client's cookie store, which takes the server's Set-Cookie replies.
 * writeCookie copies it to MyApplication's session (sent by the picture upload) and to NetUtil's
 * cookie buffer, and sends the saved session itself while the store is empty, e.g. after the
 * client was rebuilt.
 */
public final class HttpFactory {

    /**
     * Protocol name passed to SSLContext.getInstance, as in NetUtil.
     */
    private static final String SSL_PROTOCOL_NAME = "TLSv1.2";

    private static final int TIME_OUT = 30 * 1000;

    private static final int MAX_CONNECTIONS = 10;

    private static final int HTTPS_PORT = 443;

    private static final int HTTP_PORT = 80;

    private static final String COOKIE_HEADER = "Cookie";

    private static DefaultHttpClient sHttpClient;

    /**
     * True while sHttpClient was built with the pinned certificate. False makes the next
     * getSHttpClient build a new client.
     */
    private static boolean initFlag;

    /**
     * Accepts the host of MyApplication.getIp(), as NetUtil.MyHostnameVerifier does for the
     * picture upload. The connection may pass the host as a name looked up from the address (e.g.
     * "localhost" for 127.0.0.1), so a host that resolves to the same address is accepted too.
     */
    private static final X509HostnameVerifier HOSTNAME_VERIFIER = new AbstractVerifier() {
        @Override
        public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
            String ip = MyApplication.getIp();
            if (new NetUtil.MyHostnameVerifier().verify(host, null)) {
                return;
            }
            try {
                if (InetAddress.getByName(host).equals(InetAddress.getByName(ip))) {
                    return;
                }
            } catch (UnknownHostException e) {
                // Falls through to the refusal below.
            }
            throw new SSLException("Host name not accepted: " + host);
        }
    };

    private HttpFactory() {
    }

    /**
     * Returns the shared client, building it first when none exists or the init flag is false.
     * Without a usable certificate the client refuses every server and is built again on the next
     * call.
     */
    public static synchronized DefaultHttpClient getSHttpClient() {
        if (sHttpClient == null || !initFlag) {
            SSLContext sslContext;
            boolean pinned = true;
            try {
                sslContext = createSslContext(new CopyIdcTrustManager(getTrustStore(), getCer()));
            } catch (Exception e) {
                pinned = false;
                sslContext = null;
            }
            sHttpClient = createClient(sslContext);
            initFlag = pinned;
        }
        return sHttpClient;
    }

    /**
     * False forces the client, and with it the certificate, to be loaded again on next use.
     */
    public static synchronized void setInitFlag(boolean flag) {
        initFlag = flag;
    }

    /**
     * Runs a GET on the shared client with the session written into it, then keeps the reply's
     * cookies. Throws IOException when ctx has no active network or the request fails.
     */
    public static HttpResponse execute(Context ctx, HttpGet req) throws IOException {
        if (ctx != null && !NetUtil.checkNetwork(ctx)) {
            throw new IOException("No active network");
        }
        writeCookie(req, null);
        HttpResponse response = getSHttpClient().execute(req);
        writeCookie(req, null);
        return response;
    }

    /**
     * Syncs the session between the client and a request. The request is get, or
     * postOrParams when that is a request (a map of parameters adds nothing). The client's cookies,
     * as "name=value; ...", become the session; while the client holds none, the saved session is
     * set as the request's Cookie header.
     */
    public static synchronized void writeCookie(HttpGet get, Object postOrParams) throws IOException {
        List<Cookie> cookies = getSHttpClient().getCookieStore().getCookies();
        StringBuffer session = new StringBuffer();
        for (Cookie cookie : cookies) {
            if (session.length() > 0) {
                session.append("; ");
            }
            session.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        if (session.length() > 0) {
            MyApplication.setSession(new StringBuffer(session));
        } else {
            session.append(MyApplication.getSession());
            HttpMessage request = get;
            if (request == null && postOrParams instanceof HttpMessage) {
                request = (HttpMessage) postOrParams;
            }
            if (request != null && session.length() > 0) {
                request.setHeader(COOKIE_HEADER, session.toString());
            }
        }
        NetUtil.setCookStr(session);
    }

    /**
     * Reads the pinned server certificate, files/cer/server.cer under the app's files directory,
     * where LoginActivity and ChangeCertActivity put it.
     */
    public static Certificate getCer() throws IOException, CertificateException {
        String path = MyApplication.getAppContext().getFilesDir() + File.separator + "files" + File.separator + "cer"
                + File.separator + "server.cer";
        InputStream in = null;
        try {
            in = new FileInputStream(CheckFileUtils.getFile(path));
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        } finally {
            FileUtils.closeStream(in);
        }
    }

    /**
     * Returns a key store holding only the pinned server certificate.
     */
    public static KeyStore getTrustStore() throws Exception {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        trustStore.setCertificateEntry("server", getCer());
        return trustStore;
    }

    private static SSLContext createSslContext(TrustManager trustManager) throws Exception {
        SSLContext sslContext = SSLContext.getInstance(SSL_PROTOCOL_NAME);
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        return sslContext;
    }

    /**
     * Builds a client with a fresh cookie store. A null sslContext gets one that trusts no
     * server.
     */
    private static DefaultHttpClient createClient(SSLContext sslContext) {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", HTTP_PORT, PlainSocketFactory.getSocketFactory()));
        try {
            SSLContext context = sslContext != null ? sslContext
                    : createSslContext(new CopyIdcTrustManager(null, null));
            KeyStore emptyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            emptyStore.load(null, null);
            SSLSocketFactory socketFactory = new PinnedSocketFactory(emptyStore, context);
            socketFactory.setHostnameVerifier(HOSTNAME_VERIFIER);
            schemeRegistry.register(new Scheme("https", socketFactory, HTTPS_PORT));
        } catch (Exception e) {
            // Without an https scheme every https request fails with an IOException.
        }
        PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager(schemeRegistry);
        connectionManager.setDefaultMaxPerRoute(MAX_CONNECTIONS);
        connectionManager.setMaxTotal(MAX_CONNECTIONS);
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
        HttpConnectionParams.setSoTimeout(params, TIME_OUT);
        return new DefaultHttpClient(connectionManager, params);
    }

    /**
     * Opens its sockets from the given context, so the server is checked by that context's trust
     * manager instead of the key store passed to the base class.
     */
    private static class PinnedSocketFactory extends SSLSocketFactory {
        private final javax.net.ssl.SSLSocketFactory factory;

        PinnedSocketFactory(KeyStore trustStore, SSLContext context) throws Exception {
            super(trustStore);
            factory = context.getSocketFactory();
        }

        @Override
        public Socket createSocket() throws IOException {
            return factory.createSocket();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return factory.createSocket(socket, host, port, autoClose);
        }
    }
}
