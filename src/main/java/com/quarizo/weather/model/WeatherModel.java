/*
 * Keeps a set of forecast time series (temperature in kelvin, pressure, two wind components,
 * specific humidity, cloudiness, precipitation, precipitation probability and event codes), each
 * held in a Model, and derives displayed values from them. The byte layout is a start time,
 * validUntil, then each series as a length-prefixed block, optionally gzipped. getBytes writes
 * this layout and the byte[] constructors read it back; Parcel transfer uses the same layout
 * without gzip. Queries at one instant read a series value, while queries over a DatePeriod
 * average or scan the points. Period-level events are cached per DatePeriod.
 */
package com.quarizo.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class WeatherModel implements Parcelable, IValidUntil {
    private final Model temperature;
    private final Model pressure;
    private final Model uWind;
    private final Model vWind;
    private final Model spfHumidity;
    private final Model cloudiness;
    private final Model precipitation;
    private final Model precipitationProbability;
    /**
     * Stores WeatherEvent ordinals as floats, and is the only series built with the true flag.
     */
    private final Model event;
    private final boolean fromFile;
    /**
     * The only field that equals and hashCode compare.
     */
    private long validUntil;
    /**
     * Lazily computed by getPeriod and never reset, so values added after the first call do not
     * change it.
     */
    private DatePeriod period;
    /**
     * Created on first use and keyed by DatePeriod, so lookups depend on DatePeriod's equals and
     * hashCode.
     */
    private Map<DatePeriod, WeatherEvent> cachedEvents;

    /**
     * Builds a single-point model at validUntil from a Celsius temperature, with the other series
     * filled from that temperature; e.g. temp 20 stores 293.15 K and pressure 780, while
     * spfHumidity and precipitationProbability stay empty.
     */
    public WeatherModel(long validUntil, float temp, float clouds, WeatherEvent event) {
        this(validUntil, true);
        this.temperature.addValue(validUntil, toKelvin(temp));
        this.cloudiness.addValue(validUntil, clouds);
        this.event.addValue(validUntil, event.ordinal());
        this.pressure.addValue(validUntil, 760 + temp);
        this.uWind.addValue(validUntil, temp);
        this.vWind.addValue(validUntil, 0);
        this.precipitation.addValue(validUntil, temp);
    }

    public WeatherModel() {
        this(0, true);
    }

    public WeatherModel(long validUntil, boolean fromFile) {
        this.validUntil = validUntil;
        this.fromFile = fromFile;
        temperature = new Model(false);
        pressure = new Model(false);
        uWind = new Model(false);
        vWind = new Model(false);
        spfHumidity = new Model(false);
        cloudiness = new Model(false);
        precipitation = new Model(false);
        precipitationProbability = new Model(false);
        event = new Model(true);
    }

    public WeatherModel(byte[] bytes) {
        this(bytes, true, true);
    }

    /**
     * The start time is handed to each Model only for gzipped input, and null is passed on the
     * uncompressed Parcel path; any IOException, including truncated data, becomes a
     * RuntimeException.
     */
    public WeatherModel(byte[] bytes, boolean fromFile, boolean zip) {
        this.fromFile = fromFile;
        InputStream bis = new ByteArrayInputStream(bytes);
        try (DataInputStream dis = new DataInputStream(
                new BufferedInputStream(zip ? new GZIPInputStream(bis) : bis))) {
            long start = dis.readLong();
            validUntil = dis.readLong();
            temperature = new Model(INcepParameter.TMP, false,
                    readModelBytes(dis), zip ? start : null);
            pressure = new Model(INcepParameter.PRMSL, false,
                    readModelBytes(dis), zip ? start : null);
            uWind = new Model(INcepParameter.WIND, false, readModelBytes(dis),
                    zip ? start : null);
            vWind = new Model(INcepParameter.WIND, false, readModelBytes(dis),
                    zip ? start : null);
            // Held in a local so the final field is assigned exactly once, after the optional
            // trailing block has been checked.
            Model spfHumidity = new Model(INcepParameter.SPFH_OLD, false,
                    readModelBytes(dis), zip ? start : null);
            cloudiness = new Model(INcepParameter.INTEGER100, false,
                    readModelBytes(dis), zip ? start : null);
            precipitation = new Model(INcepParameter.APCP, false,
                    readModelBytes(dis), zip ? start : null);
            precipitationProbability = new Model(INcepParameter.INTEGER100,
                    false, readModelBytes(dis), zip ? start : null);
            event = new Model(INcepParameter.EVENT, true, readModelBytes(dis),
                    zip ? start : null);
            // newer data carries an extra humidity block at the end
            dis.mark(1);
            // read returns -1 at end of stream, and the fifth block then stays the humidity
            // series; otherwise reset pushes the peeked byte back so readModelBytes sees the whole
            // length prefix.
            if (dis.read() >= 0) {
                dis.reset();
                spfHumidity = new Model(INcepParameter.SPFH, false,
                        readModelBytes(dis), zip ? start : null);
            }
            this.spfHumidity = spfHumidity;
        } catch (IOException e) {
            throw new RuntimeException("unable to parse model", e);
        }
    }

    /**
     * Parcel data is written by getBytes(false), so it is read uncompressed and marked as not from
     * a file.
     */
    protected WeatherModel(Parcel in) {
        this(in.createByteArray(), false, false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(getBytes(false));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The leading long is the start of the union of the series periods; the one-argument byte[]
     * constructor expects zip true.
     */
    public byte[] getBytes(boolean zip) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            DataOutputStream dos = new DataOutputStream(zip ? new GZIPOutputStream(bos) : bos);
            dos.writeLong(getWholePeriod().getStart());
            dos.writeLong(validUntil);
            writeModelBytes(temperature, dos);
            writeModelBytes(pressure, dos);
            writeModelBytes(uWind, dos);
            writeModelBytes(vWind, dos);
            writeModelBytes(spfHumidity, dos);
            writeModelBytes(cloudiness, dos);
            writeModelBytes(precipitation, dos);
            writeModelBytes(precipitationProbability, dos);
            writeModelBytes(event, dos);
            // Closing finishes the gzip trailer before toByteArray; without it, compressed output
            // would be cut short.
            dos.close();
        } catch (IOException e) {
            throw new RuntimeException("cannot happen", e);
        }
        return bos.toByteArray();
    }

    private static void writeModelBytes(Model model, DataOutputStream dos)
            throws IOException {
        byte[] all = model.getBytes();
        // The length prefix written here is read by BitsUtils.readIntUTF in readModelBytes, so
        // both must keep the same encoding.
        BitsUtils.writeIntUTF(dos, all.length);
        dos.write(all);
    }

    private static byte[] readModelBytes(DataInputStream dis) throws IOException {
        byte[] m = new byte[(int) BitsUtils.readIntUTF(dis)];
        dis.readFully(m);
        return m;
    }

    /**
     * Union of the series periods, leaving out precipitationProbability.
     */
    private DatePeriod getWholePeriod() {
        return temperature.getPeriod().merge(pressure.getPeriod())
                .merge(uWind.getPeriod()).merge(vWind.getPeriod())
                .merge(spfHumidity.getPeriod()).merge(cloudiness.getPeriod())
                .merge(precipitation.getPeriod())
                .merge(event.getPeriod());
    }

    /**
     * Intersection of the series periods, leaving out spfHumidity and precipitationProbability, so
     * it covers only times where all the rest have data.
     */
    public DatePeriod getPeriod() {
        if (period == null) {
            period = temperature.getPeriod().intersect(pressure.getPeriod())
                    .intersect(uWind.getPeriod()).intersect(vWind.getPeriod())
                    .intersect(cloudiness.getPeriod())
                    .intersect(precipitation.getPeriod())
                    .intersect(event.getPeriod());
        }
        return period;
    }

    public boolean isValidTemperature(long time) {
        // 43200000 ms is 12 hours; the 97200000 used by the other checks is 27 hours.
        return temperature.isValid(time, 43200000L);
    }

    public boolean isValidPressure(long time) {
        return pressure.isValid(time, 97200000L);
    }

    public boolean isValidWind(long time) {
        return uWind.isValid(time, 97200000L)
                && vWind.isValid(time, 97200000L);
    }

    public boolean isValidCloudiness(long time) {
        return cloudiness.isValid(time, 97200000L);
    }

    public boolean isValidPrecipitation(long time) {
        return precipitation.isValid(time, 97200000L);
    }

    public boolean isValidEvent(long time) {
        return event.isValid(time, 43200000L);
    }

    public int getTemperatureInt(long time) {
        return Math.round(getTemperature(time));
    }

    public float getTemperature(long time) {
        return toCelsius(temperature.getValue(time));
    }

    public FloatPair getMinMaxTemperature(DatePeriod period) {
        FloatPair minMax = temperature.getMinMaxValue(period);
        FloatPair res = new FloatPair(toCelsius(minMax.getFirst()),
                toCelsius(minMax.getSecond()));
        return res;
    }

    /**
     * Scales the stored pressure by the altitude factor, using temperature in kelvin, then
     * converts to torr; e.g. 101325 Pa at altitude 0 gives a factor of 1 and about 760 torr.
     */
    public float getPressure(long time, double altitude) {
        return toTorr(pressure.getValue(time)
                * calcPressureExp(temperature.getValue(time), altitude));
    }

    public float getAvgPressure(DatePeriod period, double altitude) {
        return toTorr(pressure.getAvgValue(period)
                * calcPressureExp(temperature.getAvgValue(period), altitude));
    }

    /**
     * atan2(u, v) plus 180 degrees gives a direction in 0..360; e.g. u=0, v=-5 gives speed 5, and
     * 180+180=360 wraps to 0.
     */
    public FloatPair getWindSpeedAndDirection(long time) {
        float u = uWind.getValue(time);
        float v = vWind.getValue(time);
        float speed = (float) Math.sqrt(u * u + v * v);
        float dir = (float) (Math.atan2(u, v) * 180d / Math.PI + 180d);
        if (dir >= 360f) {
            dir -= 360f;
        }
        return new FloatPair(speed, dir);
    }

    /**
     * Vapor pressure is approximated as the altitude-corrected pressure times q/(q+0.62198),
     * divided by the saturation pressure from buck and expressed in percent.
     */
    public float getRelativeHumidity(long time, double altitude) {
        float q = spfHumidity.getValue(time);
        float temp = temperature.getValue(time);
        float pressure = this.pressure.getValue(time);
        double ew = buck(toCelsius(temp));
        double ee = pressure * calcPressureExp(temp, altitude);
        // Clamped to 0..100 because the approximation can overshoot near saturation or with noisy
        // input.
        return Math.max(Math.min((float) (ee * q / (q + 0.62198) / ew * 100), 100), 0);
    }

    public Cloudiness getCloudinessKind(long time) {
        return Cloudiness.get(getCloudiness(time));
    }

    public Cloudiness getAvgCloudinessKind(DatePeriod time) {
        return Cloudiness.get(getAvgCloudiness(time));
    }

    public float getCloudiness(long time) {
        float value = cloudiness.getValue(time);
        // At an instant, any event other than NO lifts cloudiness to at least 30.
        return value < 30 && getEvent(time) != WeatherEvent.NO ? 30 : value;
    }

    /**
     * The averaged version lifts the value only for precipitation events and tolerates a null
     * event.
     */
    public float getAvgCloudiness(DatePeriod time) {
        float value = cloudiness.getAvgValue(time);
        if (value < 30) {
            WeatherEvent ev = getEvent(time);
            if (ev != null && ev.isPrecipitation()) {
                value = 30;
            }
        }
        return value;
    }

    public float getAvgPrecipitation(DatePeriod time) {
        return precipitation.getAvgValue(time);
    }

    public float getTotalPrecipitation(DatePeriod time) {
        // period length is in milliseconds, average is per hour
        return getAvgPrecipitation(time) * time.getLength()
                / 3.6e6f;
    }

    public WeatherEvent getEvent(long time) {
        return getEventInt(time);
    }

    private WeatherEvent getEventInt(long time) {
        // The stored float is decoded to an event and then adjusted by the Celsius temperature at
        // the same instant.
        return WeatherEvent.fromFloat(event.getValue(time)).correctByTemperature(toCelsius(temperature.getValue(time)));
    }

    public WeatherEvent getEvent(DatePeriod period) {
        if (cachedEvents == null) {
            cachedEvents = new HashMap<DatePeriod, WeatherEvent>();
        }
        WeatherEvent res = cachedEvents.get(period);
        // A null result is not cached, so calcEvent is run again on the next call for that period.
        if (res == null) {
            res = calcEvent(period);
            cachedEvents.put(period, res);
        }
        return res;
    }

    /**
     * Events more significant than SNOW_STRONG win outright. Otherwise the hourly precipitation
     * average is scaled to a daily amount and compared against a threshold for the chosen event.
     * An existing precipitation event falls back to NO. A non-precipitation event is replaced by a
     * rain/snow kind chosen from the temperatures, and falls back to itself.
     */
    private WeatherEvent calcEvent(DatePeriod period) {
        WeatherEvent strongestEvent = getMostSignificantEvent(period);
        if (strongestEvent.isMoreSignificant(WeatherEvent.SNOW_STRONG)) {
            return strongestEvent;
        }

        float avgPrecipitation = getAvgPrecipitation(period) * 24;
        WeatherEvent fallbackEvent;
        if (strongestEvent.isPrecipitation()) {
            fallbackEvent = WeatherEvent.NO;
        } else {
            FloatPair minMaxTemp = getMinMaxTemperature(period);
            // Rain if the minimum is above 1 °C, snow if the maximum is below -1 °C, else mixed;
            // e.g. min 3 °C and 0.5 per hour gives 12 per day, which is RAIN because it lies
            // between 4 and 28.
            WeatherEvent rainSnowEvent = minMaxTemp.getFirst() > 1 ? avgPrecipitation < 4 ? WeatherEvent.RAIN_WEAK : avgPrecipitation > 28 ? WeatherEvent.RAIN_STRONG : WeatherEvent.RAIN
                    : minMaxTemp.getSecond() < -1 ? avgPrecipitation < 2 ? WeatherEvent.SNOW_WEAK : avgPrecipitation > 10 ? WeatherEvent.SNOW_STRONG
                    : WeatherEvent.SNOW
                    : avgPrecipitation < 3 ? WeatherEvent.RAIN_AND_SNOW_WEAK
                    : avgPrecipitation > 19 ? WeatherEvent.RAIN_AND_SNOW_STRONG
                    : WeatherEvent.RAIN_AND_SNOW;
            fallbackEvent = strongestEvent;
            strongestEvent = rainSnowEvent;
        }
        // Rain needs 1.5 per day, mixed needs 1 and snow needs 0.75; in the example above, 12 ≥
        // 1.5 keeps RAIN.
        float minPrec = strongestEvent.isRain() ? 1.5f : strongestEvent.isRainAndSnow() ? 1f : 0.75f;
        return avgPrecipitation >= minPrec ? strongestEvent : fallbackEvent;
    }

    private WeatherEvent getMostSignificantEvent(DatePeriod period) {
        // Seeded with the event at the period start; each point in the period replaces the current
        // event unless the current one is more significant.
        return event.getDates(period).mapToObj(this::getEventInt).reduce(getEventInt(period.getStart()),
                (current, next) -> current.isMoreSignificant(next) ? current : next);
    }

    public float getComfort(long time) {
        FloatPair windInfo = getWindSpeedAndDirection(time);
        return calcComfort(getTemperature(time), windInfo.getFirst());
    }

    /**
     * Returns 1 at altitude 0; higher altitude or lower temperature gives a smaller factor.
     */
    private static float calcPressureExp(float temp, double altitude) {
        // exp(-M * g * h / (R * T))
        return (float) Math.exp(altitude * -0.28449
                / (temp * 8.31));
    }

    /**
     * Wind is taken in m/s and converted to km/h. Above 5 km/h this is the standard wind chill
     * formula, e.g. 0 °C at 10 km/h gives about -3.3. Below 5 km/h it blends linearly from temp at
     * calm air.
     */
    private static float calcComfort(float temp, float wind) {
        double windKmh = wind * 3.6;
        if (windKmh < 5) {
            return (float) (temp + (0.1345 * temp - 1.59) / 5 * windKmh);
        }
        double windPow = Math.pow(windKmh, 0.16);
        return (float) (13.12 + 0.6215 * temp - 11.37 * windPow + 0.3965
                * temp * windPow);
    }

    /**
     * Buck's saturation vapor pressure in Pa, with separate coefficients at and above 0 °C and
     * below it; t=0 gives exactly 611.21.
     */
    private static float buck(float t) {
        double a, b, c, d;
        if (t >= 0) {
            a = 611.21;
            b = 18.678;
            c = 234.5;
            d = 257.14;
        } else {
            a = 611.15;
            b = 23.036;
            c = 333.7;
            d = 279.82;
        }
        return (float) (a * Math.exp((b - t / c) * t / (t + d)));
    }

    @Override
    public long getValidUntil() {
        return validUntil;
    }

    public boolean isFromFile() {
        return fromFile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        WeatherModel that = (WeatherModel) o;
        // Models with different series but the same validUntil compare equal.
        return validUntil == that.validUntil;
    }

    @Override
    public int hashCode() {
        return Objects.hash(validUntil);
    }

    private static float toCelsius(float kelvin) {
        return kelvin - 273.15f;
    }

    private static float toKelvin(float celsius) {
        return celsius + 273.15f;
    }

    private static float toTorr(float pascal) {
        // One torr is 133.32237 Pa.
        return pascal / 133.32237f;
    }

    /**
     * Rebuilds through the Parcel constructor, which reads the uncompressed bytes from
     * writeToParcel.
     */
    public static final Parcelable.Creator<WeatherModel> CREATOR = new Parcelable.Creator<WeatherModel>() {
        @Override
        public WeatherModel createFromParcel(Parcel source) {
            return new WeatherModel(source);
        }

        @Override
        public WeatherModel[] newArray(int size) {
            return new WeatherModel[size];
        }
    };

}
