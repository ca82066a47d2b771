// Stand-in for the app's backend API: a JDK HttpServer on 127.0.0.1 answering from backend.json and the requests.
package com.ys.resemble.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replies use the BaseResponse keys code (0 = ok), message and result. Users (data "users") are
 * found by the token header, else by the device_id header, and made on first sight. Stats calls are
 * recorded per path. Episode URLs point at /files/VOD_EPISODE.mp4 on this server.
 */
public class BackendServer {
    /** The port R.string.base_url names, used by main without an argument. */
    public static final int DEFAULT_PORT = 8790;
    /** The data file when it is not on the class path, relative to the project folder. */
    public static final String DATA_PATH = "stubs/java/com/ys/resemble/stub/backend.json";
    private static final Gson GSON = new Gson();
    private static final Pattern FILE = Pattern.compile("(\\d+)_(\\d+)\\.mp4");
    private static final Map<String, List<JsonObject>> calls = new HashMap<>();
    private static final Map<Integer, Integer> urges = new HashMap<>();
    private static HttpServer server;
    private static JsonObject data;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend at http://127.0.0.1:" + port + "/");
    }

    /** Loads the data afresh and serves it on the port (0: a free one); returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        InputStream in = BackendServer.class.getResourceAsStream("backend.json");
        try (Reader reader = new InputStreamReader(in != null ? in : new FileInputStream(DATA_PATH), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        calls.clear();
        urges.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The live data; a test may change it between calls. */
    public static synchronized JsonObject data() {
        return data;
    }

    /** The request bodies recorded for a stats path such as "/api/stat/ad", oldest first. */
    public static synchronized List<JsonObject> calls(String path) {
        return new ArrayList<>(calls.getOrDefault(path, new ArrayList<>()));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            JsonElement parsed = body.size() == 0 ? null : new JsonParser().parse(body.toString("UTF-8"));
            JsonObject request = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            JsonObject reply;
            synchronized (BackendServer.class) {
                reply = answer(path, request, user(ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("device_id")), base);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no call " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject answer(String path, JsonObject request, JsonObject user, String base) {
        JsonObject vod = find(data.getAsJsonArray("vods"), num(request, "vod_id"));
        switch (path) {
            case "/api/user/init_device": {
                if (user.get("invited_by") == null && !str(request, "invited_by").isEmpty()) {
                    user.addProperty("invited_by", str(request, "invited_by"));
                }
                JsonObject info = new JsonObject();
                for (String key : new String[]{"user_id", "token", "login_type", "create_time"}) {
                    info.add(key, user.get(key));
                }
                JsonObject sysConf = data.getAsJsonObject("sys_conf").deepCopy();
                JsonArray apiConf = new JsonArray();
                apiConf.add(base);
                sysConf.add("api_conf", apiConf);
                JsonObject result = new JsonObject();
                result.add("user_info", info);
                result.add("sys_conf", sysConf);
                return ok(result);
            }
            case "/api/user/info": {
                JsonObject info = new JsonObject();
                info.add("user_id", user.get("user_id"));
                // VIP is paid for, and nothing here sells it.
                info.addProperty("is_vip", 0);
                return ok(info);
            }
            case "/api/feedback/add": {
                if (str(request, "content").trim().isEmpty()) {
                    return fail("请输入反馈内容");
                }
                JsonObject record = new JsonObject();
                record.add("user_id", user.get("user_id"));
                for (String key : new String[]{"type", "content", "flag"}) {
                    record.add(key, request.get(key));
                }
                JsonElement reply = data.getAsJsonObject("feedback_replies").get(str(request, "type"));
                record.addProperty("reply_content", reply == null ? "" : reply.getAsString());
                data.getAsJsonArray("feedback_records").add(record);
                return ok(new JsonPrimitive(String.valueOf(data.getAsJsonArray("feedback_records").size())));
            }
            case "/api/feedback/record": {
                // The user's records, newest first.
                JsonArray records = new JsonArray();
                JsonArray all = data.getAsJsonArray("feedback_records");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (num(all.get(i).getAsJsonObject(), "user_id") == num(user, "user_id")) {
                        records.add(all.get(i));
                    }
                }
                return ok(records);
            }
            case "/api/search/hot":
                return ok(data.get("hot_searches"));
            case "/api/search/extend_word": {
                JsonArray words = new JsonArray();
                for (JsonObject found : search(str(request, "kw"), "vod_name")) {
                    JsonObject word = new JsonObject();
                    word.add("vod_name", found.get("vod_name"));
                    words.add(word);
                }
                return ok(words);
            }
            case "/api/search/list": {
                JsonArray list = new JsonArray();
                search(str(request, "kw"), "vod_name", "vod_director", "vod_actor").forEach(list::add);
                return ok(list);
            }
            case "/api/ad/info":
                return data.has("ad_info") ? ok(data.get("ad_info")) : fail("no ad config");
            case "/api/sys/conf": {
                JsonElement value = data.getAsJsonObject("public_sys_conf").get(str(request, "conf_key"));
                if (value == null) {
                    return fail("no config " + str(request, "conf_key"));
                }
                return ok(new JsonPrimitive(value.isJsonPrimitive() ? value.getAsString() : GSON.toJson(value)));
            }
            case "/api/sys/conf_ad": {
                JsonElement value = data.getAsJsonObject("public_sys_conf").get(str(request, "conf_key"));
                return value != null && value.isJsonObject() ? ok(value) : fail("no config " + str(request, "conf_key"));
            }
            case "/api/collection/video":
            case "/api/collection/special": {
                JsonElement list = data.getAsJsonObject(path.endsWith("video") ? "video_collections" : "special_collections").get(str(request, "type"));
                return ok(list != null ? list : new JsonArray());
            }
            case "/api/stat/ad":
            case "/api/stat/short_video_ad":
            case "/api/stat/event":
            case "/api/stat/three_url":
                return ok(new JsonPrimitive(String.valueOf(record(path, request))));
            case "/api/vod/download_stat":
                return vod == null ? fail("视频不存在") : ok(new JsonPrimitive(String.valueOf(record(path, request))));
            case "/api/vod/urge_more": {
                if (vod == null) {
                    return fail("视频不存在");
                }
                int count = urges.merge(num(request, "vod_id"), 1, Integer::sum);
                JsonObject result = new JsonObject();
                result.addProperty("msg", String.format(data.get("urge_more_msg").getAsString(), str(vod, "vod_name"), count));
                return ok(result);
            }
            case "/api/vod/collection": {
                JsonObject episode = vod == null ? null : find(vod.getAsJsonArray("vod_collection"), num(request, "collection_id"));
                return episode == null ? fail("剧集不存在") : ok(episode(vod, episode, base));
            }
            case "/api/vod/other_collection":
            case "/api/vod/detail": {
                if (vod == null) {
                    return fail("视频不存在");
                }
                JsonObject result = vod.deepCopy();
                JsonArray episodes = new JsonArray();
                for (JsonElement episode : vod.getAsJsonArray("vod_collection")) {
                    episodes.add(episode(vod, episode.getAsJsonObject(), base));
                }
                result.add("vod_collection", episodes);
                // The series' collections (this video among them), and the other videos as recommendations.
                JsonArray extras = new JsonArray();
                JsonArray recommend = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("vods")) {
                    JsonObject other = e.getAsJsonObject();
                    if (!str(vod, "series").isEmpty() && str(vod, "series").equals(str(other, "series"))) {
                        JsonObject extra = new JsonObject();
                        extra.add("id", other.get("id"));
                        extra.add("extra_name", other.get("extra_name"));
                        extra.addProperty("position", extras.size());
                        extras.add(extra);
                    } else if (num(other, "id") != num(vod, "id")) {
                        JsonObject video = other.deepCopy();
                        video.remove("vod_collection");
                        recommend.add(video);
                    }
                }
                JsonArray specials = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("detail_specials")) {
                    JsonObject special = e.getAsJsonObject().deepCopy();
                    JsonArray ids = (JsonArray) special.remove("vod_ids");
                    if (ids.contains(new JsonPrimitive(num(vod, "id")))) {
                        special.addProperty("vod_num", ids.size());
                        specials.add(special);
                    }
                }
                result.add("extra_list", extras);
                result.add("recommend_list", recommend);
                result.add("special_list", specials);
                return ok(result);
            }
            case "/api/comment/list": {
                JsonArray comments = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("vod_comments")) {
                    JsonObject comment = e.getAsJsonObject().deepCopy();
                    if (num(comment, "vod_id") == num(request, "vod_id")) {
                        // The first three replies come along; the rest are paged by /api/comment/replies.
                        JsonArray replies = (JsonArray) comment.remove("replies");
                        JsonArray first = new JsonArray();
                        for (int i = 0; i < Math.min(3, replies.size()); i++) {
                            first.add(replies.get(i));
                        }
                        comment.add("discuss_list", first);
                        comment.addProperty("discuss_count", replies.size());
                        comments.add(comment);
                    }
                }
                return ok(comments);
            }
            case "/api/comment/replies": {
                JsonObject comment = find(data.getAsJsonArray("vod_comments"), num(request, "comment_id"));
                if (comment == null) {
                    return fail("评论不存在");
                }
                JsonArray page = new JsonArray();
                for (JsonElement reply : comment.getAsJsonArray("replies")) {
                    if (num(reply.getAsJsonObject(), "id") > num(request, "last_id") && page.size() < data.get("reply_page_size").getAsInt()) {
                        page.add(reply);
                    }
                }
                return ok(page);
            }
            case "/api/comment/reply": {
                JsonObject comment = find(data.getAsJsonArray("vod_comments"), num(request, "comment_id"));
                if (comment == null) {
                    return fail("评论不存在");
                }
                if (str(request, "content").trim().isEmpty()) {
                    return fail("回复内容不能为空");
                }
                int replyId = 0;
                for (JsonElement e : data.getAsJsonArray("vod_comments")) {
                    for (JsonElement reply : e.getAsJsonObject().getAsJsonArray("replies")) {
                        replyId = Math.max(replyId, num(reply.getAsJsonObject(), "id"));
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("id", replyId + 1);
                reply.add("user_id", user.get("user_id"));
                reply.addProperty("nickname", "用户" + num(user, "user_id"));
                reply.addProperty("content", str(request, "content"));
                comment.getAsJsonArray("replies").add(reply);
                return ok(reply);
            }
            case "/api/comment/del_reply": {
                for (JsonElement e : data.getAsJsonArray("vod_comments")) {
                    JsonArray replies = e.getAsJsonObject().getAsJsonArray("replies");
                    JsonObject reply = find(replies, num(request, "id"));
                    if (reply != null) {
                        if (num(reply, "user_id") != num(user, "user_id")) {
                            return fail("只能删除自己的回复");
                        }
                        replies.remove(reply);
                        return ok(new JsonPrimitive("ok"));
                    }
                }
                return fail("回复不存在");
            }
            case "/api/home/modules": {
                JsonArray modules = data.getAsJsonObject("home_modules").getAsJsonArray(str(request, "channel"));
                if (modules == null) {
                    return fail("no channel " + str(request, "channel"));
                }
                JsonArray result = new JsonArray();
                for (JsonElement element : modules) {
                    JsonObject module = element.getAsJsonObject().deepCopy();
                    JsonArray blocks = new JsonArray();
                    for (JsonElement topicId : module.remove("topic_ids").getAsJsonArray()) {
                        blocks.add(block(find(data.getAsJsonArray("topics"), topicId.getAsInt()), ""));
                    }
                    module.add("block_list", blocks);
                    result.add(module);
                }
                return ok(result);
            }
            case "/api/home/banner": {
                JsonArray result = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("banners")) {
                    result.add(find(data.getAsJsonArray("vods"), id.getAsInt()));
                }
                return ok(result);
            }
            case "/api/topic/vods": {
                JsonObject topic = find(data.getAsJsonArray("topics"), num(request, "topic_id"));
                return topic == null ? fail("专题不存在") : ok(block(topic, request.has("vod_ids") ? str(request, "vod_ids") : null));
            }
            default:
                return null;
        }
    }

    /**
     * A topic as a block (topic_id, topic_name, vod_list): all its videos when skip is null, else the
     * next batch_size of them whose ids are not in skip (comma-joined), starting over when none are left.
     */
    private static JsonObject block(JsonObject topic, String skip) {
        List<String> skipped = Arrays.asList(skip == null ? new String[0] : skip.split(","));
        int size = skip == null ? Integer.MAX_VALUE : data.get("batch_size").getAsInt();
        JsonArray videos = new JsonArray();
        for (JsonElement id : topic.getAsJsonArray("vod_ids")) {
            if (videos.size() < size && !skipped.contains(id.getAsString())) {
                videos.add(find(data.getAsJsonArray("vods"), id.getAsInt()));
            }
        }
        if (videos.size() == 0 && skip != null && !skip.isEmpty()) {
            return block(topic, "");
        }
        JsonObject block = new JsonObject();
        block.add("topic_id", topic.get("id"));
        block.add("topic_name", topic.get("topic_name"));
        block.add("vod_list", videos);
        return block;
    }

    /** The user holding the token, else the device's, else a new one for the device. */
    private static JsonObject user(String token, String deviceId) {
        JsonArray users = data.getAsJsonArray("users");
        String device = deviceId == null ? "" : deviceId;
        for (JsonElement user : users) {
            if (token != null && !token.isEmpty() && token.equals(str(user.getAsJsonObject(), "token"))) {
                return user.getAsJsonObject();
            }
        }
        for (JsonElement user : users) {
            if (device.equals(str(user.getAsJsonObject(), "device_id"))) {
                return user.getAsJsonObject();
            }
        }
        int userId = data.get("first_user_id").getAsInt();
        for (JsonElement user : users) {
            userId = Math.max(userId, num(user.getAsJsonObject(), "user_id") + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("device_id", device);
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        user.add("login_type", data.get("login_type"));
        user.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        users.add(user);
        return user;
    }

    /** An episode as VideoBean: its data plus play/download URL, token, time and check key. */
    private static JsonObject episode(JsonObject vod, JsonObject episode, String base) {
        JsonObject bean = episode.deepCopy();
        String name = num(vod, "id") + "_" + num(episode, "id");
        bean.addProperty("vod_url", base + "files/" + name + ".mp4");
        bean.addProperty("vod_token", Integer.toHexString(("vod" + name).hashCode()));
        String curTime = String.valueOf(System.currentTimeMillis() / 1000);
        bean.addProperty("cur_time", curTime);
        bean.addProperty("ck", Integer.toHexString((name + curTime).hashCode()));
        // One play line per data "play_lines"; each line after the first marks its URL.
        JsonArray lines = new JsonArray();
        for (JsonElement line : data.getAsJsonArray("play_lines")) {
            JsonObject entry = new JsonObject();
            entry.add("name", line);
            entry.addProperty("url", bean.get("vod_url").getAsString() + (lines.size() == 0 ? "" : "?line=" + (lines.size() + 1)));
            lines.add(entry);
        }
        bean.add("play_list", lines);
        return bean;
    }

    /** A few KB of made-up video bytes for a known episode; honours "Range: bytes=N-". */
    private static void sendFile(HttpExchange ex, String name) throws IOException {
        Matcher m = FILE.matcher(name);
        JsonObject vod;
        synchronized (BackendServer.class) {
            vod = m.matches() ? find(data.getAsJsonArray("vods"), Integer.parseInt(m.group(1))) : null;
        }
        if (vod == null || find(vod.getAsJsonArray("vod_collection"), Integer.parseInt(m.group(2))) == null) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = new byte[data.get("video_file_size").getAsInt()];
        byte[] head = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'};
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = i < head.length ? head[i] : (byte) (name.hashCode() + i * 31);
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Math.min(bytes.length, Integer.parseInt(range.substring(6, range.length() - 1)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        send(ex, range != null ? 206 : 200, "video/mp4", Arrays.copyOfRange(bytes, from, bytes.length));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static int record(String path, JsonObject request) {
        List<JsonObject> list = calls.computeIfAbsent(path, k -> new ArrayList<>());
        list.add(request);
        return list.size();
    }

    /** The vods with the keyword (any case) in one of the fields; none for an empty keyword. */
    private static List<JsonObject> search(String keyword, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("vods")) {
            for (String field : fields) {
                if (!keyword.isEmpty() && str(item.getAsJsonObject(), field).toLowerCase().contains(keyword.toLowerCase())) {
                    found.add(item.getAsJsonObject());
                    break;
                }
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray list, int id) {
        for (JsonElement item : list) {
            if (num(item.getAsJsonObject(), "id") == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "ok");
        reply.add("result", result);
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("message", message);
        return reply;
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
