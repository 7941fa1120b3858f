// Stand-in for the weather server, written for this project's tests and start example.
// The server's own small city list (resource cities.tsv), geo lookup, search and zone data.
package weatherserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

public final class Cities {

    /** One city as the app's City JSON: field names are the JSON keys. */
    public static final class City {
        public final int id;
        public final String name, path;
        public final double latitude, longitude, altitude;
        public final String timezone, hash;

        City(String row) {
            String[] f = row.split("\t");
            id = Integer.parseInt(f[0]);
            name = f[1];
            path = f[2];
            latitude = Double.parseDouble(f[3]);
            longitude = Double.parseDouble(f[4]);
            altitude = Double.parseDouble(f[5]);
            timezone = f[6];
            hash = crc(row.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Compiled Joda zone file (Base64) and its hash: the app's TimeZoneData JSON. */
    public record Zone(String data, String hash) {}

    /** A search hit with its score. */
    public record Hit(City city, float score) {}

    private final Map<Integer, City> byId = new LinkedHashMap<>();
    private final Map<String, Zone> zones = new ConcurrentHashMap<>();

    Cities() {
        InputStream in = Cities.class.getResourceAsStream("cities.tsv");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                City c = new City(line);
                if (zone(c.timezone) == null) throw new IllegalStateException("no zone " + c.timezone);
                byId.put(c.id, c);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<City> all() {
        return new ArrayList<>(byId.values());
    }

    public City get(int id) {
        return byId.get(id);
    }

    /** Zone data of a Joda zone id, from the joda-time jar; null when the jar has no such zone. */
    public Zone zone(String id) {
        if (id == null || id.isEmpty() || id.contains("..")) return null;
        return zones.computeIfAbsent(id, z -> {
            try (InputStream in = Cities.class.getClassLoader().getResourceAsStream("org/joda/time/tz/data/" + z)) {
                if (in == null) return null;
                byte[] b = in.readAllBytes();
                return new Zone(Base64.getEncoder().encodeToString(b), crc(b));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public City nearest(double lat, double lon) {
        return byId.values().stream()
                .min(Comparator.comparingDouble(c -> distanceKm(lat, lon, c.latitude, c.longitude))).orElseThrow();
    }

    /** City for a location request: coordinates, else locality names, else last zone, else first city. */
    public City locate(Double lat, Double lon, List<String> names, String lastZone) {
        if (lat != null && lon != null) return nearest(lat, lon);
        if (names != null)
            for (String n : names)
                for (City c : byId.values())
                    if (n != null && c.name.equalsIgnoreCase(n.trim())) return c;
        for (City c : byId.values())
            if (c.timezone.equals(lastZone)) return c;
        return byId.values().iterator().next();
    }

    /**
     * Cities whose name or a word/part of the path starts with q (case-insensitive). Name matches
     * score 2, path matches 1, plus up to 1 for nearness to city near (if known). Ordered by score
     * descending, then name, then id.
     */
    public List<Hit> search(String q, Integer near) {
        String query = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        City from = near == null ? null : byId.get(near);
        List<Hit> hits = new ArrayList<>();
        if (query.isEmpty()) return hits;
        for (City c : byId.values()) {
            float score = 0;
            if (c.name.toLowerCase(Locale.ROOT).startsWith(query)) score = 2;
            else if (pathMatch(c.path, query)) score = 1;
            if (score == 0) continue;
            if (from != null)
                score += (float) (1 / (1 + distanceKm(from.latitude, from.longitude, c.latitude, c.longitude) / 1000));
            hits.add(new Hit(c, score));
        }
        hits.sort(Comparator.comparing((Hit h) -> -h.score()).thenComparing(h -> h.city().name).thenComparing(h -> h.city().id));
        return hits;
    }

    private static boolean pathMatch(String path, String q) {
        for (String part : path.toLowerCase(Locale.ROOT).split(",")) {
            if (part.trim().startsWith(q)) return true;
            for (String w : part.trim().split("[\\s-]+"))
                if (w.startsWith(q)) return true;
        }
        return false;
    }

    static String crc(byte[] b) {
        CRC32 crc = new CRC32();
        crc.update(b);
        return String.format("%08x", crc.getValue());
    }
}
