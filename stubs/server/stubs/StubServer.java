// The replacement of the app's server for runs and tests: answers every endpoint under /ServiceApp.svc/ from stubs/server/data.json.
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private static final String DIR = "stubs/server/", PREFIX = "/ServiceApp.svc/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer shared;

    /** The loaded data; tests may change it. Requests are answered holding its lock: synchronized (data). */
    public final JsonObject data;
    /** The query parameters of each Add_ClientS request, oldest first. */
    public final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer http;

    private StubServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), loading stubs/server/data.json from the working dir. */
    public static StubServer start(int port) {
        try {
            String json = new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final StubServer server = new StubServer(http, JsonParser.parseString(json).getAsJsonObject());
            http.createContext(PREFIX, server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that its dispatcher thread is a daemon too: the server never keeps a JVM alive.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One server per class loader (Robolectric gives each sandbox its own); points the app's setting "dxtt.server" at
     * it, so call it before the app's HttpConstants loads. Don't stop it.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("dxtt.server", shared.base());
        }
        return shared;
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdown();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.base());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(PREFIX.length());
            if (name.startsWith("files/")) {
                file(ex, name.substring("files/".length()));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String json;
            synchronized (data) {
                JsonObject answer = answer(name, q);
                json = answer == null ? null : GSON.toJson(answer);
            }
            if (json == null) send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer to endpoint name, or null for an unknown endpoint. */
    private JsonObject answer(String name, Map<String, String> q) {
        String title = q.get("title");
        JsonObject user;
        switch (name) {
            case "category": return ok("category", data.get("category"));
            case "categoryvedio": return ok("category", data.get("categoryvedio"));
            case "OnlyColumn": return ok("categorya", page(select("articles", null), q));
            case "articlec": return known(title) ? ok("categorya", page(select("articles", title), q)) : fail("没有该栏目");
            case "categoryd": return known(title) ? ok("categoryd", page(select("experts", title), q)) : fail("没有该栏目");
            case "selarticle":
                JsonArray found = new JsonArray();
                for (JsonObject a : select("articles", null)) if (str(a, "id").equals(q.get("id"))) found.add(a);
                return found.size() == 0 ? fail("没有该文章") : ok("categorya", found);
            case "selkeyword":
                JsonArray keywords = new JsonArray();
                for (JsonElement k : data.getAsJsonArray("keywords")) keywords.add(object("title", k));
                return reply("200", str(data, "keytime"), "selkeyword", keywords);
            case "contactus": return ok("contactus", data.get("contactus"));
            case "selswt":
            case "onecaseswt":
                JsonElement province = data.getAsJsonObject("provinces").get(String.valueOf(q.get("province")));
                if (province == null) return fail("该地区暂无咨询服务");
                if (name.equals("selswt")) return ok("selswt", province.getAsJsonObject().get("selswt"));
                JsonArray links = new JsonArray();
                for (JsonElement link : province.getAsJsonObject().getAsJsonArray("onecaseswt")) links.add(object("link", link));
                return ok("onecaseswt", links);
            case "version": return ok("version", data.get("version"));
            case "login":
                user = user("telphone", q.get("phone"));
                if (user == null || !str(user, "pwd").equals(q.get("pwd"))) return fail("手机号或密码错误");
                JsonObject u = new JsonObject();
                for (String key : new String[] {"id", "telphone", "pwd", "face", "username"}) u.addProperty(key, str(user, key));
                return reply("200", "登录成功", "user", u);
            case "rename":
                user = user("telphone", q.get("phone"));
                if (user == null) return fail("用户不存在");
                if (empty(q.get("nickname"))) return fail("昵称不能为空");
                user.addProperty("username", q.get("nickname"));
                return reply("200", "修改成功", null, null);
            case "ChangePassword":
                user = user("telphone", q.get("phone"));
                if (user == null) return fail("用户不存在");
                if (!str(user, "pwd").equals(q.get("oldpwd"))) return fail("原密码错误");
                if (empty(q.get("pwd"))) return fail("新密码不能为空");
                user.addProperty("pwd", q.get("pwd"));
                return reply("200", "修改成功", null, null);
            case "mycollect":
                user = user("id", q.get("userid"));
                if (user == null) return fail("请先登录");
                JsonArray collected = new JsonArray();
                for (JsonObject a : select("articles", null)) if (user.getAsJsonArray("collect").contains(a.get("id"))) collected.add(a);
                return ok("categorya", collected);
            case "Add_ClientS":
                records.add(q);
                return reply("200", "提交成功", null, null);
            default: return null;
        }
    }

    private JsonObject ok(String key, JsonElement value) {
        return reply("200", "获取成功", key, value);
    }

    private JsonObject fail(String message) {
        return reply("201", message, null, null);
    }

    private JsonObject reply(String code, String message, String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultcode", code);
        reply.addProperty("resultmsg", message);
        reply.add("resultvalue", key == null ? new JsonObject() : object(key, out(value)));
        return reply;
    }

    /** A copy of e in which every string "files/..." is made absolute with base(). */
    private JsonElement out(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) copy.add(out(x));
            return copy;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) copy.add(x.getKey(), out(x.getValue()));
            return copy;
        }
        return e.isJsonPrimitive() && e.getAsString().startsWith("files/") ? new JsonPrimitive(base() + e.getAsString()) : e;
    }

    /** Copies of the items of data[list] of that category (null = all), the category named "titlename" as the app expects. */
    private List<JsonObject> select(String list, String category) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (category != null && !category.equals(str(item, "category"))) continue;
            item.add("titlename", item.remove("category"));
            items.add(item);
        }
        return items;
    }

    private static JsonArray page(List<JsonObject> items, Map<String, String> q) {
        long size = Math.max(1, number(q.get("pagesize"), 10)), from = (Math.max(1, number(q.get("pageno"), 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < Math.min(items.size(), from + size); i++) page.add(items.get((int) i));
        return page;
    }

    private boolean known(String title) {
        for (String list : new String[] {"category", "categoryvedio"}) {
            for (JsonElement c : data.getAsJsonArray(list)) if (str(c.getAsJsonObject(), "name").equals(title)) return true;
        }
        return false;
    }

    private JsonObject user(String field, String value) {
        for (JsonElement u : data.getAsJsonArray("users")) if (str(u.getAsJsonObject(), field).equals(value)) return u.getAsJsonObject();
        return null;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long number(String s, long otherwise) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        File f = new File(DIR + "files", name);
        if (!name.matches("[\\w-][\\w.-]*") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
