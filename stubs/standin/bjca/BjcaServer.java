// Stand-in for the BJCA cloud-certificate (医网信-style) server that cn.org.bjca.sdk.core talks to: a JDK HttpServer
// on 127.0.0.1. It enrols phones, issues each user an RSA key pair and an X.509 certificate from its own CA, keeps
// the PIN digest check, stores stamp pictures, keeps the hospital's sign jobs (unique id -> data) and signs them
// with the user's key (SHA256withRSA), and keeps auto-sign grants. Answers {status, message, data} like the server.
package standin.bjca;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

import standin.hospital.HospitalServer;

public class BjcaServer {

    static final String OK = "操作成功";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A doctor known to the CA: enrolled by phone, holding a key and certificate after a download. */
    static class User {
        String userId = UUID.randomUUID().toString().replace("-", "");
        String openId = UUID.randomUUID().toString().replace("-", "");
        String phone;
        String name;
        String pinDigest;
        KeyPair keyPair;
        X509Certificate cert;
        String stampPic = "";
        final Map<String, Long> autoSign = new LinkedHashMap<>();
    }

    /** A document the hospital system wants signed, and its signature once signed. */
    static class SignJob {
        String data;
        String signature;
    }

    private HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair caKeys;
    private final X500Principal caName = new X500Principal("CN=Stand-in Cloud CA, O=standin, C=CN");
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, SignJob> jobs = new LinkedHashMap<>();
    /** Days a new certificate is valid. */
    private static final int CERT_DAYS = 365;

    public BjcaServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKeys = generator.generateKeyPair();
    }

    /** Serves on its own HttpServer (port 0: a free one); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mount(server);
        server.start();
        return server.getAddress().getPort();
    }

    /** Adds the SDK's paths (/am/...) to a server that other stand-ins share (the one app.server points at). */
    public void mount(HttpServer httpServer) {
        httpServer.createContext("/am/", this::handle);
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    // ---- the hospital system's side ----

    public synchronized void addSignJob(String uniqueId, String data) {
        SignJob job = new SignJob();
        job.data = data;
        jobs.put(uniqueId, job);
    }

    /** Base64 SHA256withRSA signature of the job's data, or null while unsigned. */
    public synchronized String signatureOf(String uniqueId) {
        SignJob job = jobs.get(uniqueId);
        return job == null ? null : job.signature;
    }

    public X509Certificate caCertificate() throws Exception {
        return issue(caName, caKeys, 3650);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            Map<String, Object> params = params(exchange);
            String userId = exchange.getRequestHeaders().getFirst("userId");
            if (params.get("userId") instanceof String && !((String) params.get("userId")).isEmpty()) {
                userId = (String) params.get("userId");
            }
            reply = route(exchange.getRequestURI().getPath(), params, userId);
        } catch (Exception e) {
            reply = fail("5000", "服务器内部错误：" + e);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Map<String, Object> route(String path, Map<String, Object> p, String userId) throws Exception {
        switch (path) {
            case "/am/v3/cert/down":
                return certDown(str(p, "phone"), str(p, "pin"));
            default:
                break;
        }
        User user = userById(userId);
        if (user == null || user.cert == null) {
            return fail("1001", "用户证书不存在");
        }
        switch (path) {
            case "/am/v3/cert/info": {
                Map<String, Object> data = new HashMap<>();
                data.put("phoneNum", user.phone);
                data.put("nowDate", day(new Date()));
                data.put("endDate", day(user.cert.getNotAfter()));
                data.put("certUpdateTipDay", 30);
                return ok(data);
            }
            case "/am/v3/cert/detail":
            case "/am/doctor/userInfo":
                return ok(userData(user));
            case "/am/v3/user/checkPin":
                return pinOk(user, p) ? ok(null) : pinError();
            case "/am/v3/user/stamp":
                user.stampPic = str(p, "stampPic");
                return ok(null);
            case "/am/v3/sign/sign":
                return sign(user, p);
            case "/am/v3/sign/selfSign":
            case "/am/v3/oauth/sign": {
                if (!pinOk(user, p)) return pinError();
                String value = path.endsWith("selfSign") ? str(p, "sysTag") : str(p, "requestId");
                Map<String, Object> data = new HashMap<>();
                data.put("signature", signWith(user, value));
                return ok(data);
            }
            case "/am/v3/sign/authSign":
                return jobs.containsKey(str(p, "uniqueId")) ? ok(null) : fail("1016", "签名任务不存在");
            case "/am/v3/sign/signAuth": {
                if (!pinOk(user, p)) return pinError();
                long seconds = p.get("timeOut") instanceof Number ? ((Number) p.get("timeOut")).longValue() : 0;
                long expire = System.currentTimeMillis() + (seconds > 0 ? seconds * 1000 : DAY);
                user.autoSign.put(str(p, "firmId"), expire);
                Map<String, Object> data = new HashMap<>();
                data.put("firmId", str(p, "firmId"));
                data.put("expireTime", expire);
                return ok(data);
            }
            case "/am/v3/sign/signAutoInfo": {
                List<Map<String, Object>> list = new ArrayList<>();
                long now = System.currentTimeMillis();
                for (Map.Entry<String, Long> grant : user.autoSign.entrySet()) {
                    if (grant.getValue() > now) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("firmId", grant.getKey());
                        item.put("expireTime", grant.getValue());
                        list.add(item);
                    }
                }
                return okData(list);
            }
            case "/am/v3/sign/stopSignAuto":
                return user.autoSign.remove(str(p, "firmId")) != null ? ok(null) : fail("1017", "未开启自动签名");
            default:
                return null;
        }
    }

    /** Enrols the phone if new, then issues a fresh key pair and certificate protected by the given PIN digest. */
    private Map<String, Object> certDown(String phone, String pin) throws Exception {
        if (phone == null || !phone.matches("1\\d{10}")) return fail("1009", "手机号格式不正确");
        if (pin == null || pin.isEmpty()) return fail("1002", "参数不能为空");
        User user = usersByPhone.computeIfAbsent(phone, this::newUser);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        user.keyPair = generator.generateKeyPair();
        user.cert = issue(new X500Principal("CN=" + user.name + ", OU=" + user.userId + ", O=standin, C=CN"), user.keyPair, CERT_DAYS);
        user.pinDigest = pin;
        Map<String, Object> data = userData(user);
        data.put("userId", user.userId);
        data.put("cert", b64(user.cert.getEncoded()));
        return ok(data);
    }

    private Map<String, Object> sign(User user, Map<String, Object> p) throws Exception {
        if (user.cert.getNotAfter().before(new Date())) return fail("004x030", "证书已过期，请更新证书");
        if (!pinOk(user, p)) return pinError();
        List<String> signed = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        Object ids = p.get("uniqueIds");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                SignJob job = jobs.get(String.valueOf(id));
                if (job == null || job.signature != null) {
                    failed.add(String.valueOf(id));
                } else {
                    job.signature = signWith(user, job.data);
                    signed.add(String.valueOf(id));
                }
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("uniqueIds", signed);
        data.put("failUniqueIds", failed);
        return ok(data);
    }

    private User newUser(String phone) {
        User user = new User();
        user.phone = phone;
        user.name = phone;
        return user;
    }

    private User userById(String userId) {
        if (userId == null) return null;
        for (User user : usersByPhone.values()) {
            if (user.userId.equals(userId)) return user;
        }
        return null;
    }

    private Map<String, Object> userData(User user) {
        Map<String, Object> data = new HashMap<>();
        data.put("openId", user.openId);
        data.put("name", user.name);
        data.put("phoneNum", user.phone);
        data.put("unit", "");
        data.put("sex", "");
        data.put("idTypeDes", "身份证");
        data.put("stampPic", user.stampPic);
        if (user.cert != null) {
            data.put("certSn", user.cert.getSerialNumber().toString(16));
            data.put("startTime", day(user.cert.getNotBefore()));
            data.put("endTime", day(user.cert.getNotAfter()));
        }
        return data;
    }

    private boolean pinOk(User user, Map<String, Object> p) {
        return user.pinDigest != null && user.pinDigest.equals(str(p, "pin"));
    }

    private Map<String, Object> pinError() {
        return fail("1010", "PIN码错误");
    }

    private String signWith(User user, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(user.keyPair.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return b64(signature.sign());
    }

    @SuppressWarnings("deprecation")
    private X509Certificate issue(X500Principal subject, KeyPair keys, int days) throws Exception {
        X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
        long now = System.currentTimeMillis();
        generator.setSerialNumber(new BigInteger(64, random).abs().add(BigInteger.ONE));
        generator.setIssuerDN(caName);
        generator.setSubjectDN(subject);
        generator.setNotBefore(new Date(now - 60_000));
        generator.setNotAfter(new Date(now + days * DAY));
        generator.setPublicKey(keys.getPublic());
        generator.setSignatureAlgorithm("SHA256withRSA");
        return generator.generate(caKeys.getPrivate());
    }

    // ---- request parsing: query string, form body; "jsonMap" holds the JSON parameters ----

    private Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        HospitalServer.parseForm(exchange.getRequestURI().getRawQuery(), form);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        HospitalServer.parseForm(body.toString(StandardCharsets.UTF_8), form);
        Map<String, Object> params = new HashMap<>(form);
        if (form.containsKey("jsonMap")) {
            Map<String, Object> json = gson.fromJson(form.get("jsonMap"), new TypeToken<Map<String, Object>>() {
            }.getType());
            if (json != null) params.putAll(json);
        }
        return params;
    }

    private static String str(Map<String, Object> p, String key) {
        Object value = p.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static Map<String, Object> ok(Object data) {
        return okData(data);
    }

    private static Map<String, Object> okData(Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", "0");
        reply.put("message", OK);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(String status, String message) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }
}
