// Stand-in for the app's backend, which can't be had: the seed catalogue and the state kept while it runs.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Store {

    /** Kinds, the first letter of every collect/share/comment key ("g12"). Strategies and cheap deals share one id space. */
    static final String GOODS = "g", ADVICE = "a", VENDOR = "v";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        int id;
        String mobile, password, name, photo = "images/avatar/default.png", qqID, weixinID;
        /** Collected keys in the order they were collected. */
        final Set<String> collected = new LinkedHashSet<>();
        final List<JsonObject> messages = new ArrayList<>();
    }

    static final class Comment {
        int id, userId, replyUserId;
        String content, date;
    }

    String base = "";
    final JsonObject seed = Json.seed();
    final Map<String, JsonObject> items = new HashMap<>();
    final Map<String, List<JsonObject>> lists = new HashMap<>();
    final Map<String, Integer> counts = new HashMap<>();
    final Map<String, Integer> shares = new HashMap<>();
    final Map<String, List<Comment>> comments = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Set<Integer>> joined = new HashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int nextUser = 1, nextComment = 1, nextMessage = 1, nextUpload = 1;

    Store() {
        load(GOODS, "goods");
        load(ADVICE, "strategies");
        load(ADVICE, "cheap");
        load(VENDOR, "vendors");
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("start_date", LocalDate.now().plusDays(Json.i(a, "startDays")).atStartOfDay().format(TIME));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            newUser(Json.s(o, "mobile"), Json.s(o, "name"), "").password = Json.s(o, "password");
        }
    }

    private void load(String kind, String name) {
        List<JsonObject> list = lists.computeIfAbsent(kind, k -> new ArrayList<>());
        for (JsonElement e : seed.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            String key = kind + Json.i(o, "id");
            o.addProperty("key", key);
            o.addProperty("cheap", name.equals("cheap"));
            items.put(key, o);
            list.add(o);
            counts.put(key, Json.i(o, "tongji"));
            shares.put(key, Json.i(o, "sharenum"));
        }
    }

    JsonObject item(String kind, int id) {
        JsonObject o = items.get(kind + id);
        if (o == null) {
            throw new Json.Fail(-1, "内容不存在");
        }
        return o;
    }

    List<JsonObject> list(String kind) {
        return lists.get(kind);
    }

    static boolean cheap(JsonObject e) {
        return e.get("cheap").getAsBoolean();
    }

    /** Absolute URL on this server for a host-relative path; values with a scheme and empty values stay as they are. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.matches("[A-Za-z][A-Za-z0-9+.-]*:.*")) {
            return path == null ? "" : path;
        }
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    String link(String template, int id) {
        return abs(Json.s(seed.getAsJsonObject("links"), template).replace("{id}", String.valueOf(id)));
    }

    /** The list photo: the first of the "|"-joined paths. */
    String photo(JsonObject e) {
        return abs(Json.s(e, "photo").split("\\|")[0]);
    }

    int isStatus(User u, JsonObject e) {
        return u != null && u.collected.contains(Json.s(e, "key")) ? 1 : 0;
    }

    /** The common list cell: tongji, isStatus, name (cheap deals prefixed "JHS9" when asked), photo, id. */
    JsonObject cell(JsonObject e, User u, boolean jhs9) {
        String name = (jhs9 && cheap(e) ? "JHS9" : "") + Json.s(e, "name");
        JsonObject o = Json.obj("tongji", counts.get(Json.s(e, "key")), "isStatus", isStatus(u, e), "name", name,
                "photo", photo(e), "id", Json.i(e, "id"));
        if (e.has("price")) {
            o.addProperty("price", Json.i(e, "price"));
        }
        return o;
    }

    /** The detail screens' bean: counters, name, page link, state, share text and photo. */
    JsonObject detail(JsonObject e, User u) {
        String key = Json.s(e, "key");
        List<Comment> cs = comments.get(key);
        return Json.obj("tongji", counts.get(key), "sharenum", shares.get(key), "commentzs", cs == null ? 0 : cs.size(),
                "name", Json.s(e, "name"), "link", link(key.startsWith(VENDOR) ? "vendor" : "advice", Json.i(e, "id")),
                "isStatus", isStatus(u, e), "content", Json.s(e, "content"), "photo", photo(e));
    }

    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        int from = (Math.max(pageNo, 1) - 1) * pageSize;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    User user(int id) {
        return users.get(id);
    }

    User needUser(int id) {
        if (id == 0) {
            throw new Json.Fail(-4, "请先登录");
        }
        User u = users.get(id);
        if (u == null) {
            throw new Json.Fail(-5, "用户不存在");
        }
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User needMobile(String mobile) {
        User u = byMobile(mobile);
        if (u == null) {
            throw new Json.Fail(-5, "用户不存在");
        }
        return u;
    }

    User byThird(boolean qq, String thirdId) {
        for (User u : users.values()) {
            if (thirdId.equals(qq ? u.qqID : u.weixinID)) {
                return u;
            }
        }
        return null;
    }

    /** A new account, with its own copy of the seed messages. */
    User newUser(String mobile, String name, String photo) {
        User u = new User();
        u.id = nextUser++;
        u.mobile = mobile;
        u.name = name.isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : name;
        if (!photo.isEmpty()) {
            u.photo = photo;
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("id", nextMessage++);
            u.messages.add(0, m);
        }
        users.put(u.id, u);
        return u;
    }

    /** A new session: the token and the user as admin[0]. */
    JsonObject login(User u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        JsonObject o = Json.ok(msg);
        o.addProperty("token", token);
        o.add("admin", Json.arr(Collections.singletonList(
                Json.obj("id", u.id, "mobile", u.mobile, "name", u.name, "photo", abs(u.photo)))));
        return o;
    }

    /** The last captcha sent to the mobile must match; it stays valid until used by a change or replaced. */
    void checkCaptcha(String mobile, String captcha) {
        String c = captchas.get(mobile);
        if (c == null || !c.equals(captcha)) {
            throw new Json.Fail(-2, "验证码错误或者已失效请重新获取");
        }
    }

    String upload(byte[] image, int userId) {
        String path = "upload/avatar/" + userId + "_" + nextUpload++ + ".jpg";
        uploads.put("/" + path, image);
        return path;
    }

    Comment addComment(String key, User u, String content, int replyTo) {
        List<Comment> cs = comments.computeIfAbsent(key, k -> new ArrayList<>());
        Comment c = new Comment();
        if (replyTo != 0) {
            for (Comment o : cs) {
                if (o.id == replyTo) {
                    c.replyUserId = o.userId;
                }
            }
            if (c.replyUserId == 0) {
                throw new Json.Fail(-1, "回复的评论不存在");
            }
        }
        c.id = nextComment++;
        c.userId = u.id;
        c.content = content;
        c.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        cs.add(0, c);
        return c;
    }

    /** The item's comments, newest first, with the current names and photos of their writers. */
    JsonObject commentList(String key, String msg) {
        List<JsonObject> out = new ArrayList<>();
        List<Comment> cs = comments.get(key);
        for (Comment c : cs == null ? Collections.<Comment>emptyList() : cs) {
            User w = users.get(c.userId);
            User to = users.get(c.replyUserId);
            out.add(Json.obj("id", c.id, "userName", w.name, "commentNmae", to == null ? "" : to.name,
                    "comment_date", c.date, "content", c.content, "userPhoto", abs(w.photo)));
        }
        return Json.items(msg, out);
    }

    boolean started(JsonObject activity) {
        return !LocalDateTime.parse(Json.s(activity, "start_date"), TIME).isAfter(LocalDateTime.now());
    }

    Set<Integer> joined(int activityId) {
        return joined.computeIfAbsent(activityId, k -> new HashSet<>());
    }
}
