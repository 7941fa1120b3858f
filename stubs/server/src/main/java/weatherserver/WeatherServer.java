// Stand-in for the weather server, written for this project's tests and start example.
// Speaks the app's protocol (IServer: path /app/, action in query parameter a) on 127.0.0.1 only.
//
// Run (from the repository root):
//   mvn -q -f stubs/server/pom.xml exec:java -Dexec.mainClass=weatherserver.WeatherServer -Dexec.args=8080
// or, after `mvn -B -q -f stubs/server/pom.xml package`:
//   java -cp stubs/server/target/weather-server-stub-1.0-SNAPSHOT.jar:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar:$HOME/.m2/repository/joda-time/joda-time/2.12.7/joda-time-2.12.7.jar weatherserver.WeatherServer 8080
// It prints the base URL (http://127.0.0.1:8080/app/) and runs until killed.
package weatherserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WeatherServer {

    /** One a=sw report: city id, d (epoch ms), t (°C), c (cloudiness limit), e (event ordinal). */
    public record Report(int cityId, long time, float temperature, int cloudiness, int event) {}

    /** Thrown by a handler to answer with an HTTP error status. */
    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final int PAGE = 10;
    private final Gson gson = new Gson();
    private final Cities cities = new Cities();
    private final List<Report> reports = new CopyOnWriteArrayList<>();
    private final Set<Integer> subscribed = ConcurrentHashMap.newKeySet();
    private HttpServer http;
    private ExecutorService executor;

    private WeatherServer() {}

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static WeatherServer start(int port) throws IOException {
        WeatherServer s = new WeatherServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "weather-server-stub");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/app/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Reports received through a=sw, in arrival order. */
    public List<Report> reports() {
        return Collections.unmodifiableList(reports);
    }

    /** City ids received through a=ss. */
    public Set<Integer> subscribedIds() {
        return Collections.unmodifiableSet(subscribed);
    }

    /** The server's city list (ids, names, hashes) for tests. */
    public Cities cities() {
        return cities;
    }

    public static void main(String[] args) throws Exception {
        WeatherServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        long now = System.currentTimeMillis();
        ex.getResponseHeaders().set("Server-Time", String.format("%d.%03d", now / 1000, now % 1000));
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            String action = first(q, "a");
            if (!"/app/".equals(ex.getRequestURI().getPath())) throw new HttpError(404, "no such path");
            Object answer = switch (action == null ? "" : action) {
                case "g" -> geo(JsonParser.parseString(body(ex)));
                case "ci" -> citiesInfo(JsonParser.parseString(body(ex)));
                case "c" -> ints(q, "i").stream().filter(id -> cities.get(id) != null)
                        .map(id -> Climate.current(cities.get(id), now)).toList();
                case "s" -> search(q, now);
                case "sw" -> {
                    reports.add(new Report(Integer.parseInt(req(q, "i")), Long.parseLong(req(q, "d")),
                            Float.parseFloat(req(q, "t")), Integer.parseInt(req(q, "c")), Integer.parseInt(req(q, "e"))));
                    yield "";
                }
                case "ss" -> {
                    subscribed.addAll(ints(q, "i"));
                    yield true;
                }
                case "m" -> model(q, now);
                default -> throw new HttpError(400, "unknown action " + action);
            };
            if (answer instanceof byte[] bytes) {
                body = bytes;
                type = "application/octet-stream";
            } else {
                body = (answer instanceof String str ? str : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (RuntimeException e) { // bad number, bad JSON
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** a=g: TzCity of the nearest city; tzData left out when the client already has this zone. */
    private JsonObject geo(JsonElement json) {
        JsonObject r = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        List<String> names = new ArrayList<>();
        if (r.has("addressInfos") && r.get("addressInfos").isJsonArray())
            for (JsonElement e : r.getAsJsonArray("addressInfos"))
                if (!e.isJsonNull()) names.add(e.getAsString());
        String lastZone = str(r, "lastTimeZone");
        Cities.City city = cities.locate(dbl(r, "latitude"), dbl(r, "longitude"), names, lastZone);
        JsonObject out = gson.toJsonTree(city).getAsJsonObject();
        Cities.Zone zone = cities.zone(city.timezone);
        if (!(city.timezone.equals(lastZone) && zone.hash().equals(str(r, "lastTimeZoneHash"))))
            out.add("tzData", gson.toJsonTree(zone));
        return out;
    }

    /** a=ci: changed cities, changed listed zones, and the zones of listed cities the client lacks. */
    private Map<String, Object> citiesInfo(JsonElement json) {
        JsonObject r = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        JsonObject cityHashes = r.has("cities") && r.get("cities").isJsonObject() ? r.getAsJsonObject("cities") : new JsonObject();
        JsonObject zoneHashes = r.has("timezones") && r.get("timezones").isJsonObject() ? r.getAsJsonObject("timezones") : new JsonObject();
        List<Cities.City> changed = new ArrayList<>();
        Map<String, Cities.Zone> zones = new LinkedHashMap<>();
        for (String key : zoneHashes.keySet()) {
            Cities.Zone z = cities.zone(key);
            if (z != null && !z.hash().equals(str(zoneHashes, key))) zones.put(key, z);
        }
        for (String key : cityHashes.keySet()) {
            Cities.City c;
            try {
                c = cities.get(Integer.parseInt(key.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (c == null) continue;
            if (!c.hash.equals(str(cityHashes, key))) changed.add(c);
            if (!zoneHashes.has(c.timezone)) zones.put(c.timezone, cities.zone(c.timezone));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cities", changed);
        out.put("timezones", zones);
        return out;
    }

    /** a=s: prefix search, 10 per page; o = offset of the page, c = geo city to rank nearer hits higher. */
    private Map<String, Object> search(Map<String, List<String>> q, long now) {
        String o = first(q, "o"), c = first(q, "c");
        List<Cities.Hit> hits = cities.search(first(q, "q"), c == null || c.isEmpty() ? null : Integer.valueOf(c));
        int from = Math.max(0, Math.min(hits.size(), o == null || o.isEmpty() ? 0 : Integer.parseInt(o)));
        List<Cities.Hit> page = hits.subList(from, Math.min(hits.size(), from + PAGE));
        JsonArray rows = new JsonArray();
        for (Cities.Hit h : page) {
            JsonObject row = new JsonObject();
            row.add("city", gson.toJsonTree(h.city()));
            row.add("current", gson.toJsonTree(Climate.current(h.city(), now)));
            rows.add(row);
        }
        String s = first(q, "s");
        float afterScore = !page.isEmpty() ? page.get(page.size() - 1).score() : s == null || s.isEmpty() ? 0 : Float.parseFloat(s);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", hits.size());
        out.put("cities", rows);
        out.put("afterDoc", from + page.size());
        out.put("afterScore", afterScore);
        return out;
    }

    /** a=m: hourly model (yesterday + 15 days) or, with m, the 3-hourly model of the month starting at m. */
    private byte[] model(Map<String, List<String>> q, long now) {
        Cities.City c = cities.get(Integer.parseInt(req(q, "i")));
        if (c == null) throw new HttpError(404, "unknown city");
        String m = first(q, "m");
        if (m == null || m.isEmpty()) {
            long start = Math.floorDiv(now, Climate.HOUR) * Climate.HOUR - Climate.DAY;
            return Climate.model(c, start, Climate.HOUR, start + 16 * Climate.DAY, now + 3 * Climate.HOUR);
        }
        long start = Long.parseLong(m);
        long end = new DateTime(start, DateTimeZone.forID(c.timezone)).plusMonths(1).plusDays(1).getMillis();
        return Climate.model(c, start, 3 * Climate.HOUR, end, now + Climate.DAY);
    }

    private static String body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return s.isBlank() ? "{}" : s;
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        return q;
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null ? null : v.get(0);
    }

    private static String req(Map<String, List<String>> q, String key) {
        String v = first(q, key);
        if (v == null) throw new HttpError(400, "missing parameter " + key);
        return v;
    }

    private static List<Integer> ints(Map<String, List<String>> q, String key) {
        return q.getOrDefault(key, List.of()).stream().map(String::trim).map(Integer::valueOf).toList();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }
}
