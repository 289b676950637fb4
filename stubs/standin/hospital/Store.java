/*
 * Stands in for the hospital server's database: the hospital REST stand-in's data in memory, one list of
 * JSON rows per table, seeded from seed.json, plus the issued tokens and the SMS codes and captchas sent.
 */
package standin.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {

    static final long tokenLifetime = 2 * 3600 * 1000L;

    final JsonObject db;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, Long> smsSentAt = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    private static final class Token {
        final String username;
        final long expiresAt;

        Token(String username, long expiresAt) {
            this.username = username;
            this.expiresAt = expiresAt;
        }
    }

    private Store(JsonObject db) {
        this.db = db;
    }

    /** Reads stubs/standin/hospital/seed.json (the build and the launcher run in the checkout). */
    static Store load() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/standin/hospital/seed.json")), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    // ---------------------------------------------------------------- tables

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String name) {
        return where(name, o -> true);
    }

    public List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Rows whose field equals the value (compared as text); a null value matches every row. */
    public List<JsonObject> where(String name, String field, String value) {
        return where(name, o -> value == null || Objects.equals(value, str(o, field)));
    }

    public JsonObject find(String name, String field, String value) {
        List<JsonObject> l = where(name, o -> value != null && value.equals(str(o, field)));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Like find, but a missing row answers 30012 (记录不存在). */
    JsonObject get(String name, String field, String value) {
        JsonObject o = find(name, field, value);
        if (o == null) {
            throw new HospitalServer.Fail(30012, "暂无相关数据");
        }
        return o;
    }

    long nextId(String name) {
        long max = 0;
        for (JsonObject o : rows(name)) {
            if (o.has("id") && o.get("id").isJsonPrimitive()) {
                max = Math.max(max, o.get("id").getAsLong());
            }
        }
        return max + 1;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy without the given fields (e.g. the password). */
    static JsonObject without(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) {
            c.remove(f);
        }
        return c;
    }

    // ---------------------------------------------------------------- sessions

    JsonObject user(String username) {
        return find("users", "username", username);
    }

    /** The user a token belongs to; a missing or expired token answers 30007, an unknown one 30006. */
    JsonObject userForToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new HospitalServer.Fail(30007, "登录已过期，请重新登录");
        }
        Token t = tokens.get(token);
        if (t == null) {
            throw new HospitalServer.Fail(30006, "登录已失效，请重新登录");
        }
        if (System.currentTimeMillis() >= t.expiresAt) {
            tokens.remove(token);
            throw new HospitalServer.Fail(30007, "登录已过期，请重新登录");
        }
        return user(t.username);
    }

    /** Issues an access token and a refresh token: {access_token, refresh_token, expires_in, token_type}. */
    JsonObject issue(String username) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, new Token(username, System.currentTimeMillis() + tokenLifetime));
        refreshTokens.put(refresh, username);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", tokenLifetime / 1000);
        o.addProperty("token_type", "bearer");
        return o;
    }

    /** Online: the user holds an unexpired access token (logged in and not logged out). */
    boolean online(String username) {
        long now = System.currentTimeMillis();
        return tokens.values().stream().anyMatch(t -> t.username.equals(username) && t.expiresAt > now);
    }

    /** Trades a refresh token (used once) for new tokens. */
    JsonObject refresh(String refreshToken) {
        String username = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (username == null) {
            throw new HospitalServer.Fail(30006, "登录已失效，请重新登录");
        }
        return issue(username);
    }

    /** Ends every session of this user (after a password change). */
    void revoke(String username) {
        tokens.values().removeIf(t -> t.username.equals(username));
        refreshTokens.values().removeIf(username::equals);
    }
}
