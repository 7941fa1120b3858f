/*
 * Decodes one gzip-compressed forecast blob into WeatherModel series that share its issue time,
 * and combines the event and temperature series into a Condition for a given minute. Stream order
 * is fixed: the issued and validUntil longs, then varint-prefixed blocks for temperature,
 * pressure, u and v wind, a CLOUD_COVER-scaled block, cloudCover, precipitation, precipitation
 * probability and event, then an optional humidity block. readByteArray does the block framing,
 * and any IOException, truncation included, becomes a RuntimeException.
 */
package com.quarizo.weather.model;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import unnamed.Utils;

public final class WeatherModel2 {
    public final WeatherModel temperature, pressure, uWind, vWind, cloudCover, humidity,
            precipitation, precipitationProbability, event;
    public final long validUntil;

    public WeatherModel2(byte[] bArray) {
        ByteArrayInputStream baistream = new ByteArrayInputStream(bArray);
        WeatherModel cloudCoverModel;
        // try-with-resources closes the whole stream chain; the BufferedInputStream is what lets
        // the mark/reset below peek at a byte.
        try (DataInputStream istream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(baistream)))) {
            Long issued = istream.readLong();
            validUntil = istream.readLong();
            temperature = new WeatherModel(WeatherParams.TEMPERATURE, false, readByteArray(istream), issued);
            pressure = new WeatherModel(WeatherParams.PRESSURE, false, readByteArray(istream), issued);
            uWind = new WeatherModel(WeatherParams.WIND, false, readByteArray(istream), issued);
            vWind = new WeatherModel(WeatherParams.WIND, false, readByteArray(istream), issued);
            // Kept local and used as humidity when no tenth block follows.
            cloudCoverModel = new WeatherModel(WeatherParams.CLOUD_COVER, false, readByteArray(istream), issued);
            cloudCover = new WeatherModel(WeatherParams.PROBABILITY, false, readByteArray(istream), issued);
            precipitation = new WeatherModel(WeatherParams.PRECIPITATION, false, readByteArray(istream), issued);
            precipitationProbability = new WeatherModel(WeatherParams.PROBABILITY, false, readByteArray(istream), issued);
            event = new WeatherModel(WeatherParams.EVENT, true, readByteArray(istream), issued);
            // Peeks one byte: read returns -1 at end of stream, otherwise reset puts the byte back
            // so readByteArray sees the whole length prefix.
            istream.mark(1);
            if (istream.read() >= 0) {
                istream.reset();
                humidity = new WeatherModel(WeatherParams.HUMIDITY, false, readByteArray(istream), issued);
            } else {
                humidity = cloudCoverModel;
            }
        } catch (IOException e) {
            throw new RuntimeException("unable to parse model", e);
        }
    }

    /**
     * The length comes in 7-bit groups, low group first, and a set top bit means another byte
     * follows: bytes 0xAC 0x02 give 0x2C + (2 << 7) = 300, then exactly 300 bytes are read.
     */
    public static byte[] readByteArray(DataInputStream in) throws IOException { //varint length of byte array + byte array
        long x;
        long n = 0;
        int i = 0;
        do {
            // i reaches 35 after five bytes, so a sixth continuation byte is rejected; five groups
            // can reach 35 bits, hence the int check after the loop.
            if (i > 28)
                throw new IOException("invalid byte array length");
            // readByte throws EOFException at end of stream, and its sign extension keeps bit 7
            // visible to the 0x80L test.
            x = in.readByte();
            n |= (0x7FL & x) << i;
            i += 7;
        } while (((0x80L & x) != 0));

        if (n > Integer.MAX_VALUE)
            throw new IOException("invalid byte array length");
        int remaining = (int) n;
        // Capacity is capped at 8192, so a large declared length allocates nothing up front; the
        // array grows only as bytes arrive.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(remaining, 8192));
        byte[] buffer = new byte[8192];
        while (remaining > 0) {
            // read may return fewer bytes than asked, so the loop runs until remaining is 0, and
            // -1 before that means truncated data; a zero length skips the loop and yields an
            // empty array.
            int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read < 0)
                throw new EOFException();
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    public final Condition conditionAt(long timeMinutes) {

        Condition temp;
        // A NaN event value maps to Condition.NO; otherwise the float is truncated to an index
        // into Condition.VALUES.
        float eventValue = this.event.valueAt(timeMinutes);
        Condition event = Float.isNaN(eventValue) ? Condition.NO : Condition.VALUES[(int) eventValue];
        // The TEMPERATURE scale adds 273.15, so subtracting it here yields degrees Celsius.
        float tempC = this.temperature.valueAt(timeMinutes) - 273.15f;

        // switch cases are Condition ordinals
        if (tempC >= -3 && tempC < 0 && event.canSnow() || tempC > 0 && tempC <= 3 && event.canRain()) {
            switch (event.ordinal()) {
                case 1, 4 -> temp = Condition.RAIN_AND_SNOW_WEAK;
                case 2, 5 -> temp = Condition.RAIN_AND_SNOW;
                case 3, 6 -> temp = Condition.RAIN_AND_SNOW_STRONG;
                default -> temp = event;
            }

        } else if (tempC > 3 && (event.canPrecipitate() || event.canRain())) {
            switch (event.ordinal()) {
                // Several event ordinals collapse onto three rain intensities, and any ordinal not
                // listed keeps the event.
                case 4, 8 -> temp = Condition.RAIN_WEAK;
                case 5, 7 -> temp = Condition.RAIN;
                case 6, 14 -> temp = Condition.RAIN_STRONG;
                default -> temp = event;
            }
        } else if (tempC < -3 && (event.canPrecipitate() || event.canSnow())) {
            switch (event.ordinal()) {
                case 1, 8 -> temp = Condition.SNOW_WEAK;
                case 2, 7 -> temp = Condition.SNOW;
                case 3, 14 -> temp = Condition.SNOW_STRONG;
                default -> temp = event;
            }
        } else {
            temp = event;
        }
        return temp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj == null || !WeatherModel2.class.equals(obj.getClass()))
            return false;
        WeatherModel2 other = (WeatherModel2) obj;
        return this.validUntil == other.validUntil;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.validUntil);
    }

    @Override
    public final String toString() {
        // The labels and the trailing isFromFile=true, cachedEvents=null and period=null text are
        // literals, not read from fields.
        return Utils.appendLongString(new StringBuilder("WeatherModel(").append("temperature=").append(temperature).append(", ")
                .append("pressure=").append(pressure).append(", ")
                .append("uWind=").append(uWind).append(", ")
                .append("vWind=").append(vWind).append(", ")
                .append("spfHumidity=").append(humidity).append(", ")
                .append("cloudiness=").append(cloudCover).append(", ")
                .append("precipitation=").append(precipitation).append(", ")
                .append("precipitationProbability=").append(precipitationProbability).append(", ")
                .append("event=").append(event).append(", ")
                .append("isFromFile=true, ")
                .append("cachedEvents=null, ")
                .append("validUntil="), this.validUntil, ", period=null)");
    }
}
