// Stand-in for the app's backend, which can't be had: a small HTTP server on this machine with its
// state in memory, loaded from stubs/server/seed.json, that does the work of each call the app makes.
// Calls are POST or GET /api/<UrlInterface constant in lower case>; replies are
// {"error_code":0,"error_msg":"","res_data":...}. SMS codes go to the server's log, not to a phone.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class StubServer {
    /** The seed data, relative to the project root (the working directory of tests and the start). */
    public static final String SEED = "stubs/server/seed.json";
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");
    private static final String PRIVACY = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐私政策</title></head>"
            + "<body><h1>隐私政策</h1><p>本应用收集您的手机号、身份证号、导游证信息和位置，仅用于电子导游证的申请、"
            + "核验和带团行程管理，不会提供给第三方。</p></body></html>";
    private static StubServer shared;

    /** The newest app version the server offers; an empty version offers none. */
    public App app = new App();
    public List<Guide> guides = new ArrayList<>();
    /** The whole seed file; each part reads its own data from it. */
    public JsonObject seed;
    /** The calls of each part of the app beyond login; see Part. */
    final List<Part> parts = new ArrayList<>();
    private final Map<String, Guide> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private final byte[] apk = new byte[4096];
    private HttpServer http;

    /** The seed file's shape. */
    static class Seed {
        App app = new App();
        List<Guide> guides = new ArrayList<>();
    }

    /**
     * The calls and pages of one part of the app, kept in a file of its own. Each method answers
     * null for what isn't its part's.
     */
    interface Part {
        /** The reply to the call named by the path after /api/. */
        JsonObject call(String name, Req req);

        /** A page or file served at path, as {content type, bytes}. */
        default Object[] serve(String path, Req req) {
            return null;
        }
    }

    public static class App {
        public String version = "";
        public boolean force_update;
    }

    /** Starts a server with the seed's data on a loopback port, 0 for a free one. */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(SEED));
    }

    public static StubServer start(int port, Path seed) throws IOException {
        StubServer server = new StubServer();
        server.seed = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        Seed seeded = new Gson().fromJson(server.seed, Seed.class);
        server.app = seeded.app;
        server.guides = seeded.guides;
        // Each part of the app adds its calls here.
        server.parts.add(new CardPart(server));
        server.parts.add(new ProfilePart(server));
        server.parts.add(new ChangePart(server));
        server.parts.add(new CalendarPart(server));
        server.parts.add(new TripPart(server));
        server.random.nextBytes(server.apk);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.createContext("/", server::handle);
        server.http.start();
        System.out.println("[stub server] listening on " + server.baseUrl());
        return server;
    }

    /**
     * One server for this class loader, started on first use; the app's UrlInterface is pointed at
     * it (system property guide.host), so this must run before UrlInterface is loaded.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("guide.host", shared.baseUrl());
        }
        return shared;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to the phone and not used yet, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Guide guide(String phone) {
        for (Guide guide : guides) {
            if (guide.phone.equals(phone)) {
                return guide;
            }
        }
        return null;
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            if (path.startsWith("/api/")) {
                JsonObject reply;
                try {
                    reply = api(path.substring(5), new Req(exchange, body, raw));
                } catch (Failure failure) {
                    reply = new JsonObject();
                    reply.addProperty("error_code", failure.code);
                    reply.addProperty("error_msg", failure.getMessage());
                }
                System.out.println("[stub server] " + exchange.getRequestMethod() + " " + path + " -> "
                        + (reply == null ? "404" : reply.get("error_code")));
                if (reply == null) {
                    send(exchange, 404, "text/plain", "no such call");
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", reply.toString());
                }
            } else if (path.equals("/m/privacy.html")) {
                send(exchange, 200, "text/html; charset=utf-8", PRIVACY);
            } else if (!app.version.isEmpty() && path.equals(apkPath())) {
                send(exchange, 200, "application/vnd.android.package-archive", apk);
            } else {
                Object[] served = serve(path, new Req(exchange, body, raw));
                if (served == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    send(exchange, 200, (String) served[0], (byte[]) served[1]);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** One case a call, by the path after /api/; null for a call the server doesn't have. */
    private synchronized JsonObject api(String name, Req req) {
        switch (name) {
            case "update_app":
                return updateApp(req);
            case "verificationcode":
                return verificationCode(req);
            case "submit_code":
                return submitCode(req);
            case "submit_pwd":
                return submitPwd(req);
            case "change_pwd_get_code":
                return changePwdGetCode(req);
            case "update_pwd_by_code":
                return updatePwdByCode(req);
            case "registergetcode":
                return registerGetCode(req);
            case "registerguide":
                return registerGuide(req);
            case "guidecertstatus":
                return ok(guide(req).status);
            case "guidecertinputinfo":
                return ok(guide(req).info);
            default:
                for (Part part : parts) {
                    JsonObject reply = part.call(name, req);
                    if (reply != null) {
                        return reply;
                    }
                }
                return null;
        }
    }

    private synchronized Object[] serve(String path, Req req) {
        for (Part part : parts) {
            Object[] served = part.serve(path, req);
            if (served != null) {
                return served;
            }
        }
        return null;
    }

    /**
     * An update only when the server offers a version newer than the request's ("version" header or
     * field; a request without one counts as older than any), with the URL of its APK here.
     */
    private JsonObject updateApp(Req req) {
        String current = req.headers.getFirst("version") != null ? req.headers.getFirst("version") : req.get("version");
        JsonObject info = new JsonObject();
        boolean hasNew = !app.version.isEmpty() && compareVersions(app.version, current) > 0;
        info.addProperty("has_new", hasNew);
        info.addProperty("force_update", hasNew && app.force_update);
        if (hasNew) {
            info.addProperty("url", baseUrl() + apkPath());
            info.addProperty("version", app.version);
        }
        return ok(info);
    }

    private JsonObject verificationCode(Req req) {
        String phone = req.get("phone_num");
        if (!PHONE.matcher(phone).matches()) {
            throw new Failure(12301501, "err phone format");
        }
        if (guide(phone) == null) {
            throw new Failure(12301505, "user not exists");
        }
        sendCode(phone);
        return ok(null);
    }

    private JsonObject submitCode(Req req) {
        String phone = req.get("phone_num");
        String captcha = req.get("captcha");
        if (!PHONE.matcher(phone).matches()) {
            throw new Failure(12301501, "err phone format");
        }
        if (captcha.isEmpty()) {
            throw new Failure(12301500, "captcha must be exists");
        }
        Guide guide = guide(phone);
        if (guide == null) {
            throw new Failure(12301502, "auth error");
        }
        if (!useCode(phone, captcha)) {
            throw new Failure(12301507, "sms code does not exists");
        }
        return login(guide);
    }

    /** The user name is the phone or the id card. */
    private JsonObject submitPwd(Req req) {
        String username = req.get("username");
        if (!PHONE.matcher(username).matches() && !ID_CARD.matcher(username).matches()) {
            throw new Failure(12301501, "invalid username format must be mobile or id card");
        }
        for (Guide guide : guides) {
            if ((guide.phone.equals(username) || guide.idCard().equalsIgnoreCase(username))
                    && guide.password.equals(req.get("passwd"))) {
                return login(guide);
            }
        }
        throw new Failure(12301502, "auth error");
    }

    /** The code goes to the phone of the session's guide. */
    private JsonObject changePwdGetCode(Req req) {
        sendCode(guide(req).phone);
        return ok(null);
    }

    private JsonObject updatePwdByCode(Req req) {
        Guide guide = guide(req);
        String passwd = req.get("passwd");
        if (passwd.length() <= 6) {
            throw new Failure(12301501, "密码格式错误,密码必须大于6位");
        }
        if (!useCode(guide.phone, req.get("code"))) {
            throw new Failure(12301503, "验证码错误，请重新获取");
        }
        guide.password = passwd;
        guide.changePwd = 0;
        return ok(null);
    }

    private JsonObject registerGetCode(Req req) {
        String phone = req.get("phone_num");
        if (!PHONE.matcher(phone).matches()) {
            throw new Failure(12301501, "err phone format");
        }
        sendCode(phone);
        return ok(null);
    }

    /** A new guide who has not applied for a card yet (state -1, no details). */
    private JsonObject registerGuide(Req req) {
        String phone = req.get("username");
        String passwd = req.get("passwd");
        if (!PHONE.matcher(phone).matches()) {
            throw new Failure(12301502, "err phone format");
        }
        if (guide(phone) != null) {
            throw new Failure(12301505, "user already exists");
        }
        if (passwd.length() <= 6) {
            throw new Failure(12301501, "err password format");
        }
        if (!useCode(phone, req.get("code"))) {
            throw new Failure(12301503, "sms code error");
        }
        Guide guide = new Guide();
        for (Guide other : guides) {
            guide.user_id = Math.max(guide.user_id, other.user_id);
        }
        guide.user_id++;
        guide.phone = phone;
        guide.password = passwd;
        guide.push_setting.alias = "guide_" + guide.user_id;
        guide.push_setting.tags.add("guide");
        guides.add(guide);
        return ok(null);
    }

    private JsonObject login(Guide guide) {
        guide.session_id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(guide.session_id, guide);
        JsonObject session = new JsonObject();
        session.addProperty("session_id", guide.session_id);
        session.addProperty("user_id", guide.user_id);
        session.addProperty("changePwd", guide.changePwd);
        session.add("push_setting", gson.toJsonTree(guide.push_setting));
        return ok(session);
    }

    /** The guide of the request's session; an unknown session fails with 12301211. */
    Guide guide(Req req) {
        Guide guide = sessions.get(req.session());
        if (guide == null) {
            throw new Failure(12301211, "user's request expired");
        }
        return guide;
    }

    /** Keeps a new random 6-digit code for the phone and logs it: the SMS gateway can't be had. */
    private void sendCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("[stub server] SMS to " + phone + ": code " + code);
    }

    /** True when the code is the one last sent to the phone, which is then used up. */
    private boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    JsonObject ok(Object resData) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        reply.addProperty("error_msg", "");
        if (resData != null) {
            reply.add("res_data", gson.toJsonTree(resData));
        }
        return reply;
    }

    /** The guide's array under the seed's key, made empty when missing. */
    JsonArray list(String key, Guide guide) {
        return array(object(seed, key), id(guide));
    }

    /** The guide's object under the seed's key, made empty when missing. */
    JsonObject record(String key, Guide guide) {
        return object(object(seed, key), id(guide));
    }

    /** The array under the key, made when missing. */
    static JsonArray array(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonArray()) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
    }

    /** The object under the key, made when missing. */
    static JsonObject object(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonObject()) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    /** The seed keeps a guide's own data under the guide's user_id. */
    static String id(Guide guide) {
        return String.valueOf(guide.user_id);
    }

    static String text(JsonObject object, String key, String absent) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? absent : value.getAsString();
    }

    /**
     * The guide's certified languages with their levels: the info's lang_level_list, else the one
     * language its own fields give.
     */
    static JsonArray langLevels(JsonObject info) {
        if (info.has("lang_level_list")) {
            return info.getAsJsonArray("lang_level_list");
        }
        JsonArray list = new JsonArray();
        if (info.has("languages")) {
            JsonObject level = new JsonObject();
            for (String key : new String[]{"languages", "qualification", "level", "level_card_id", "level_card_qualification"}) {
                if (info.has(key) && !info.get(key).isJsonNull()) {
                    level.add(key, info.get(key));
                }
            }
            list.add(level);
        }
        return list;
    }

    private String apkPath() {
        return "/apk/guide-" + app.version + ".apk";
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A call's error reply: error_code and error_msg. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request's fields, from its query string and its JSON or form body, and its session. */
    static class Req {
        final Headers headers;
        final JsonObject params = new JsonObject();
        /** The body as sent, for the calls whose body is a JSON array. */
        final String body;
        /** The body's bytes, for uploads. */
        final byte[] raw;

        Req(HttpExchange exchange, String body, byte[] raw) {
            this.headers = exchange.getRequestHeaders();
            this.body = body;
            this.raw = raw;
            addForm(exchange.getRequestURI().getRawQuery());
            String contentType = String.valueOf(headers.getFirst("Content-Type"));
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.add(field.getKey(), field.getValue());
                }
            } else if (contentType.contains("form-urlencoded")) {
                addForm(body);
            }
        }

        private void addForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.addProperty(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** The field as text, "" when absent. */
        String get(String key) {
            JsonElement value = params.get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** From the "session_id" header the app's Http sends, else a "session_id" field. */
        String session() {
            String session = headers.getFirst("session_id");
            return session != null && !session.isEmpty() ? session : get("session_id");
        }
    }
}
