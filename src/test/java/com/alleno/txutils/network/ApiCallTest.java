/*
 * Runs ApiCall end to end: ServiceFactory builds a real AppConfigApi client, and each call goes to
 * a JDK HttpServer on a free loopback port. The server answers from the key_code query value
 * alone, and its address is published in the app.server system property for the calls to find.
 * Each test enqueues a call with a Recorder or listener. It then polls while idling the
 * Robolectric main looper, so callbacks posted to the main thread actually run. The server is
 * shared by all tests and lives from startServer to stopServer.
 */
package com.alleno.txutils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.api.AppConfigApi;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.callback.HttpListener;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * ApiCall through ServiceFactory and a real Retrofit interface against a local server whose answer
 * depends on key_code: success, token codes, an HTTP error, a slow answer, and a refused connection.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {

    /**
     * One server for the whole class, so it must be static; it is created in startServer and
     * stopped in stopServer.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 means the system default; the
        // real port is read back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Assumes the query is exactly key_code=<value>: "key_code=30007" leaves "30007" as
            // the switch key. A request without a query would make getQuery return null and fail
            // the handler.
            String key = exchange.getRequestURI().getQuery().replace("key_code=", "");
            int status = 200;
            String body;
            switch (key) {
                case "ok":
                    body = "{\"code\":0,\"msg\":\"\",\"data\":\"v1\"}";
                    break;
                case "http500":
                    status = 500;
                    body = "";
                    break;
                case "slow":
                    try {
                        // The 1.5 s delay keeps the answer pending long enough for
                        // cancelledCallOnlyFinishes to cancel before any body arrives.
                        Thread.sleep(1500);
                    } catch (InterruptedException ignored) {
                    }
                    body = "{\"code\":0,\"msg\":\"\",\"data\":\"late\"}";
                    break;
                default: // a business code, e.g. 30006 / 30007 / 30004
                    // The key is pasted in as a bare JSON number, so "30004" gives
                    // {"code":30004,...} with null data; a non-numeric key would make invalid
                    // JSON.
                    body = "{\"code\":" + key + ",\"msg\":\"\",\"data\":null}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // In HttpServer a length of -1 means no body, while 0 would mean chunked, so the empty
            // http500 body must use -1.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // Set only after start, because the ephemeral port is unknown until the server is bound.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Cleared so that later test classes in the same JVM do not point at a stopped server.
        System.clearProperty("app.server");
    }

    /** Records what a callback received. */
    static class Recorder extends HttpCallback<HttpResultNew<String>> {
        HttpResultNew<String> success;
        TxException error;
        /**
         * The only flag waitFor polls: a test that never reaches onFinish times out instead of
         * ending early.
         */
        boolean finished;

        @Override
        public void onSuccess(HttpResultNew<String> result) {
            success = result;
        }

        @Override
        public void onError(TxException e) {
            error = e;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    private static ApiCall<HttpResultNew<String>> call(String key) {
        return ServiceFactory.getService(AppConfigApi.class).getConfigValue(key);
    }

    /**
     * Polls at most 500 times 10 ms, about 5 s, idling the main looper each turn so that callbacks
     * posted there are delivered. On timeout it returns silently, and the following asserts then
     * fail, often with a NullPointerException.
     */
    private static void waitFor(Recorder r) throws InterruptedException {
        for (int i = 0; i < 500 && !r.finished; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successDeliversBodyOnMainThread() throws Exception {
        Recorder r = new Recorder();
        call("ok").enqueue(r);
        waitFor(r);
        assertEquals(0, r.success.getCode());
        assertEquals("v1", r.success.getData());
        assertNull(r.error);
    }

    @Test
    public void errorCodesMapToTxException() throws Exception {
        Recorder expired = new Recorder();
        // Code 30007 must arrive as onError with EXPIRED_TOKEN and its fixed message, not as
        // onSuccess.
        call("30007").enqueue(expired);
        waitFor(expired);
        assertNull(expired.success);
        assertEquals(TxException.EXPIRED_TOKEN, expired.error.getResultCode());
        assertEquals("登录已过期，请重新登录", expired.error.getDetailMessage());

        Recorder http = new Recorder();
        call("http500").enqueue(http);
        waitFor(http);
        assertEquals(500, http.error.getResultCode());

        // A plain listener gets the token code as an error; other business codes go to onSuccess.
        final TxException[] invalid = new TxException[1];
        // One-element arrays let the anonymous listener store results, since it can only capture
        // effectively final locals.
        final HttpResultNew[] other = new HttpResultNew[1];
        call("30006").enqueue(listener(invalid, other));
        call("30004").enqueue(listener(invalid, other));
        // Both calls run at once, so the loop waits until each slot is filled, with the same 5 s
        // ceiling as waitFor.
        for (int i = 0; i < 500 && (invalid[0] == null || other[0] == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(TxException.INVALID_TOKEN, invalid[0].getResultCode());
        // Code 30004 reaches onSuccess as a plain result; building a TxException from it still
        // maps the code to its message.
        assertEquals("用户名或密码错误", new TxException(other[0]).getDetailMessage());
    }

    /**
     * HttpListener has no onFinish here, unlike Recorder, so completion can only be seen from the
     * filled slots.
     */
    private static HttpListener<HttpResultNew<String>> listener(TxException[] error, HttpResultNew[] success) {
        return new HttpListener<HttpResultNew<String>>() {
            @Override
            public void onSuccess(HttpResultNew<String> result) {
                success[0] = result;
            }

            @Override
            public void onError(TxException e) {
                error[0] = e;
            }
        };
    }

    @Test
    public void refusedConnectionIsAFailure() throws Exception {
        // Binding port 0 and closing the socket at once yields a port with nothing listening, so
        // the connection is refused.
        int port;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Recorder r = new Recorder();
        ServiceFactory.getServiceForUrl(AppConfigApi.class, "http://127.0.0.1:" + port + "/")
                .getConfigValue("ok").enqueue(r);
        waitFor(r);
        assertNull(r.success);
        // The detail message carries the underlying exception's class name, which is what is
        // matched here.
        assertTrue(r.error.getDetailMessage().contains("ConnectException"));
    }

    @Test
    public void cancelledCallOnlyFinishes() throws Exception {
        Recorder r = new Recorder();
        ApiCall<HttpResultNew<String>> c = call("slow");
        c.enqueue(r);
        // Cancelled right after enqueue, while the server is still in its 1.5 s sleep; only
        // onFinish may fire.
        c.cancel();
        waitFor(r);
        assertTrue(r.finished);
        assertNull(r.success);
        assertNull(r.error);
    }
}
