/*
 * Stands in for the hospital server's endpoint handlers: one small handler per endpoint of the app's
 * Retrofit interfaces (txutils SysUserApi/AppConfigApi/UpdateApi/ConsultApi/MessageApi, SectionService,
 * FunctionApi, UserService2, NurseApi, ContactApi, MessageService, PatientApi, CaseHistoryApi, CheckApi,
 * OrderApi, TinyAppApi, CommonVideoParamsApi), with the server's rules over the in-memory Store.
 */
package standin.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import static standin.hospital.HospitalServer.Fail;
import static standin.hospital.HospitalServer.route;
import static standin.hospital.Store.str;

final class Routes {

    private static final Random RANDOM = new Random();

    private Routes() {
    }

    static void register(Store s) {
        im(s);
        account(s);
        config(s);
        sections(s);
        functions(s);
        contacts(s);
        groups(s);
        consult(s);
        nurse(s);
        Clinic.register(s);
    }

    // ---------------------------------------------------------------- login, session, devices

    /** The user as the app may see it: no password, no server-side lists. */
    static JsonObject pub(JsonObject user) {
        return Store.without(user, "password", "devices", "section_ids", "common_apps", "disease_common_apps", "treat_state");
    }

    /** {access_token, refresh_token, expires_in, user} for a user who proved who they are. */
    static JsonObject session(Store s, JsonObject user) {
        JsonObject o = s.issue(str(user, "username"));
        o.add("user", pub(user));
        // the app logs in to IM with its username and access token
        imAccount(user, o.get("access_token").getAsString());
        return o;
    }

    // ---------------------------------------------------------------- the IM service's accounts and teams

    /**
     * The IM service starts with this back end's data: every user's account, the system account that a
     * function pushes from (its push_id, role system) and a team for each group.
     */
    private static void im(Store s) {
        NimServer.reset();
        for (JsonObject user : s.rows("users")) {
            imAccount(user, null);
        }
        for (JsonObject app : s.where("apps", a -> a.has("push_id"))) {
            NimServer.get().register(str(app, "push_id"), null, str(app, "name")).extension = "{\"role\":\"system\"}";
        }
        for (JsonObject g : s.rows("groups")) {
            team(g);
        }
    }

    /** The user's IM account and name; its extension carries the role, which the app reads to pick a contact's page. */
    static void imAccount(JsonObject user, String token) {
        NimServer.get().register(str(user, "username"), token, str(user, "name"))
                .extension = "{\"role\":\"" + str(user.getAsJsonArray("roles").get(0).getAsJsonObject(), "value") + "\"}";
    }

    /** The group's IM team, of the same id: its name and members follow the group's. */
    static void team(JsonObject g) {
        List<String> members = new ArrayList<>();
        for (JsonElement m : g.getAsJsonArray("member_ids")) {
            members.add(m.getAsString());
        }
        NimServer.get().createTeam(str(g, "id"), str(g, "name"), null, members.toArray(new String[0]));
    }

    /**
     * After the password or SMS check: a user whose password was never set answers 30020, a new device of
     * a user who already has bound devices answers 30401; both still carry the session (the app keeps the
     * token and goes on to set the password or bind the device). A user's first device is bound here.
     */
    static Object loginResult(Store s, JsonObject user, HospitalServer.Req r) {
        JsonObject session = session(s, user);
        if (user.has("pwd_init") && !user.get("pwd_init").getAsBoolean()) {
            throw new Fail(30020, "密码未初始化", session);
        }
        String device = r.p("device_id");
        JsonArray devices = devices(user);
        if (device != null && !device.isEmpty() && findDevice(devices, device) == null) {
            if (devices.size() > 0) {
                throw new Fail(30401, "需要进行设备绑定认证", session);
            }
            devices.add(device(r));
        }
        return session;
    }

    static boolean hasRole(JsonObject user, String role) {
        for (JsonElement e : user.getAsJsonArray("roles")) {
            if (role.equals(str(e.getAsJsonObject(), "value"))) {
                return true;
            }
        }
        return false;
    }

    static JsonArray devices(JsonObject user) {
        if (!user.has("devices")) {
            user.add("devices", new JsonArray());
        }
        return user.getAsJsonArray("devices");
    }

    static JsonObject findDevice(JsonArray devices, String id) {
        for (JsonElement e : devices) {
            if (id.equals(str(e.getAsJsonObject(), "device_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject device(HospitalServer.Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("device_id", r.need("device_id"));
        d.addProperty("device_name", r.p("device_name"));
        d.addProperty("device_version", r.p("device_version"));
        d.addProperty("create_time", now());
        d.addProperty("update_time", now());
        return d;
    }

    static int deviceLimit(Store s) {
        return Integer.parseInt(configValue(s, "device_limit", "2"));
    }

    /** Binds this device unless the user is at the limit: then 30009 with the bound devices to choose from. */
    static Object bind(Store s, JsonObject user, HospitalServer.Req r) {
        JsonArray devices = devices(user);
        String id = r.need("device_id");
        if (findDevice(devices, id) != null) {
            return null;
        }
        if (devices.size() >= deviceLimit(s)) {
            throw new Fail(30009, "最多可绑定" + deviceLimit(s) + "台设备，请选择要解绑的设备", devices.deepCopy());
        }
        devices.add(device(r));
        return null;
    }

    static void checkSms(Store s, String phone, String code) {
        if (code == null || !code.equals(s.smsCodes.get(phone))) {
            throw new Fail(30031, "验证码错误");
        }
    }

    static JsonObject userByPhone(Store s, String phone) {
        JsonObject u = s.find("users", "phone", phone);
        if (u == null) {
            throw new Fail(30022, "未登记手机号");
        }
        return u;
    }

    private static void account(Store s) {
        route("POST", "sys_user/login", false, r -> {
            JsonObject user = s.user(r.need("username"));
            if (user == null) {
                user = s.find("users", "phone", r.need("username"));
            }
            if (user == null || !r.need("password").equalsIgnoreCase(str(user, "password"))) {
                throw new Fail(30004, "用户名或密码错误");
            }
            return loginResult(s, user, r);
        });
        // SMS-code login: the app sends the phone as grant_type and the code as credential.
        route("POST", "sys_user/token", false, r -> {
            String phone = r.need("grant_type");
            JsonObject user = userByPhone(s, phone);
            checkSms(s, phone, r.need("credential"));
            s.smsCodes.remove(phone);
            return loginResult(s, user, r);
        });
        route("POST", "sys_user/token/refresh", false, r -> s.refresh(r.need("refresh_token")));
        // The captcha image's code must come back with the request; one SMS a minute per phone.
        route("GET", "sys_user/code/send", false, r -> {
            String phone = r.need("phone");
            userByPhone(s, phone);
            String captcha = s.captchas.get(phone);
            if (captcha == null || !captcha.equalsIgnoreCase(r.need("captcha"))) {
                throw new Fail(30005, "图形验证码错误");
            }
            s.captchas.remove(phone);
            Long last = s.smsSentAt.get(phone);
            if (last != null && System.currentTimeMillis() - last < 60_000) {
                throw new Fail(30023, "验证码发送过于频繁");
            }
            s.smsSentAt.put(phone, System.currentTimeMillis());
            s.smsCodes.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
            return null;
        });
        route("GET", "sys_user/code/verify", false, r -> {
            checkSms(s, r.need("phone"), r.need("code"));
            return null;
        });
        route("POST", "sys_user/device", true, r -> bind(s, r.user, r));
        route("POST", "sys_user/device/bind", true, r -> {
            JsonArray devices = devices(r.user);
            JsonElement ids = r.obj().get("unbinding_device_ids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject d = findDevice(devices, id.getAsString());
                    if (d != null) {
                        devices.remove(d);
                    }
                }
            }
            return bind(s, r.user, r);
        });
        route("POST", "sys_user/device/unbind", true, r -> {
            JsonObject d = findDevice(devices(r.user), r.need("device_id"));
            if (d == null) {
                throw new Fail(30012, "设备未绑定");
            }
            devices(r.user).remove(d);
            return null;
        });
        route("GET", "sys_user/devices", true, r -> devices(r.user));
        // Body CompleteInfoParams: the profile fields given, the photo as base64.
        route("PUT", "sys_user/info", true, r -> {
            for (String k : new String[]{"avatar", "id_card", "address", "name", "intro"}) {
                if (r.p(k) != null) {
                    r.user.addProperty(k, r.p(k));
                }
            }
            if (r.p("gender") != null) {
                r.user.addProperty("gender", Integer.parseInt(r.p("gender")));
            }
            if (r.p("birthday") != null) {
                r.user.getAsJsonObject("detail").addProperty("birthday", r.p("birthday"));
            }
            // the photo chosen: kept as a file, as an upload is, and made the avatar
            if (r.p("base64") != null) {
                String name = System.currentTimeMillis() + "_avatar";
                s.files.put(name, java.util.Base64.getMimeDecoder().decode(r.p("base64")));
                r.user.addProperty("avatar", HospitalServer.baseUrl() + "files/" + name);
            }
            return pub(r.user);
        });
        route("GET", "sys_user/list", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : s.rows("users")) {
                JsonObject o = new JsonObject();
                o.add("username", u.get("username"));
                o.add("nickname", u.get("nickname"));
                o.add("avatar", u.get("avatar"));
                o.add("rong_id", u.get("rong_id"));
                out.add(o);
            }
            return out;
        });
        // UserService2
        route("PUT", "user/password", true, r -> password(s, r));
        route("PUT", "user/password/reset", false, r -> {
            String phone = r.need("phone");
            JsonObject user = userByPhone(s, phone);
            checkSms(s, phone, r.need("code"));
            s.smsCodes.remove(phone);
            user.addProperty("password", r.need("new_password"));
            user.addProperty("pwd_init", true);
            s.revoke(str(user, "username"));
            return null;
        });
        route("PUT", "user/avatar", true, r -> {
            r.user.addProperty("avatar", r.need("avatar"));
            return pub(r.user);
        });
        // Message cards (UserService2 getCardBtStatus/postToUrl at the addresses a card message carries):
        // which of its two buttons were used; a button acts once.
        route("GET", "card/status", true, r -> s.get("cards", "card_id", r.need("card_id")));
        route("POST", "card/action", true, r -> {
            JsonObject card = s.get("cards", "card_id", r.need("card_id"));
            String button = r.need("button");
            if (!button.equals("left") && !button.equals("right")) {
                throw new Fail(30011, "按钮不合法");
            }
            if (card.get(button + "_click").getAsInt() == 1) {
                throw new Fail(30009, "已处理");
            }
            card.addProperty(button + "_click", 1);
            return null;
        });
        route("PUT", "user/phone/state", true, r -> {
            r.user.addProperty("is_hide", Integer.parseInt(r.need("is_hide")));
            return pub(r.user);
        });
    }

    /**
     * Change of password: the old one must match, unless the password was never set (the user proved who
     * they are by SMS code and sets the first one); every session of the user ends.
     */
    static Object password(Store s, HospitalServer.Req r) {
        boolean initial = r.user.has("pwd_init") && !r.user.get("pwd_init").getAsBoolean();
        if (!initial && !r.need("old_password").equalsIgnoreCase(str(r.user, "password"))) {
            throw new Fail(30015, "原密码错误");
        }
        r.user.addProperty("password", r.need("password"));
        r.user.addProperty("pwd_init", true);
        s.revoke(str(r.user, "username"));
        return pub(r.user);
    }

    // ---------------------------------------------------------------- config, update, captcha

    static String configValue(Store s, String key, String def) {
        JsonObject c = s.find("config_values", "key_code", key);
        return c == null ? def : str(c, "value");
    }

    private static void config(Store s) {
        route("GET", "app/config", false, r -> list(s.where("app_configs", "key_code", r.need("key_code"))));
        // A registered phone as key gives a new captcha image for that phone (the SMS request checks it).
        route("GET", "app/config/value", false, r -> {
            String key = r.need("key_code");
            if (s.find("users", "phone", key) != null) {
                String code = String.format("%04d", RANDOM.nextInt(10000));
                s.captchas.put(key, code);
                return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(Docs.captchaPng(code));
            }
            JsonObject c = s.get("config_values", "key_code", key);
            return str(c, "value");
        });
        for (JsonObject u : s.rows("updates")) {
            String url = str(u, "url");
            s.files.put(url.substring(url.lastIndexOf('/') + 1), Clinic.zip("version.txt", str(u, "version")));
        }
        // The newest release for this client and platform.
        route("GET", "app/version/latest", false, r -> {
            JsonObject latest = null;
            for (JsonObject u : s.where("updates", o -> r.need("client_id").equals(str(o, "client_id"))
                    && r.need("platform").equals(str(o, "platform")))) {
                if (latest == null || u.get("version_i").getAsInt() > latest.get("version_i").getAsInt()) {
                    latest = u;
                }
            }
            if (latest == null) {
                throw new Fail(30012, "暂无版本信息");
            }
            return latest;
        });
        route("GET", "files/{name}", false, r -> {
            byte[] b = s.files.get(r.need("name"));
            if (b == null) {
                throw new Fail(30012, "文件不存在");
            }
            return new HospitalServer.Raw(b, "application/octet-stream");
        });
        route("POST", "file/upload", true, r -> {
            String name = System.currentTimeMillis() + "_" + (r.p("filename") == null ? "file" : r.p("filename"));
            s.files.put(name, r.raw);
            return HospitalServer.baseUrl() + "files/" + name;
        });
    }

    // ---------------------------------------------------------------- sections (workstations)

    private static void sections(Store s) {
        // The user's chosen sections in the user's order.
        route("GET", "section/user", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.user.getAsJsonArray("section_ids")) {
                JsonObject sec = s.find("sections", "id", e.getAsString());
                if (sec != null) {
                    out.add(sec);
                }
            }
            return out;
        });
        // Every section open to the user's roles.
        route("GET", "section", true, r -> list(s.where("sections", sec -> !sec.has("role") || hasRole(r.user, str(sec, "role")))));
        // Body [{section_id, orders}]: the new choice and order.
        route("PUT", "section/user", true, r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : r.arr()) {
                JsonObject o = e.getAsJsonObject();
                if (s.find("sections", "id", str(o, "section_id")) == null) {
                    throw new Fail(30012, "工作站不存在: " + str(o, "section_id"));
                }
                items.add(o);
            }
            if (items.isEmpty()) {
                throw new Fail(30011, "至少选择一个工作站");
            }
            items.sort(Comparator.comparingInt(o -> o.get("orders").getAsInt()));
            JsonArray ids = new JsonArray();
            items.forEach(o -> ids.add(str(o, "section_id")));
            r.user.add("section_ids", ids);
            return null;
        });
    }

    // ---------------------------------------------------------------- function menu

    static JsonObject menu(Store s, JsonArray common, String sectionId) {
        JsonObject o = new JsonObject();
        JsonArray commonApps = new JsonArray();
        int order = 1;
        for (JsonElement id : common) {
            JsonObject app = s.find("apps", "id", id.getAsString());
            if (app != null) {
                JsonObject c = app.deepCopy();
                c.addProperty("orders", order++);
                commonApps.add(c);
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonObject app : s.where("apps", a -> sectionId == null ? !a.has("section_id") : sectionId.equals(str(a, "section_id")))) {
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (str(g.getAsJsonObject(), "group_name").equals(str(app, "group_name"))) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("group_name", str(app, "group_name"));
                group.add("apps", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("apps").add(app);
        }
        o.add("common_apps", commonApps);
        o.add("app_groups", groups);
        return o;
    }

    /** Body [{app_id, orders}]: at most 9 common apps, each an app of that menu. */
    static JsonArray commonApps(Store s, HospitalServer.Req r, String sectionId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : r.arr()) {
            JsonObject o = e.getAsJsonObject();
            JsonObject app = s.find("apps", "id", str(o, "app_id"));
            if (app == null || (sectionId == null ? app.has("section_id") : !sectionId.equals(str(app, "section_id")))) {
                throw new Fail(30012, "应用不存在: " + str(o, "app_id"));
            }
            items.add(o);
        }
        if (items.size() > 9) {
            throw new Fail(30011, "常用应用最多9个");
        }
        items.sort(Comparator.comparingInt(o -> o.get("orders").getAsInt()));
        JsonArray ids = new JsonArray();
        items.forEach(o -> ids.add(o.get("app_id").getAsLong()));
        return ids;
    }

    static JsonObject diseaseCommon(JsonObject user) {
        if (!user.has("disease_common_apps")) {
            user.add("disease_common_apps", new JsonObject());
        }
        return user.getAsJsonObject("disease_common_apps");
    }

    private static void functions(Store s) {
        route("GET", "app", true, r -> menu(s, r.user.getAsJsonArray("common_apps"), null));
        route("GET", "disease/app", true, r -> {
            String section = r.header("section_id");
            JsonElement common = diseaseCommon(r.user).get(section);
            return menu(s, common == null ? new JsonArray() : common.getAsJsonArray(), section);
        });
        route("PUT", "app/common", true, r -> {
            r.user.add("common_apps", commonApps(s, r, null));
            return null;
        });
        route("PUT", "disease/app/common", true, r -> {
            String section = r.header("section_id");
            if (section == null || section.isEmpty()) {
                throw new Fail(30011, "参数不可为空: section_id");
            }
            diseaseCommon(r.user).add(section, commonApps(s, r, section));
            return null;
        });
    }

    // ---------------------------------------------------------------- contacts and online state

    /** A user as a contact (ContactDoctor): a hidden phone is left out. */
    static JsonObject contact(Store s, JsonObject u) {
        JsonObject c = pub(u);
        if (c.has("is_hide") && c.get("is_hide").getAsInt() == 1) {
            c.addProperty("phone", "");
        }
        c.addProperty("online_status", s.online(str(u, "username")) ? 0 : 1);
        return c;
    }

    private static void contacts(Store s) {
        // Departments with their staff; with last_update_time only those changed since then.
        route("GET", "user/list", true, r -> {
            String since = r.p("last_update_time");
            JsonArray out = new JsonArray();
            for (JsonObject d : s.rows("depts")) {
                if (since != null && !since.isEmpty() && str(d, "update_time").compareTo(since) <= 0) {
                    continue;
                }
                JsonObject dept = d.deepCopy();
                JsonArray users = new JsonArray();
                for (JsonObject u : s.where("users", "dept_code", str(d, "dept_code"))) {
                    users.add(contact(s, u));
                }
                dept.add("users", users);
                out.add(dept);
            }
            return out;
        });
        // The staff who work in the section named by the section_id header.
        route("GET", "ehospital/team/doctor", true, r -> {
            String section = r.header("section_id");
            if (section == null || section.isEmpty()) {
                throw new Fail(30011, "参数不可为空: section_id");
            }
            JsonArray out = new JsonArray();
            for (JsonObject u : s.where("users", u -> u.getAsJsonArray("section_ids").contains(new JsonPrimitive(section)))) {
                JsonObject c = contact(s, u);
                c.addProperty("section_id", section);
                out.add(c);
            }
            return out;
        });
        // 0 online, 1 offline: online while the user holds a live token.
        route("GET", "user/online_status", true, r -> {
            r.need("platform");
            JsonArray out = new JsonArray();
            for (JsonObject u : s.rows("users")) {
                JsonObject o = new JsonObject();
                o.add("user_id", u.get("id"));
                o.add("username", u.get("username"));
                o.addProperty("online_status", s.online(str(u, "username")) ? 0 : 1);
                out.add(o);
            }
            return out;
        });
        route("GET", "user/{username}", true, r -> pub(s.get("users", "username", r.need("username"))));
    }

    // ---------------------------------------------------------------- groups

    static JsonObject group(Store s, JsonObject g) {
        JsonObject o = Store.without(g, "member_ids");
        JsonArray members = new JsonArray();
        for (JsonElement m : g.getAsJsonArray("member_ids")) {
            JsonObject u = s.user(m.getAsString());
            if (u != null) {
                members.add(contact(s, u));
            }
        }
        o.add("members", members);
        return o;
    }

    static boolean member(JsonObject g, String username) {
        return g.getAsJsonArray("member_ids").contains(new JsonPrimitive(username));
    }

    private static void groups(Store s) {
        // The user's groups in the section of the section_id header.
        route("GET", "message/user/group", true, r -> {
            String user = r.need("user_id");
            String section = r.header("section_id");
            JsonArray out = new JsonArray();
            for (JsonObject g : s.where("groups", g -> member(g, user) && (section == null || section.equals(str(g, "section_id"))))) {
                out.add(group(s, g));
            }
            return out;
        });
        // The user's groups with their members; with last_update_time only those changed since then.
        route("GET", "message/user/group_user", true, r -> {
            String user = r.need("user_id");
            String since = r.p("last_update_time");
            JsonArray out = new JsonArray();
            for (JsonObject g : s.where("groups", g -> member(g, user))) {
                if (since == null || since.isEmpty() || str(g, "update_time").compareTo(since) > 0) {
                    out.add(group(s, g));
                }
            }
            return out;
        });
        // Body {group_name, user_ids}: the creator and the chosen staff, in the section of the header.
        route("POST", "message/group", true, r -> {
            String name = r.need("group_name");
            JsonArray ids = new JsonArray();
            ids.add(r.username());
            JsonElement users = r.obj().get("user_ids");
            if (users != null && users.isJsonArray()) {
                for (JsonElement u : users.getAsJsonArray()) {
                    if (s.user(u.getAsString()) == null) {
                        throw new Fail(30004, "用户不存在: " + u.getAsString());
                    }
                    if (!ids.contains(u)) {
                        ids.add(u);
                    }
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(Math.max(10000, s.nextId("groups"))));
            g.addProperty("name", name);
            g.addProperty("avatar", "");
            g.addProperty("section_id", r.header("section_id"));
            g.addProperty("update_time", now());
            g.add("member_ids", ids);
            s.table("groups").add(g);
            team(g);
            return group(s, g);
        });
        // Body {group_id, user_id, user_ids}: a member adds staff (at most 3000).
        route("PUT", "message/group", true, r -> {
            JsonObject g = s.get("groups", "id", r.need("group_id"));
            if (!member(g, r.username())) {
                throw new Fail(30002, "不是群成员");
            }
            JsonElement users = r.obj().get("user_ids");
            JsonArray ids = g.getAsJsonArray("member_ids");
            if (users != null && users.isJsonArray()) {
                if (ids.size() + users.getAsJsonArray().size() > 3000) {
                    throw new Fail(30011, "群组人数超过上限");
                }
                for (JsonElement u : users.getAsJsonArray()) {
                    if (s.user(u.getAsString()) == null) {
                        throw new Fail(30004, "用户不存在: " + u.getAsString());
                    }
                    if (!ids.contains(u)) {
                        ids.add(u);
                    }
                }
            }
            g.addProperty("update_time", now());
            team(g);
            return null;
        });
    }

    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    // ---------------------------------------------------------------- consult (internet hospital), messages, video

    private static void consult(Store s) {
        // With a status the user's work state is set; without one it is only read.
        route("PUT", "consult/treat_state", true, r -> {
            if (r.p("status") != null && !r.p("status").isEmpty()) {
                int status = Integer.parseInt(r.p("status"));
                if (status != 0 && status != 1) {
                    throw new Fail(30011, "状态不合法");
                }
                r.user.addProperty("treat_state", status);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", r.user.has("treat_state") ? r.user.get("treat_state").getAsInt() : 0);
            return o;
        });
        // Body {apply_id, operation, remark}: a pending apply is approved (1) or rejected (0) once.
        route("PUT", "consult/apply", true, r -> {
            JsonObject a = s.get("applies", "apply_id", r.need("apply_id"));
            if (!"pending".equals(str(a, "state"))) {
                throw new Fail(30009, "该申请已处理");
            }
            String op = r.need("operation");
            if (!op.equals("1") && !op.equals("0")) {
                throw new Fail(30011, "操作不合法");
            }
            a.addProperty("state", op.equals("1") ? "approved" : "rejected");
            a.addProperty("remark", r.p("remark"));
            a.addProperty("handler", r.username());
            return null;
        });
        // MessageApi: a video room bound to a conversation, and the call's status reports, kept in order.
        for (String kind : new String[]{"video/bind", "video/status"}) {
            route("POST", "message/" + kind, true, r -> {
                JsonObject m = r.obj().deepCopy();
                m.addProperty("kind", kind);
                m.addProperty("sender", r.username());
                m.addProperty("time", now());
                s.table("outbox").add(m);
                return null;
            });
        }
        // CommonVideoParamsApi: body {usernames, group_id}; one room, one set of call parameters per member.
        route("POST", "user/param/video/batch", true, r -> {
            JsonElement names = r.obj().get("usernames");
            if (names == null || !names.isJsonArray() || names.getAsJsonArray().size() == 0) {
                throw new Fail(30011, "参数不可为空: usernames");
            }
            String room = String.valueOf(100000 + s.table("video_rooms").size());
            JsonObject roomRow = new JsonObject();
            roomRow.addProperty("room_id", room);
            roomRow.addProperty("role", r.header("role"));
            roomRow.add("usernames", names);
            roomRow.add("group_id", r.obj().get("group_id"));
            s.table("video_rooms").add(roomRow);
            JsonArray params = new JsonArray();
            for (JsonElement n : names.getAsJsonArray()) {
                JsonObject u = s.get("users", "username", n.getAsString());
                JsonObject p = new JsonObject();
                p.addProperty("sdkAppId", 1400000001);
                p.addProperty("CusAppId", 1400000001);
                p.addProperty("CusBizId", 1001);
                p.addProperty("roomId", room);
                p.addProperty("userId", str(u, "username"));
                p.addProperty("userName", str(u, "name"));
                p.addProperty("userSig", java.util.Base64.getEncoder().encodeToString((room + ":" + str(u, "username")).getBytes()));
                params.add(p.toString());
            }
            JsonObject o = new JsonObject();
            o.add("param", params);
            return o;
        });
    }

    // ---------------------------------------------------------------- nurse (home-care orders)

    private static void nurse(Store s) {
        route("GET", "nurse/present", true, r -> list(s.rows("presents")));
        // Body {longitude, latitude}: the nurse's latest position.
        route("POST", "nurse/address", true, r -> {
            double lon = Double.parseDouble(r.need("longitude"));
            double lat = Double.parseDouble(r.need("latitude"));
            if (Math.abs(lon) > 180 || Math.abs(lat) > 90) {
                throw new Fail(30011, "坐标不合法");
            }
            JsonObject a = new JsonObject();
            a.addProperty("username", r.username());
            a.addProperty("longitude", lon);
            a.addProperty("latitude", lat);
            a.addProperty("time", now());
            s.table("nurse_addresses").add(a);
            return null;
        });
        route("GET", "nurse/reserve/{id}", true, r -> s.get("work_orders", "reserve_order_no", r.need("id")));
        // Body {order_no, order_date}: a new date for an order that is not finished.
        route("PUT", "nurse/reserve/time", true, r -> {
            JsonObject o = s.get("work_orders", "reserve_order_no", r.need("order_no"));
            if (o.get("reserve_order_status").getAsInt() >= 3) {
                throw new Fail(30009, "工单已完成，不能修改时间");
            }
            o.addProperty("reserve_order_date", r.need("order_date"));
            return null;
        });
    }

    static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
