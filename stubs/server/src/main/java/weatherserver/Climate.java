// Stand-in for the weather server, written for this project's tests and start example.
// A deterministic toy climate, the current weather read from it the way the app reads a model,
// and the encoder of the binary model (gzip; header + 10 bit-packed blocks, data.md §2.5).
package weatherserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.GZIPOutputStream;

public final class Climate {
    public static final long HOUR = 3_600_000L, DAY = 86_400_000L;

    /** WeatherEvent names by ordinal (the app's enum order). */
    public static final String[] EVENT_NAMES = {"NO", "RAIN_WEAK", "RAIN", "RAIN_STRONG", "SNOW_WEAK", "SNOW",
            "SNOW_STRONG", "RAIN_AND_SNOW", "RAIN_AND_SNOW_WEAK", "STORM", "FOG", "FOG_STRONG", "FOG_WEAK", "HAIL",
            "RAIN_AND_SNOW_STRONG", "BLIZZARD"};
    /** Event ordinals by [kind: rain, snow, mixed][strength: weak, normal, strong]. */
    private static final int[][] EVENTS = {{1, 2, 3}, {4, 5, 6}, {8, 7, 14}};
    /** Bits per packed value of the 10 blocks: TMP, PRMSL, WIND u, WIND v, SPFH_OLD, clouds, APCP, prob, EVENT, SPFH. */
    private static final int[] BITS = {11, 10, 11, 11, 12, 7, 11, 7, 4, 10};

    /** Weather at one instant: °C, hPa (sea level), m/s, kg/kg, %, mm/h, %, WeatherEvent ordinal. */
    public record Weather(double temperature, double pressure, double windU, double windV, double humidity,
                          double cloudiness, double precipitation, double probability, int event) {}

    /** Current weather as the app's CityCurrent JSON. */
    public record Current(int cityId, float temperature, String cloudiness, String event) {}

    private Climate() {}

    /** Same city and instant give the same weather. */
    public static Weather at(Cities.City c, long t) {
        double days = t / (double) DAY;
        double solarHour = (Math.floorMod(t, DAY) / (double) HOUR + c.longitude / 15 + 48) % 24;
        double season = Math.cos(2 * Math.PI * (days - 15) / 365.2422) * Math.signum(c.latitude); // +1 = mid-winter
        double lat = Math.abs(c.latitude);
        double temp = 28 - 0.007 * lat * lat - 0.25 * lat * season - 6.5 * c.altitude / 1000
                + 5 * Math.cos(2 * Math.PI * (solarHour - 15) / 24) + 4 * noise(c.id, 1, days / 2);
        double pressure = 1013 + 12 * noise(c.id, 2, days / 1.5);
        double u = 4 * noise(c.id, 3, days * 2), v = 4 * noise(c.id, 4, days * 2);
        double es = 6.112 * Math.exp(17.67 * temp / (temp + 243.5));
        double q = 0.6 * 0.622 * es / (pressure - 0.378 * es);
        double clouds = Math.max(0, Math.min(100, 50 + 70 * noise(c.id, 5, days * 3)));
        double precip = clouds > 75 ? 0.12 * (clouds - 75) * (1 + noise(c.id, 6, days * 4)) : 0;
        if (precip < 0.1) precip = 0;
        double prob = Math.max(0, Math.min(100, 2 * (clouds - 50)));
        int event = 0;
        double fog = noise(c.id, 8, days);
        if (precip > 0) {
            int strength = precip < 0.5 ? 0 : precip < 2 ? 1 : 2;
            int kind = temp >= 2 ? 0 : temp <= -1 ? 1 : 2;
            event = strength == 2 && temp > 18 && noise(c.id, 7, days * 6) > 0.5 ? 9 : EVENTS[kind][strength];
        } else if (solarHour >= 4 && solarHour < 8 && Math.hypot(u, v) < 2 && fog > 0.3) {
            event = fog > 0.7 ? 11 : fog > 0.5 ? 10 : 12;
        }
        return new Weather(temp, pressure, u, v, q, clouds, precip, prob, event);
    }

    /** Smooth value noise in [-1, 1]: knots at integer x, from a hash of (id, salt, knot). */
    static double noise(int id, int salt, double x) {
        long k = (long) Math.floor(x);
        double f = x - k, s = f * f * (3 - 2 * f);
        return knot(id, salt, k) * (1 - s) + knot(id, salt, k + 1) * s;
    }

    private static double knot(int id, int salt, long k) {
        long h = id * 0x9E3779B97F4A7C15L ^ salt * 0xC2B2AE3D27D4EB4FL ^ k * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 33)) * 0xFF51AFD7ED558CCDL;
        h = (h ^ (h >>> 33)) * 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        return (h >>> 11) * 0x1.0p-53 * 2 - 1;
    }

    /** The packed integers of the 10 blocks (0 = no data, except the event block). */
    static int[] pack(Weather w) {
        double mm = w.precipitation();
        int apcp = mm < 10.46 ? 1000 + (int) Math.round(mm * 100) : (int) Math.min(999, Math.round(mm * 10));
        return new int[]{
                1 + clamp(Math.round(w.temperature() * 10) + 1024, 2046),
                1 + clamp(Math.round((w.pressure() - 820) * 3), 1022),
                1 + clamp(Math.round(w.windU() * 10) + 1024, 2046),
                1 + clamp(Math.round(w.windV() * 10) + 1024, 2046),
                1 + clamp(Math.round(w.humidity() * 1e5), 4094),
                1 + clamp(Math.round(w.cloudiness()), 126),
                1 + apcp,
                1 + clamp(Math.round(w.probability()), 126),
                w.event(),
                1 + clamp(Math.round(Math.log1p(w.humidity() * 1e6) / 0.012), 1022)};
    }

    private static int clamp(long v, int max) {
        return (int) Math.max(0, Math.min(max, v));
    }

    /**
     * Current weather at now, read from the hourly samples exactly as the app's WeatherModel does
     * (float interpolation of the decoded samples, nearest event, cloudiness ≥ 30 with an event).
     */
    public static Current current(Cities.City c, long now) {
        long h0 = Math.floorDiv(now, HOUR) * HOUR, h1 = h0 + HOUR, d = now - h0;
        int[] a = pack(at(c, h0)), b = pack(at(c, h1));
        float k0 = (a[0] - 1 - 1024) / 10.0f + 273.15f, k1 = (b[0] - 1 - 1024) / 10.0f + 273.15f;
        float celsius = k0 + (k1 - k0) / HOUR * d - 273.15f;
        int event = correct(d <= h1 - now ? a[8] : b[8], celsius);
        float cl0 = a[5] - 1, cl1 = b[5] - 1;
        float clouds = cl0 + (cl1 - cl0) / HOUR * d;
        if (clouds < 30 && event != 0) clouds = 30;
        String kind = clouds < 20 ? "CLEAR" : clouds < 40 ? "PARTLY" : clouds < 90 ? "CLOUDY" : "OVERCAST";
        return new Current(c.id, celsius, kind, EVENT_NAMES[event]);
    }

    /** The app's WeatherEvent.correctByTemperature on ordinals. */
    static int correct(int event, float t) {
        for (int kind = 0; kind < 3; kind++)
            for (int s = 0; s < 3; s++)
                if (EVENTS[kind][s] == event) {
                    int k = t > 3 ? 0 : t < -3 ? 1 : t < 0 && kind == 0 ? 2 : t > 0 && kind == 1 ? 2 : kind;
                    return EVENTS[k][s];
                }
        return event;
    }

    /** Gzipped binary model: samples every step from start up to end (inclusive when aligned). */
    public static byte[] model(Cities.City c, long start, long step, long end, long validUntil) {
        int n = (int) ((end - start) / step) + 1;
        int[][] packed = new int[n][];
        for (int i = 0; i < n; i++) packed[i] = pack(at(c, start + i * step));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bos))) {
            out.writeLong(start);
            out.writeLong(validUntil);
            for (int s = 0; s < BITS.length; s++) {
                ByteArrayOutputStream block = new ByteArrayOutputStream();
                varint(block, n);
                for (int i = 0; i < n; i++) varint(block, i == 0 ? 0 : step);
                byte[] bits = new byte[n * BITS[s] / 8 + 1];
                for (int i = 0; i < n; i++)
                    for (int k = 0; k < BITS[s]; k++)
                        if ((packed[i][s] >> (BITS[s] - 1 - k) & 1) != 0) {
                            int pos = i * BITS[s] + k;
                            bits[pos >> 3] |= (byte) (0x80 >>> (pos & 7));
                        }
                block.write(bits);
                varint(out, block.size());
                block.writeTo(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bos.toByteArray();
    }

    /** Unsigned LEB128, as the app's BitsUtils.readIntUTF reads it. */
    private static void varint(java.io.OutputStream out, long v) throws IOException {
        for (; v >= 0x80; v >>>= 7) out.write((int) (v & 0x7F) | 0x80);
        out.write((int) v);
    }
}
