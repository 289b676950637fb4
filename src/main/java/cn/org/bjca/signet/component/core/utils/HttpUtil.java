/*
 * Sends the signing service's HTTP requests. Each entry point builds a URL, usually the SERV_URL
 * value from ShareStoreUtil plus a path. It passes that URL to open, which rewrites the host
 * through resolveUrl and sets 30-second timeouts. Once setTrustCert has run, open also attaches a
 * socket factory that trusts only the given certificates. read then turns any non-200 status into
 * a SignetApiException and otherwise returns the body as UTF-8 text. The trust factory is static
 * state shared by every later HTTPS connection, so setTrustCert must run before the requests that
 * need it, and the typed postRequest overloads add Gson serialisation on top of the plain string
 * POST.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;

import cn.org.bjca.signet.component.core.exceptions.SignetApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 与签名服务(SERV_URL + 接口路径)通信的HTTP工具类。
 * 设置了系统属性 app.server (如 http://127.0.0.1:8080) 时，所有 *.example 主机的请求发往该地址。
 */
public class HttpUtil {

    /**
     * Used as both the connect and the read timeout, in milliseconds; netWorkAvaliable lowers only
     * the connect timeout, to 5000.
     */
    private static final int TIMEOUT = 30000;
    /**
     * Null until setTrustCert succeeds; while it is null, HTTPS connections keep the platform's
     * default socket factory.
     */
    private static SSLSocketFactory trustSocketFactory;

    /**
     * 使用 assets 中配置的自签名证书作为可信证书
     */
    public static void setTrustCert(String[] certs) throws Exception {
        // Builds an empty in-memory key store (load(null)) and adds each Base64-decoded X.509
        // certificate under the aliases cert0, cert1 and so on. A malformed entry throws before
        // trustSocketFactory is replaced, so the previous factory stays in effect.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        for (int i = 0; i < certs.length; i++) {
            keyStore.setCertificateEntry("cert" + i, factory.generateCertificate(new ByteArrayInputStream(StringUtil.base64Decode(certs[i]))));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // The TLS context trusts only the certificates in this store, and it presents no client
        // key (the key managers are null).
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
        trustSocketFactory = sslContext.getSocketFactory();
    }

    static String resolveUrl(String url) throws Exception {
        String appServer = System.getProperty("app.server");
        URL u = new URL(url);
        if (StringUtil.isEmpty(appServer) || !u.getHost().endsWith(".example")) {
            return url;
        }
        return appServer.replaceAll("/+$", "") + u.getFile();
    }

    /**
     * The cast expects an http or https URL; the custom trust factory is applied only to HTTPS
     * connections.
     */
    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
        if (conn instanceof HttpsURLConnection && trustSocketFactory != null) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(trustSocketFactory);
        }
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static String read(HttpURLConnection conn) throws Exception {
        // Every status other than 200, including other 2xx codes, becomes error 0x18000002
        // carrying the code, and the body is never read.
        int code = conn.getResponseCode();
        if (code != 200) {
            throw new SignetApiException("0x18000002", "服务异常:HTTP " + code);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // Copies the body in 4 KB chunks until the stream ends.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        conn.disconnect();
        // Decodes the whole body as UTF-8, whatever charset the response headers declare.
        return out.toString("UTF-8");
    }

    /**
     * POST JSON 到 SERV_URL + path，返回响应内容
     */
    public static String postRequest(Context context, String path, String json) throws SignetApiException {
        // SERV_URL is looked up on every call, so a changed server address takes effect at the
        // next request.
        try {
            HttpURLConnection conn = open(ShareStoreUtil.getInfo(context, "SERV_URL") + path);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            return read(conn);
        } catch (SignetApiException e) {
            throw e;
        } catch (Exception e) {
            throw new SignetApiException("0x18000002", "网络不可用，请检查网络设置");
        }
    }

    /**
     * Null from json2Object covers both an unparsable body and an empty one, because Gson returns
     * null for empty input; both become error 0x80000000. Network and status errors are thrown
     * earlier by the string overload.
     */
    public static <T> T postRequest(Context context, String path, String json, Class<T> clazz) throws SignetApiException {
        T response = JsonUtil.json2Object(postRequest(context, path, json), clazz);
        if (response == null) {
            throw new SignetApiException("0x80000000", "服务异常,请检查激活码或用户信息等参数是否正确");
        }
        return response;
    }

    /**
     * Serialises the request with its field names as JSON keys, then delegates to the JSON-string
     * overload.
     */
    public static <T> T postRequest(Context context, String path, Object request, Class<T> clazz) throws SignetApiException {
        return postRequest(context, path, JsonUtil.object2Json(request), clazz);
    }

    /**
     * Unlike postRequest, the URL is used as given apart from resolveUrl, and errors are not
     * wrapped: a non-200 status arrives as SignetApiException and I/O problems as their original
     * exceptions.
     */
    public static String getRequest(String url) throws Exception {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("GET");
        return read(conn);
    }

    public static StringBuffer readFileFromRemote(String url) throws Exception {
        return new StringBuffer(getRequest(url));
    }

    /**
     * 服务地址可以连通(有HTTP响应)即认为网络可用
     */
    public static boolean netWorkAvaliable(Context context, String url) {
        // Any HTTP status, even 404 or 500, counts as reachable; false comes only from an
        // exception such as a connect timeout or an unknown host.
        try {
            HttpURLConnection conn = open(url);
            // Overrides only the connect timeout that open set; the read timeout stays at 30
            // seconds.
            conn.setConnectTimeout(5000);
            conn.getResponseCode();
            conn.disconnect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 以 multipart/form-data 上传图片文件(字段 file)，返回响应内容
     */
    public static String uploadImageFile(Context context, String path, String filePath) throws Exception {
        // The current time in milliseconds makes each upload's boundary string distinct.
        String boundary = "----SignetBoundary" + System.currentTimeMillis();
        HttpURLConnection conn = open(ShareStoreUtil.getInfo(context, "SERV_URL") + path);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        File file = new File(filePath);
        OutputStream out = conn.getOutputStream();
        // Writes one part named file, with the local file's name as filename and image/jpeg as its
        // declared type. The raw file bytes follow, then the closing boundary with its trailing
        // --.
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        FileInputStream in = new FileInputStream(file);
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
        // Response handling matches getRequest: a non-200 status throws SignetApiException, and
        // other exceptions propagate unwrapped.
        return read(conn);
    }
}
