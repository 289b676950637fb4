/*
 * Stands in for the hospital's REST API server (hospital.example / portal.example), the backend behind
 * the app's Retrofit interfaces: a small HTTP server on 127.0.0.1 (JDK httpserver), its data in memory,
 * seeded from seed.json beside this file, answering in the {code, message, data} envelope that
 * com.alleno.txutils.network.model.HttpResultNew reads. The app reaches it through the system property
 * "app.server" (ServiceFactory points the base URL and the *.example hosts at it).
 */
package standin.hospital;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/** Starts, stops and routes; the data and the rules live in {@link Store} and {@link Routes}. */
public final class HospitalServer {

    /** The system property the app's ServiceFactory reads for its server. */
    public static final String PROPERTY = "app.server";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static String baseUrl;
    /** The port of the first start, taken again by later starts: the app keeps services made for it in statics. */
    private static int lastPort;
    private static Store store;
    private static final List<Route> ROUTES = new ArrayList<>();
    /** Path prefixes the app's base URLs put before the interface paths, longest first. */
    private static final String[] PREFIXES = {"/api/ehospital/", "/"};

    private HospitalServer() {
    }

    /** Starts on a free port, or the first start's, and returns the base URL (also set as the system property app.server). */
    public static String start() {
        return start(lastPort);
    }

    public static synchronized String start(int port) {
        if (server != null) {
            return baseUrl;
        }
        try {
            store = Store.load();
            ROUTES.clear();
            Routes.register(store);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", HospitalServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "hospital-standin");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that the dispatcher thread is one too: a forgotten
            // stop() does not keep the JVM alive.
            HttpServer started = server;
            Thread starter = new Thread(started::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            lastPort = server.getAddress().getPort();
            baseUrl = "http://127.0.0.1:" + lastPort + "/";
            System.setProperty(PROPERTY, baseUrl);
            return baseUrl;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("hospital stand-in could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
            System.clearProperty(PROPERTY);
        }
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** The running HTTP server, for the BJCA and signet stand-ins to mount their paths on (one app.server). */
    public static HttpServer httpServer() {
        return server;
    }

    /** The server's data, e.g. for a test that checks what a request left behind. */
    public static Store store() {
        return store;
    }

    /** The last SMS verification code the server "sent" to this phone (null if none). */
    public static String smsCode(String phone) {
        return store == null ? null : store.smsCodes.get(phone);
    }

    /** The code the captcha image for this phone shows (null if none was asked for). */
    public static String captcha(String phone) {
        return store == null ? null : store.captchas.get(phone);
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object run(Req r) throws Exception;
    }

    /** A business error: answered as HTTP 200 with this code, its message and optional data. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** Raw bytes answered without the envelope (files, PDFs, packages). */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] segs) {
            if (!this.method.equals(method) || segs.length != parts.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                } else if (!parts[i].equals(segs[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** Adds a route; {name} segments are path parameters. auth: the call must carry a valid token. */
    static void route(String method, String path, boolean auth, Handler handler) {
        ROUTES.add(new Route(method, path, auth, handler));
    }

    /** One request: its parameters (query, form fields and path parameters), headers and body. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        byte[] raw = new byte[0];
        String contentType = "";
        String token;
        JsonObject user;

        String p(String name) {
            String v = params.get(name);
            if (v == null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement e = body.getAsJsonObject().get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v;
        }

        /** A parameter the call cannot do without: missing or empty answers 30011. */
        String need(String name) {
            String v = p(name);
            if (v == null || v.isEmpty()) {
                throw new Fail(30011, "参数不可为空: " + name);
            }
            return v;
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonArray arr() {
            return body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }

        String username() {
            return user.get("username").getAsString();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = read(ex);
            Route found = null;
            Map<String, String> vars = null;
            for (String prefix : PREFIXES) {
                if (!r.path.startsWith(prefix)) {
                    continue;
                }
                String rest = r.path.substring(prefix.length());
                if (rest.endsWith("/")) {
                    rest = rest.substring(0, rest.length() - 1);
                }
                String[] segs = rest.split("/");
                // A literal segment wins over a path parameter (user/list before user/{username}).
                for (Route route : ROUTES) {
                    Map<String, String> v = route.match(r.method, segs);
                    if (v != null && (found == null || v.size() < vars.size())) {
                        found = route;
                        vars = v;
                    }
                }
                if (found != null) {
                    break;
                }
            }
            Object result;
            if (found == null) {
                status = 404;
                result = envelope(30014, "服务未找到: " + r.method + " " + r.path, null);
            } else {
                r.params.putAll(vars);
                result = call(found, r);
            }
            if (result instanceof Raw) {
                out = ((Raw) result).bytes;
                type = ((Raw) result).type;
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(envelope(30001, "系统错误: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object call(Route route, Req r) throws Exception {
        synchronized (store) {
            try {
                if (route.auth) {
                    r.user = store.userForToken(r.token);
                }
                Object data = route.handler.run(r);
                if (data instanceof Raw) {
                    return data;
                }
                return envelope(0, "成功", data);
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), f.data);
            }
        }
    }

    static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", message);
        o.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.path = ex.getRequestURI().getRawPath();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            r.raw = buf.toByteArray();
        }
        r.contentType = r.header("content-type") == null ? "" : r.header("content-type");
        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
        if (r.contentType.startsWith("multipart/")) {
            Multipart.parse(r);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            r.body = JsonParser.parseString(text);
        }
        r.token = token(r);
        return r;
    }

    /** The token as the app sends it: an Authorization header, "Bearer " and the token. */
    private static String token(Req r) {
        String t = r.header("authorization");
        if (t != null && t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = t.substring(7).trim();
        }
        return t;
    }

    /** Decodes a query string or form body into the map (also used by the BJCA stand-in mounted here). */
    public static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Minimal multipart/form-data reader: the first file to Req.raw, its name to params. */
    static final class Multipart {
        static void parse(Req r) {
            String ct = r.contentType;
            int b = ct.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = "--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] data = r.raw;
            byte[] file = null;
            String latin = new String(data, StandardCharsets.ISO_8859_1);
            int pos = latin.indexOf(boundary);
            while (pos >= 0) {
                int headStart = pos + boundary.length() + 2;
                int headEnd = latin.indexOf("\r\n\r\n", headStart);
                int next = latin.indexOf("\r\n" + boundary, headEnd < 0 ? headStart : headEnd);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = latin.substring(headStart, headEnd);
                byte[] part = java.util.Arrays.copyOfRange(data, headEnd + 4, next);
                if (head.contains("filename=") && file == null) {
                    file = part;
                    r.params.put("filename", attr(head, "filename"));
                }
                pos = next + 2;
            }
            r.raw = file == null ? new byte[0] : file;
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            int s = i + key.length() + 3;
            return head.substring(s, head.indexOf('"', s));
        }
    }
}
