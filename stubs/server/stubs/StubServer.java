// The app's server, replaced for runs and tests: answers from stubs/server/data.json.
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String DIR = "stubs/server/", PREFIX = "/ServiceApp.svc/", TEXT = "text/plain; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer shared;

    /** The loaded data; tests may change it. Requests are answered holding its lock. */
    public final JsonObject data;
    /** The parameters of each Add_ClientS request, oldest first. */
    public final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<>());
    /** The URI of each request, oldest first. */
    public final List<URI> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;

    private StubServer(int port) throws IOException, InterruptedException {
        data = JsonParser.parseString(Files.readString(Path.of(DIR + "data.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PREFIX, this::handle);
        // From a daemon thread, so that the dispatcher thread is a daemon too.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), reading data.json from the working dir. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One server per class loader, set as "dxtt.server": call it before the app's HttpConstants loads. */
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
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).base());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(PREFIX.length());
            if (name.startsWith("files/")) {
                file(ex, name.substring(6));
                return;
            }
            requests.add(ex.getRequestURI());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // A POST's form fields join the query's.
            q.putAll(query(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            String json;
            synchronized (data) {
                JsonObject answer = answer(name, q);
                // Its string values "files/..." made absolute.
                json = answer == null ? null : GSON.toJson(answer).replaceAll("(?<=[:,\\[])\"files/", "\"" + base() + "files/");
            }
            if (json == null) send(ex, 404, TEXT, ("no endpoint " + name).getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, TEXT, e.toString().getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer of endpoint name, or null if unknown. */
    private JsonObject answer(String name, Map<String, String> q) {
        JsonObject user = find("users", "telphone", q.get("phone"));
        return switch (name) {
            case "category", "categoryvedio" -> ok("category", data.get(name));
            case "OnlyColumn" -> ok("categorya", page(select("articles", a -> true), q));
            case "articlec" -> column("categorya", "articles", q);
            case "categoryd" -> column("categoryd", "experts", q);
            case "selarticle" -> {
                JsonArray found = select("articles", a -> str(a, "id").equals(q.get("id")));
                yield found.isEmpty() ? fail("没有该文章") : ok("categorya", found);
            }
            case "selkeyword" -> reply("200", str(data, "keytime"), "selkeyword", objects("title", data.getAsJsonArray("keywords")));
            case "contactus", "version" -> ok(name, data.get(name));
            case "selswt", "onecaseswt" -> {
                JsonElement province = data.getAsJsonObject("provinces").get(String.valueOf(q.get("province")));
                if (province == null) yield fail("该地区暂无咨询服务");
                JsonElement value = province.getAsJsonObject().get(name);
                yield ok(name, name.equals("selswt") ? value : objects("link", value.getAsJsonArray()));
            }
            case "login" -> {
                if (user == null || !str(user, "pwd").equals(q.get("pwd"))) yield fail("手机号或密码错误");
                JsonObject u = new JsonObject();
                for (String key : List.of("id", "telphone", "pwd", "face", "username")) u.addProperty(key, str(user, key));
                yield reply("200", "登录成功", "user", u);
            }
            case "rename" -> {
                if (user == null) yield fail("用户不存在");
                if (q.getOrDefault("nickname", "").trim().isEmpty()) yield fail("昵称不能为空");
                user.addProperty("username", q.get("nickname"));
                yield reply("200", "修改成功", null, null);
            }
            case "ChangePassword" -> {
                if (user == null) yield fail("用户不存在");
                if (!str(user, "pwd").equals(q.get("oldpwd"))) yield fail("原密码错误");
                if (q.getOrDefault("pwd", "").trim().isEmpty()) yield fail("新密码不能为空");
                user.addProperty("pwd", q.get("pwd"));
                yield reply("200", "修改成功", null, null);
            }
            case "mycollect" -> {
                JsonObject collector = find("users", "id", q.get("userid"));
                if (collector == null) yield fail("请先登录");
                yield ok("categorya", select("articles", a -> collector.getAsJsonArray("collect").contains(a.get("id"))));
            }
            case "Add_ClientS" -> {
                records.add(q);
                yield reply("200", "提交成功", null, null);
            }
            default -> null;
        };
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
        reply.add("resultvalue", key == null ? new JsonObject() : object(key, value));
        return reply;
    }

    /** A page of the items of data[list] in the tab q["title"]. */
    private JsonObject column(String key, String list, Map<String, String> q) {
        String title = q.get("title");
        if (find("category", "name", title) == null && find("categoryvedio", "name", title) == null) return fail("没有该栏目");
        return ok(key, page(select(list, a -> str(a, "category").equals(title)), q));
    }

    /** Copies of the items of data[list] that pass keep, "category" renamed "titlename". */
    private JsonArray select(String list, Predicate<JsonObject> keep) {
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (!keep.test(e.getAsJsonObject())) continue;
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.add("titlename", item.remove("category"));
            items.add(item);
        }
        return items;
    }

    /** The first item of data[list] whose field is value, or null. */
    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) if (str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray page(JsonArray items, Map<String, String> q) {
        long size = Math.max(1, number(q.get("pagesize"), 10)), from = (Math.max(1, number(q.get("pageno"), 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < Math.min(items.size(), from + size); i++) page.add(items.get((int) i));
        return page;
    }

    /** {key: item} for each item. */
    private static JsonArray objects(String key, JsonArray items) {
        JsonArray objects = new JsonArray();
        for (JsonElement item : items) objects.add(object(key, item));
        return objects;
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

    private static long number(String s, long otherwise) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return q;
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        File f = new File(DIR + "files", name);
        if (!name.matches("[\\w-][\\w.-]*") || !f.isFile()) {
            send(ex, 404, TEXT, ("no file " + name).getBytes(UTF_8));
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
