/*
 * Stand-in for the plant-monitoring server that the app talks to (test code, not part of the app).
 * HTTPS on 127.0.0.1:33000, one request code per path /app/<code>, replies computed from data.json.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * The stand-in server. Start it in-process with {@link #start()}, stop it with {@link #stop()},
 * or run {@link #main} to keep it running alone.
 */
public final class MonitoringServerStub {

    public static final int PORT = 33000;

    /** The loopback address it listens on; -Dstub.host=127.0.0.N lets several runs share this machine. */
    public static final String HOST = System.getProperty("stub.host", "127.0.0.1");

    /** Reply for a request without a live session; the app shows its session-timeout dialog. */
    static final String SESSION_TIMEOUT = "1001\r";

    private static final String KEY_STORE = "server.p12";

    private static final char[] KEY_PASS = "stubpass".toCharArray();

    private static final long SESSION_IDLE_MS = 30 * 60 * 1000L;

    /** Codes answered without a session (a session is made for them if needed). */
    private static final Set<String> OPEN_CODES = Set.of("1002", "1003", "1004", "1007", "1029", "1050");

    private static final Pattern SESSION_COOKIE = Pattern.compile("JSESSIONID=([0-9A-Za-z]+)");

    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    private static final Pattern PART_FILE = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    private static MonitoringServerStub running;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    final SecureRandom random = new SecureRandom();

    final StubData data;

    /** Image bytes by their path without the leading "/", e.g. plantimage/NE=10000001.png. */
    final Map<String, byte[]> images = new HashMap<>();

    final Map<String, Session> sessions = new HashMap<>();

    /** Failed logins by terminal code (or session id); two or more ask for a verify code. */
    final Map<String, Integer> terminalFailures = new HashMap<>();

    /** Failed logins by user name; five lock the user for ten minutes. */
    final Map<String, Integer> userFailures = new HashMap<>();

    final Map<String, Long> lockedUntil = new HashMap<>();

    /** Requests received, by code. */
    private final Map<String, Integer> requestCounts = new HashMap<>();

    private final StubReplies replies;

    private String lastVerifyCode;

    private boolean verifyCodeRequired;

    private boolean gzipPosts;

    private LocalDateTime fixedNow;

    private int alarmCopies = 1;

    private HttpsServer server;

    private ExecutorService pool;

    /** One browser-like session, bound to the JSESSIONID cookie. */
    static final class Session {
        String id;
        long lastSeen;
        /** Code shown by the last verify-code image of this session. */
        String verifyCode;
        /** Logged-in user, or null. */
        String user;
        String roarand;
        /** User whose password was right but who must still accept the privacy statement/terms. */
        String pendingUser;
        /** User who declined the privacy statement/terms; the next login is refused once. */
        String declinedUser;
    }

    private MonitoringServerStub() throws IOException {
        data = StubData.load();
        for (StubData.Plant p : data.plants) {
            images.put(StubReplies.imageUrl(p), StubImages.plant(p.plantSN));
        }
        replies = new StubReplies(this);
    }

    /** Starts the server on 127.0.0.1:33000, or returns the one already running. */
    public static synchronized MonitoringServerStub start() throws IOException {
        if (running == null) {
            MonitoringServerStub stub = new MonitoringServerStub();
            stub.listen();
            running = stub;
        }
        return running;
    }

    /** Stops the running server, if any. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** The running server, or null. */
    public static synchronized MonitoringServerStub get() {
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(MonitoringServerStub::stop));
        System.out.println("Stand-in server on https://" + HOST + ":" + PORT + " (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }

    // ---- accessors for tests ----

    /** The code drawn by the latest verify-code image (request 1003). */
    public synchronized String getVerifyCode() {
        return lastVerifyCode;
    }

    /** How many requests with this code the server has received. */
    public synchronized int requestCount(String code) {
        return requestCounts.getOrDefault(code, 0);
    }

    /** Puts the base currency and the exchange rates back as the data set has them. */
    public synchronized void resetCurrency() throws IOException {
        StubData start = StubData.load();
        data.defaultCid = start.defaultCid;
        data.rates.clear();
        data.rates.putAll(start.rates);
    }

    /** When true, 1002 always asks for a verify code and 1004 checks it. */
    public synchronized void setVerifyCodeRequired(boolean required) {
        verifyCodeRequired = required;
    }

    /** When true, replies to POST requests come gzip-encoded, with Content-Encoding: gzip. */
    public synchronized void setGzipPosts(boolean gzip) {
        gzipPosts = gzip;
    }

    /** Sets whether a user must still accept the privacy statement and the terms of use. */
    public synchronized void setUserFlags(String userName, boolean privacyPending, boolean termsPending) {
        StubData.User u = data.user(userName);
        if (u != null) {
            u.privacyPending = privacyPending;
            u.termsPending = termsPending;
        }
    }

    /** Sets a user's password reminder as sent by 1004: "" none, "171_N" expires in N days, "172" expired. */
    public synchronized void setRemindPassword(String userName, String remind) {
        StubData.User u = data.user(userName);
        if (u != null) {
            u.remindPassword = remind;
        }
    }

    /** Sets the rate of a currency to the base one, as 1027 saves it (resetCurrency undoes it). */
    public synchronized void setExchangeRate(int cid, String rate) {
        data.rates.put(String.valueOf(cid), rate);
    }

    /** Ends all sessions, so the next request that needs one gets the session-timeout reply. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** Lists each alarm this many times in the alarm lists (1: once, as the data set has it). */
    public synchronized void setAlarmCopies(int copies) {
        alarmCopies = copies;
    }

    int alarmCopies() {
        return alarmCopies;
    }

    /** Fixes the server clock (null: the real clock). All energy figures follow it. */
    public synchronized void setNow(LocalDateTime now) {
        fixedNow = now;
    }

    /** The image served for a plant (the uploaded photo after a 1049), or null. */
    public synchronized byte[] getPlantImage(String plantSN) {
        StubData.Plant p = data.plant(plantSN);
        return p == null ? null : images.get(StubReplies.imageUrl(p));
    }

    LocalDateTime now() {
        return fixedNow != null ? fixedNow : LocalDateTime.now();
    }

    boolean verifyCodeRequired() {
        return verifyCodeRequired;
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    // ---- transport ----

    private void listen() throws IOException {
        SSLContext ssl;
        try (InputStream in = StubData.open(KEY_STORE)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEY_PASS);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEY_PASS);
            ssl = SSLContext.getInstance("TLSv1.2");
            ssl.init(kmf.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException("key store " + KEY_STORE + " unusable", e);
        }
        final SSLContext context = ssl;
        server = HttpsServer.create(new InetSocketAddress(HOST, PORT), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters sp = context.getDefaultSSLParameters();
                sp.setProtocols(new String[] {"TLSv1.2"});
                sp.setNeedClientAuth(false);
                params.setSSLParameters(sp);
            }
        });
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Object[] reply;
            boolean gzip;
            synchronized (this) {
                reply = route(ex, body);
                gzip = gzipPosts && "POST".equals(ex.getRequestMethod());
            }
            ex.getResponseHeaders().set("Content-Type", (String) reply[0]);
            byte[] bytes = (byte[]) reply[1];
            if (gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                    out.write(bytes);
                }
                bytes = zipped.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (RuntimeException e) {
            byte[] bytes = "505".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    /** Returns {content type, body bytes}. */
    private Object[] route(HttpExchange ex, byte[] body) {
        String path = ex.getRequestURI().getPath();
        Session s = session(ex);
        if (path.startsWith("/app/")) {
            String code = path.substring("/app/".length());
            requestCounts.merge(code, 1, Integer::sum);
            if ("1003".equals(code)) {
                s = ensureSession(ex, s);
                s.verifyCode = String.format("%04d", random.nextInt(10000));
                lastVerifyCode = s.verifyCode;
                return new Object[] {"image/png", StubImages.verifyCode(s.verifyCode)};
            }
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            byte[][] file = new byte[1][];
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().contains("multipart")) {
                multipart(type, body, params, file);
            } else {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            if (OPEN_CODES.contains(code)) {
                s = ensureSession(ex, s);
            } else {
                if (s == null && "1049".equals(code)) {
                    s = sessionByRoarand(params.get("roarand"));
                }
                boolean preLogin = "1005".equals(code) || "1031".equals(code);
                if (s == null || (s.user == null && !preLogin)) {
                    return text(SESSION_TIMEOUT);
                }
            }
            Object reply = replies.reply(code, params, s, file[0]);
            if (reply instanceof String) {
                return text((String) reply);
            }
            return new Object[] {"application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8)};
        }
        byte[] image = images.get(path.substring(1));
        if (image != null) {
            return new Object[] {imageType(image), image};
        }
        return text("505");
    }

    private static Object[] text(String s) {
        return new Object[] {"text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)};
    }

    private static String imageType(byte[] b) {
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I') {
            return "image/gif";
        }
        return "image/png";
    }

    /** The live session named by the request's cookies, or null; expired ones are dropped. */
    private Session session(HttpExchange ex) {
        long nowMs = System.currentTimeMillis();
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext();) {
            if (nowMs - it.next().lastSeen > SESSION_IDLE_MS) {
                it.remove();
            }
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies) {
            Matcher m = SESSION_COOKIE.matcher(cookie);
            while (m.find()) {
                Session s = sessions.get(m.group(1));
                if (s != null) {
                    s.lastSeen = nowMs;
                    return s;
                }
            }
            // a bare session id, as the picture upload may send it
            for (String token : cookie.split("[;,=\\s]+")) {
                Session s = sessions.get(token);
                if (s != null) {
                    s.lastSeen = nowMs;
                    return s;
                }
            }
        }
        return null;
    }

    private Session ensureSession(HttpExchange ex, Session s) {
        if (s != null) {
            return s;
        }
        Session n = new Session();
        n.id = token(16);
        n.lastSeen = System.currentTimeMillis();
        sessions.put(n.id, n);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + n.id + "; Path=/; Secure; HttpOnly");
        return n;
    }

    private Session sessionByRoarand(String roarand) {
        if (roarand == null || roarand.isEmpty()) {
            return null;
        }
        for (Session s : sessions.values()) {
            if (s.user != null && roarand.equals(s.roarand)) {
                return s;
            }
        }
        return null;
    }

    /** Adds k=v pairs; values that are not valid URL encoding are kept as they are. */
    static void parse(String query, Map<String, String> out) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(decode(k).trim(), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * Reads a multipart body leniently: text parts go to params, both under their full name and
     * under the part of the name before "_" (the app names them plantsn_&lt;SN&gt; and so on, with
     * "+" sent as %2B); the file part's bytes go to file[0].
     */
    static void multipart(String type, byte[] body, Map<String, String> params, byte[][] file) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = null;
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            boundary = type.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        }
        if ((boundary == null || boundary.isEmpty()) && all.startsWith("--")) {
            boundary = all.substring(2, all.indexOf("\r\n") < 0 ? all.length() : all.indexOf("\r\n"));
        }
        if (boundary == null || boundary.isEmpty()) {
            return;
        }
        String[] parts = all.split(Pattern.quote("--" + boundary));
        for (String part : parts) {
            if (part.startsWith("--")) {
                break;
            }
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher fm = PART_FILE.matcher(head);
            if (fm.find()) {
                file[0] = content.getBytes(StandardCharsets.ISO_8859_1);
                continue;
            }
            Matcher nm = PART_NAME.matcher(head);
            if (nm.find()) {
                String name = nm.group(1).replace("%2B", "+");
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
                        .replace("%2B", "+");
                params.put(name, value);
                int u = name.indexOf('_');
                if (u > 0) {
                    params.put(name.substring(0, u), value);
                }
            }
        }
    }
}
