/*
 * Builds a gzip forecast body by hand and checks what WeatherModel decodes from it. body() writes
 * two longs and then length-prefixed blocks. series() fills each block with varint date steps and
 * bit-packed samples, and x() offsets the values so that zero stays free. The first test reads
 * values at, between and past the samples; the second feeds bytes that are not gzip.
 */
package com.quarizo.weather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** The forecast that every screen shows, decoded from a server body (the a=m answer). */
public class WeatherModelTest {

    /**
     * Epoch milliseconds, written as the body's first long; the series dates below are offsets
     * from it.
     */
    private static final long START = 1_700_000_000_000L;
    private static final long HOUR = 3_600_000L;

    @Test
    public void serverBodyGivesTemperatureWindAndEventAtATime() throws IOException {
        long[] dates = {0, 3 * HOUR, 6 * HOUR};
        // Nine blocks in a fixed order, each with its own bit width; only the last is packed
        // without x(), so its samples are raw enum ordinals.
        byte[] body = body(START + 9 * HOUR,
                series(dates, 11, x(-5 * 10 + 1024), x(2.5f * 10 + 1024), x(10 * 10 + 1024)),
                series(dates, 10, x(3 * (1013 - 820)), x(3 * (1013 - 820)), x(3 * (1013 - 820))),
                series(dates, 11, x(1024), x(3 * 10 + 1024), x(1024)),
                series(dates, 11, x(-5 * 10 + 1024), x(4 * 10 + 1024), x(1024)),
                series(dates, 12, x(300), x(300), x(300)),
                series(dates, 7, x(10), x(95), x(50)),
                series(dates, 11, x(0), x(1000 + 150), x(0)),
                series(dates, 7, x(0), x(80), x(0)),
                series(dates, 4, 0, WeatherEvent.RAIN.ordinal(), 0));

        WeatherModel model = new WeatherModel(body);

        assertEquals(START + 9 * HOUR, model.getValidUntil());
        // The first block stores -5 * 10 + 1024 at START, which reads back as -5; halfway to the
        // 2.5 sample the expected value is (-5 + 2.5) / 2 = -1.25.
        assertEquals(-5f, model.getTemperature(START), 0.01f);
        // between two samples the temperature is interpolated
        assertEquals(-1.25f, model.getTemperature(START + 3 * HOUR / 2), 0.01f);
        // The third and fourth blocks hold 0 and -5 at START and 3 and 4 three hours later, once
        // the scale of 10 and the offset of 1024 are taken off; the expected speed 5 is the length
        // of each pair.
        FloatPair wind = model.getWindSpeedAndDirection(START);
        assertEquals(5f, wind.getFirst(), 0.01f);
        assertEquals(0f, wind.getSecond(), 0.5f);
        assertEquals(5f, model.getWindSpeedAndDirection(START + 3 * HOUR).getFirst(), 0.01f);
        // The event block's middle sample is the RAIN ordinal; its last sample is a stored 0,
        // which the model returns as NO.
        assertEquals(WeatherEvent.RAIN, model.getEvent(START + 3 * HOUR));
        assertEquals(Cloudiness.OVERCAST, model.getCloudinessKind(START + 3 * HOUR));
        assertEquals(WeatherEvent.NO, model.getEvent(START + 6 * HOUR));
        assertTrue(model.isValidTemperature(START + 6 * HOUR));
        // Twenty hours after START is past both the last sample at six hours and the validity end
        // at nine.
        assertFalse(model.isValidTemperature(START + 7 * HOUR + 13 * HOUR));
    }

    @Test(expected = RuntimeException.class)
    public void bodyThatIsNotGzipIsRefused() {
        // The bytes carry no gzip header, so the constructor must throw.
        new WeatherModel(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3});
    }

    /** A packed value: 0 stands for no data, so every value is stored plus one. */
    private static int x(float value) {
        return Math.round(value) + 1;
    }

    /**
     * Writes the sample count and each date's step from the previous one as varints. It then packs
     * the low bits of each value, most significant first, back to back across byte borders.
     */
    private static byte[] series(long[] dates, int bits, int... packed) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varint(out, dates.length);
        long previous = 0;
        for (long date : dates) {
            varint(out, date - previous);
            previous = date;
        }
        // One byte more than the whole bytes needed: 3 samples of 11 bits are 33 bits, so 33 / 8 +
        // 1 = 5 bytes, the last carrying a single bit.
        byte[] values = new byte[dates.length * bits / 8 + 1];
        for (int k = 0; k < packed.length; k++) {
            for (int b = 0; b < bits; b++) {
                if ((packed[k] >> (bits - 1 - b) & 1) != 0) {
                    // Example with 11 bits: bit 3 of the second value is bit 14, so it sets mask
                    // 0x80 >> 6 in byte 1.
                    int bit = k * bits + b;
                    values[bit / 8] |= (byte) (0x80 >> (bit % 8));
                }
            }
        }
        out.write(values);
        return out.toByteArray();
    }

    /**
     * The gzip stream holds START and validUntil as big-endian longs, then each block preceded by
     * its varint length.
     */
    private static byte[] body(long validUntil, byte[]... blocks) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeLong(START);
            out.writeLong(validUntil);
            for (byte[] block : blocks) {
                ByteArrayOutputStream length = new ByteArrayOutputStream();
                varint(length, block.length);
                out.write(length.toByteArray());
                out.write(block);
            }
        }
        // Read only after the try block has closed the streams, since closing the GZIPOutputStream
        // writes the rest of the compressed data.
        return bytes.toByteArray();
    }

    /**
     * Seven bits per byte, lowest first, with the top bit set on every byte but the last: 300
     * becomes 0xAC, 0x02.
     */
    private static void varint(ByteArrayOutputStream out, long value) {
        while (value >= 0x80) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
