// Stand-in for the app's third-party web services (almanac day, news headlines, IR remote bin files, IR decode), on loopback.
package stubs;

import com.google.gson.*;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    private static final String JSON = "application/json;charset=utf-8";

    public static HttpServer start(int port, Path newsFile, Path binDir) throws IOException {
        JsonArray news = JsonParser.parseString(new String(Files.readAllBytes(newsFile), StandardCharsets.UTF_8)).getAsJsonArray();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", x -> {
            try {
                route(x, news, binDir);
            } catch (RuntimeException e) {
                send(x, 500, JSON, "{\"error\":\"internal\"}");
            } finally {
                x.close();
            }
        });
        s.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
        System.out.println("http://127.0.0.1:" + s.getAddress().getPort() + "/");
    }

    private static void route(HttpExchange x, JsonArray news, Path binDir) throws IOException {
        String p = x.getRequestURI().getPath();
        Map<String, String> q = query(x.getRequestURI().getRawQuery());
        if (p.equals("/laohuangli/d")) send(x, 200, JSON, G.toJson(almanac(q.get("date"))));
        else if (p.equals("/toutiao/index")) send(x, 200, JSON, G.toJson(page(news, q.get("page"), q.get("page_size"))));
        else if (p.equals("/irext/operation/decode") && "POST".equals(x.getRequestMethod())) decode(x);
        else if (p.startsWith("/remote/bin/")) bin(x, binDir, p.substring(12));
        else send(x, 404, JSON, "{\"error\":\"not found\"}");
    }

    static JsonObject almanac(String date) {
        Matcher m = DATE.matcher(date == null ? "" : date);
        LocalDate d;
        try {
            if (!m.matches()) throw new IllegalArgumentException();
            d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            return answer("日期格式错误", null, 10001);
        }
        Lunar l = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
        JsonObject r = new JsonObject();
        r.addProperty("yangli", d.toString());
        r.addProperty("yinli", l.getYearInGanZhi() + "(" + l.getYearShengXiao() + ")年" + l.getMonthInChinese() + "月" + l.getDayInChinese());
        r.addProperty("wuxing", l.getDayNaYin() + " " + l.getZhiXing() + "执位");
        r.addProperty("yi", String.join(" ", l.getDayYi()));
        r.addProperty("ji", String.join(" ", l.getDayJi()));
        return answer("successed", r, 0);
    }

    static JsonObject page(JsonArray news, String page, String size) {
        long p, n;
        try {
            p = Long.parseLong(page);
            n = Long.parseLong(size);
        } catch (RuntimeException e) {
            p = n = -1;
        }
        if (p < 0 || n <= 0 || n > 1000 || p * n >= news.size()) return answer("暂无数据", null, 10002);
        JsonArray data = new JsonArray();
        // Serves slices of the fixed news file, where the Juhe headline service returns current
        // news.
        for (long i = p * n; i < Math.min(p * n + n, news.size()); i++) data.add(news.get((int) i));
        JsonObject r = new JsonObject();
        r.addProperty("stat", "1");
        r.add("data", data);
        r.addProperty("page", String.valueOf(p));
        r.addProperty("pageSize", String.valueOf(n));
        return answer("success", r, 0);
    }

    private static void decode(HttpExchange x) throws IOException {
        JsonObject st = new JsonObject(), r = new JsonObject();
        r.add("status", st);
        try {
            JsonObject b = JsonParser.parseReader(new InputStreamReader(x.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            int id = b.get("indexId").getAsInt(), key = b.get("keyCode").getAsInt();
            st.addProperty("code", 0);
            // Builds an NEC frame from the low bytes of indexId and keyCode, where the irext
            // service decodes the remote's code binary.
            r.add("entity", G.toJsonTree(net.irext.decode.sdk.IRDecode.nec(id & 0xff, key & 0xff)));
            send(x, 200, JSON, G.toJson(r));
        } catch (RuntimeException e) {
            st.addProperty("code", -1);
            r.add("entity", JsonNull.INSTANCE);
            send(x, 400, JSON, G.toJson(r));
        }
    }

    private static void bin(HttpExchange x, Path dir, String name) throws IOException {
        Path f = name.matches("irda_[^/\\\\]+\\.bin") && !name.contains("..") ? dir.resolve(name) : null;
        if (f == null || !Files.isRegularFile(f)) send(x, 404, JSON, "{\"error\":\"not found\"}");
        else send(x, 200, "application/octet-stream", Files.readAllBytes(f));
    }

    private static JsonObject answer(String reason, JsonElement result, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("reason", reason);
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        o.addProperty("error_code", code);
        return o;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static void send(HttpExchange x, int code, String type, String body) throws IOException {
        send(x, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }
}
