// Stands in for the app's course server (RetrofitApiFactory.SERVER_PATH, the endpoints of api/*.java) and for the
// CC video service the CC download stand-in fetches from. It answers from the catalogue in
// /courseserver/catalog.json and keeps accounts, codes, purchases, subscriptions and comments in memory.
// The catalogue's pictures are plain placeholders, one colour a kind (/courseserver/img/<kind>.png).
// A charge is only answered, never kept or paid: only recordPurchase (a test's own call) records a purchase.
package courseserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseServer implements HttpHandler {

    private static final long DAY = 24L * 3600 * 1000;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An account; bought maps "genre:2" / "major:21" / "course:211" to the time of purchase. */
    static class User {
        int id, gender;
        String name, password, email, mobile, logoUrl, thirdPartyAvatar, city, school, grade, key, token;
        Date birthday;
        final Map<String, Long> bought = new LinkedHashMap<>();
        final Map<Integer, Integer> subscribed = new LinkedHashMap<>(); // courseId -> userCourse id
    }

    /** A non-2xx answer. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject catalog;
    private final Map<Integer, JsonObject> genres, majors, courses, parts;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1;
    private final HttpServer http;

    public static CourseServer start(int port) {
        try {
            return new CourseServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        CourseServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 13132);
        System.out.println("course server at " + server.url());
    }

    private CourseServer(int port) throws IOException {
        InputStream in = CourseServer.class.getResourceAsStream("/courseserver/catalog.json");
        if (in == null) throw new IllegalStateException("/courseserver/catalog.json is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            catalog = new JsonParser().parse(r).getAsJsonObject();
        }
        genres = index("genres");
        majors = index("majors");
        courses = index("courses");
        parts = index("parts");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "courseserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Test hook: the user (name, email or mobile) has paid for the genre's all-subject package, a major or a course. */
    public synchronized void recordPurchase(String userName, String kind, int id) {
        User u = find(userName);
        Map<Integer, JsonObject> items = "genre".equals(kind) ? genres : "major".equals(kind) ? majors
                : "course".equals(kind) ? courses : null;
        if (u == null || items == null || !items.containsKey(id)) {
            throw new IllegalArgumentException("no such user or " + kind + ": " + userName + ", " + id);
        }
        u.bought.put(kind + ":" + id, System.currentTimeMillis());
    }

    /** Test hook: the last code sent by text/send or email/send to that number or address. */
    public synchronized String lastCode(String mobileOrEmail) {
        return codes.get(mobileOrEmail);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("cc/")) {
                video(ex, path, q);
                return;
            }
            if (path.startsWith("img/")) {
                image(ex, path);
                return;
            }
            JsonObject body = body(ex);
            JsonElement out;
            synchronized (this) {
                out = api(ex, ex.getRequestMethod() + " " + path, q, body);
            }
            send(ex, 200, out);
        } catch (Fail f) {
            send(ex, f.code, message(f.getMessage()));
        } catch (NumberFormatException e) {
            send(ex, 400, message("bad number: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, message(e.toString()));
        } finally {
            ex.close();
        }
    }

    private JsonElement api(HttpExchange ex, String route, Map<String, String> q, JsonObject b) {
        User u = user(ex);
        switch (route) {
            case "GET genre/ms": {
                JsonArray a = new JsonArray();
                for (JsonObject g : genres.values()) if ("ms".equals(str(g, "stage"))) a.add(g);
                return a;
            }
            case "GET bannerMid":
                return catalog.get("banners");
            case "GET hotCourseMid":
                return courseList(u, catalog.getAsJsonArray("hotCourseIds"));
            case "GET newCourseMid":
                return courseList(u, catalog.getAsJsonArray("newCourseIds"));
            case "GET major": {
                int genreId = intParam(q, "genre_id");
                JsonArray a = new JsonArray();
                for (JsonObject m : majors.values()) if (m.get("genreId").getAsInt() == genreId) a.add(major(u, m));
                return a;
            }
            case "GET course": {
                int majorId = intParam(q, "major_id");
                JsonArray a = new JsonArray();
                for (JsonObject c : courses.values()) if (c.get("majorId").getAsInt() == majorId) a.add(course(u, c));
                return a;
            }
            case "GET topic":
                return filter("topics", "courseId", intParam(q, "course_id"));
            case "GET part":
                return filter("parts", "topicId", intParam(q, "topic_id"));
            case "GET book":
                return filter("books", "courseId", intParam(q, "courseId"));
            case "POST signUp":
                return signUp(b);
            case "POST login":
                return login(ex, b);
            case "GET text/send":
                return sendCode(need(q, "mobile"), "SMS");
            case "GET email/send":
                return sendCode(need(q, "receiver"), "mail");
            case "GET text/check": {
                String mobile = need(q, "mobile");
                for (User x : users) if (mobile.equals(x.mobile)) throw new Fail(402, "mobile already registered");
                if (!need(q, "code").equals(codes.get(mobile))) throw new Fail(403, "wrong code");
                return new JsonObject();
            }
            case "POST email/exist": {
                String email = need(b, "email");
                for (User x : users) if (email.equals(x.email)) throw new Fail(403, "email already registered");
                return new JsonObject();
            }
            case "PUT reset_password_via_mobile":
                return resetPassword(b, "mobile");
            case "PUT reset_password_via_email":
                return resetPassword(b, "email");
            case "PUT update_user":
                return updateUser(auth(u), b);
            case "PUT updatePassword": {
                auth(u);
                if (u.password == null || !u.password.equals(str(b, "oldPassword"))) throw new Fail(403, "wrong old password");
                u.password = need(b, "newPassword");
                return new JsonObject();
            }
            case "GET order/major":
            case "GET order/course": {
                String kind = route.substring(10) + ":";
                JsonArray a = new JsonArray();
                for (String k : auth(u).bought.keySet()) {
                    if (!k.startsWith(kind)) continue;
                    int id = Integer.parseInt(k.substring(kind.length()));
                    a.add(kind.equals("major:") ? major(u, majors.get(id)) : course(u, courses.get(id)));
                }
                return a;
            }
            case "GET userCourse/check": {
                int courseId = intParam(q, "courseId");
                JsonObject c = item(courses, courseId, "course");
                Integer id = auth(u).subscribed.get(courseId);
                return userCourse(id == null ? 0 : id, courseId, course(u, c).get("paid").getAsBoolean() ? 1 : 0);
            }
            case "GET userCourse": {
                JsonArray a = new JsonArray();
                for (int courseId : auth(u).subscribed.keySet()) a.add(course(u, courses.get(courseId)));
                return a;
            }
            case "POST userCourse": {
                int courseId = needInt(b, "courseId");
                item(courses, courseId, "course");
                Integer id = auth(u).subscribed.get(courseId);
                if (id == null) u.subscribed.put(courseId, id = nextId++);
                return userCourse(id, courseId, 1);
            }
            case "PUT userCourse": {
                int courseId = needInt(b, "courseId");
                Integer id = auth(u).subscribed.remove(courseId);
                if (id == null) throw new Fail(404, "course " + courseId + " is not subscribed");
                return userCourse(id, courseId, 0);
            }
            case "PUT userCourse/del_multi": {
                auth(u);
                JsonElement ids = b.get("courseIds");
                if (ids == null || !ids.isJsonArray()) throw new Fail(400, "missing courseIds");
                for (JsonElement e : ids.getAsJsonArray()) u.subscribed.remove(e.getAsInt());
                return new JsonObject();
            }
            case "POST comment": {
                auth(u);
                int partId = needInt(b, "partId");
                item(parts, partId, "part");
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId++);
                c.addProperty("partId", partId);
                c.addProperty("body", need(b, "body"));
                c.addProperty("userId", u.id);
                c.addProperty("userName", u.name);
                c.addProperty("createdAt", date(new Date()));
                comments.add(c);
                return c;
            }
            case "POST pingpp/charge":
                auth(u);
                return charge(b);
        }
        if (route.startsWith("GET course/")) {
            return course(u, item(courses, Integer.parseInt(route.substring(11)), "course"));
        }
        throw new Fail(404, "no such endpoint: " + route);
    }

    private JsonObject signUp(JsonObject b) {
        String name = need(b, "name"), password = need(b, "password");
        String email = blank(str(b, "email")) ? null : str(b, "email");
        String mobile = blank(str(b, "mobile")) ? null : str(b, "mobile");
        if (email == null && mobile == null) throw new Fail(400, "an email or a mobile number is needed");
        if (find(name) != null || find(email) != null || find(mobile) != null) throw new Fail(403, "already registered");
        User u = newUser(name);
        u.password = password;
        u.email = email;
        u.mobile = mobile;
        u.logoUrl = str(b, "logoUrl");
        return userJson(u);
    }

    private JsonObject login(HttpExchange ex, JsonObject b) {
        User u;
        if (b.has("provider") || b.has("uid")) {
            // third-party login: the provider's uid names the account; created on first login
            String key = need(b, "provider") + ":" + need(b, "uid");
            u = null;
            for (User x : users) if (key.equals(x.key)) u = x;
            if (u == null) {
                u = newUser(str(b, "name"));
                u.key = key;
            }
            u.thirdPartyAvatar = str(b, "avatar");
        } else {
            u = find(str(b, "name"));
            if (u == null || u.password == null || !u.password.equals(str(b, "password"))) {
                throw new Fail(403, "wrong name or password");
            }
        }
        if (u.token == null) {
            u.token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(u.token, u);
        }
        ex.getResponseHeaders().set("token", u.token);
        return userJson(u);
    }

    private JsonObject updateUser(User u, JsonObject b) {
        String name = str(b, "name");
        if (name != null) {
            User other = find(name);
            if (other != null && other != u) throw new Fail(403, "name already taken");
            u.name = name;
        }
        if (str(b, "city") != null) u.city = str(b, "city");
        if (str(b, "school") != null) u.school = str(b, "school");
        if (str(b, "grade") != null) u.grade = str(b, "grade");
        if (str(b, "logoUrl") != null) u.logoUrl = str(b, "logoUrl");
        Integer gender = intOf(b, "gender");
        if (gender != null) u.gender = gender;
        String birthday = str(b, "birthday");
        if (birthday != null) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d"); // also reads yyyy-MM-dd
                f.setLenient(false);
                u.birthday = birthday.isEmpty() ? null : f.parse(birthday);
            } catch (ParseException e) {
                throw new Fail(400, "bad birthday: " + birthday);
            }
        }
        return userJson(u);
    }

    private JsonObject resetPassword(JsonObject b, String field) {
        String to = need(b, field), password = need(b, "newPassword");
        String code = str(b, "code");
        if (code == null || !code.equals(codes.get(to))) throw new Fail(403, "wrong code");
        for (User x : users) {
            if (to.equals(field.equals("mobile") ? x.mobile : x.email)) {
                x.password = password;
                return new JsonObject();
            }
        }
        throw new Fail(404, "no account with " + field + " " + to);
    }

    /**
     * The code is only printed to standard output and kept in codes for lastCode to read. Nothing
     * reaches a phone or mailbox, as it would through a real text or mail gateway. A draw of 23
     * gives 100023, so every code has six digits.
     */
    private JsonObject sendCode(String to, String gateway) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(to, code);
        System.out.println("[course server " + gateway + "] code for " + to + ": " + code);
        return new JsonObject();
    }

    /** A new charge: what the payment screen logs (id, channel, amount) and what was bought (metadata kind and id). */
    private JsonObject charge(JsonObject b) {
        String kind = b.has("genreId") ? "genre" : b.has("majorId") ? "major" : b.has("courseId") ? "course" : null;
        if (kind == null) throw new Fail(400, "nothing to buy: genreId, majorId or courseId is needed");
        int id = needInt(b, kind + "Id");
        item(kind.equals("genre") ? genres : kind.equals("major") ? majors : courses, id, kind);
        JsonObject ch = new JsonObject();
        ch.addProperty("id", "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        ch.addProperty("channel", need(b, "channel"));
        ch.addProperty("amount", needInt(b, "amount"));
        JsonObject meta = new JsonObject();
        meta.addProperty("kind", kind);
        meta.addProperty("id", id);
        ch.add("metadata", meta);
        return ch;
    }

    /**
     * The CC service answers with the real video file. This stub answers with made-up bytes, as
     * many as the catalogue gives for that video and definition. It honours only the open Range
     * form bytes=N-. Any other form is ignored, and the whole video goes out with status 200. For
     * example, bytes=0-99 gets the whole video here, while a range-capable HTTP server would send
     * just those hundred bytes with status 206.
     */
    private void video(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String videoId = need(q, "videoId");
        JsonObject sizes = catalog.getAsJsonObject("videos").getAsJsonObject(videoId);
        if (sizes == null) throw new Fail(404, "unknown video " + videoId);
        if (path.equals("cc/definitions")) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : sizes.entrySet()) {
                o.add(e.getKey(), catalog.getAsJsonObject("definitions").get(e.getKey()));
            }
            send(ex, 200, o);
            return;
        }
        if (!path.equals("cc/video")) throw new Fail(404, "no such endpoint: " + path);
        String definition = need(q, "definition");
        JsonElement size = sizes.get(definition);
        if (size == null) throw new Fail(404, "video " + videoId + " has no definition " + definition);
        long total = size.getAsLong(), from = 0, to = total - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-").matcher(range == null ? "" : range.trim());
        boolean partial = m.matches();
        if (partial) {
            from = Long.parseLong(m.group(1));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                throw new Fail(416, "range not satisfiable");
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        // the same bytes on every request, computed from the video, definition and offset
        int seed = (videoId + "-" + definition).hashCode();
        byte[] buf = new byte[8192];
        try (OutputStream out = ex.getResponseBody()) {
            for (long i = from; i <= to; ) {
                int n = (int) Math.min(buf.length, to - i + 1);
                for (int k = 0; k < n; k++, i++) buf[k] = (byte) (seed + i * 7 + (i >> 10));
                out.write(buf, 0, n);
            }
        }
    }

    /** GET img/<kind>/<name>: the placeholder picture of that kind. */
    private void image(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        InputStream in = parts.length == 3 ? CourseServer.class.getResourceAsStream("/courseserver/img/" + parts[1] + ".png") : null;
        if (in == null) throw new Fail(404, "no picture " + path);
        try (InputStream png = in) {
            reply(ex, 200, "image/png", readAll(png));
        }
    }

    // ---- catalogue objects with the requesting user's paid state

    private JsonObject course(User u, JsonObject c) {
        int majorId = c.get("majorId").getAsInt();
        int genreId = majors.get(majorId).get("genreId").getAsInt();
        int days = daysLeft(u, "course:" + c.get("id").getAsInt(), "major:" + majorId, "genre:" + genreId);
        JsonObject o = copy(c);
        o.addProperty("paid", days > 0);
        o.addProperty("daysLeft", String.valueOf(days));
        return o;
    }

    private JsonObject major(User u, JsonObject m) {
        int days = daysLeft(u, "major:" + m.get("id").getAsInt(), "genre:" + m.get("genreId").getAsInt());
        JsonObject o = copy(m);
        o.addProperty("paid", days > 0);
        o.addProperty("daysLeft", String.valueOf(days));
        return o;
    }

    /** Days left of the latest of these purchases, each valid for 365 days; 0 when none is valid. */
    private int daysLeft(User u, String... keys) {
        long latest = 0;
        for (String k : keys) {
            Long at = u == null ? null : u.bought.get(k);
            if (at != null) latest = Math.max(latest, at);
        }
        return latest == 0 ? 0 : (int) Math.max(0, 365 - (System.currentTimeMillis() - latest) / DAY);
    }

    private JsonArray courseList(User u, JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) a.add(course(u, courses.get(id.getAsInt())));
        return a;
    }

    private JsonArray filter(String list, String key, int value) {
        JsonArray a = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) a.add(e);
        }
        return a;
    }

    private JsonObject userCourse(int id, int courseId, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("courseId", courseId);
        o.addProperty("status", status);
        return o;
    }

    private JsonObject userJson(User u) {
        Long typeCodeAt = u.bought.get("genre:2");
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("logoUrl", u.logoUrl);
        o.addProperty("thirdPartyAvatar", u.thirdPartyAvatar);
        o.addProperty("birthday", u.birthday == null ? null : date(u.birthday));
        o.addProperty("gender", u.gender);
        o.addProperty("city", u.city);
        o.addProperty("school", u.school);
        o.addProperty("grade", u.grade);
        o.addProperty("typeCodeAt", typeCodeAt == null ? null : date(new Date(typeCodeAt)));
        return o;
    }

    // ---- users

    private User newUser(String name) {
        User u = new User();
        u.id = nextId++;
        u.name = name;
        users.add(u);
        return u;
    }

    /** The user whose name, email or mobile is this; null for none. */
    private User find(String login) {
        if (blank(login)) return null;
        for (User x : users) {
            if (login.equals(x.name) || login.equals(x.email) || login.equals(x.mobile)) return x;
        }
        return null;
    }

    /** The user of the request's token header; null for none. */
    private User user(HttpExchange ex) {
        return tokens.get(ex.getRequestHeaders().getFirst("token"));
    }

    private static User auth(User u) {
        if (u == null) throw new Fail(401, "login required");
        return u;
    }

    // ---- small helpers

    private Map<Integer, JsonObject> index(String list) {
        Map<Integer, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : catalog.getAsJsonArray(list)) m.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        return m;
    }

    private static JsonObject item(Map<Integer, JsonObject> items, int id, String kind) {
        JsonObject o = items.get(id);
        if (o == null) throw new Fail(404, "no " + kind + " " + id);
        return o;
    }

    private static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    /** The client's date format; written in this JVM's zone, as the client reads it back in its own. */
    private static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(d);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static String need(JsonObject o, String key) {
        String s = str(o, key);
        if (blank(s)) throw new Fail(400, "missing " + key);
        return s;
    }

    private static int needInt(JsonObject o, String key) {
        Integer i = intOf(o, key);
        if (i == null) throw new Fail(400, "missing " + key);
        return i;
    }

    private static String need(Map<String, String> q, String key) {
        String s = q.get(key);
        if (blank(s)) throw new Fail(400, "missing " + key);
        return s;
    }

    private static int intParam(Map<String, String> q, String key) {
        return Integer.parseInt(need(q, key).trim());
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"),
                        URLDecoder.decode(i < 0 ? "" : p.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        try {
            JsonElement e = new JsonParser().parse(s);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Fail(400, "the body must be a JSON object");
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** Answers JSON; the catalogue's picture paths (/img/...) go out on this server's own address. */
    private void send(HttpExchange ex, int code, JsonElement json) throws IOException {
        String text = GSON.toJson(json).replace("\"/img/", "\"" + url() + "/img/");
        reply(ex, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
