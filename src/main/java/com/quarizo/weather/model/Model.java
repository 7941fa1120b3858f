/*
 * Stores a time series as a sorted array of date offsets from startDate alongside a parallel array
 * of float values. The constructor loads either a packed encoding (delta dates plus bit-packed
 * values decoded by an INcepParameter) or plain 12-byte records, and getBytes writes the plain
 * form back out. getValue answers any date by exact hit, nearest neighbour or linear
 * interpolation. getMinMaxValue, getAvgValue and getDates combine that lookup with getPositions,
 * which yields the indexes lying strictly inside a period.
 */
package com.quarizo.weather.model;

import com.annimon.stream.IntStream;
import com.annimon.stream.LongStream;
import com.annimon.stream.iterator.PrimitiveIterator;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class Model {

    /**
     * When true, getValue returns the nearest stored sample between two points instead of
     * interpolating between them.
     */
    private final boolean isDiscrete;

    /**
     * Origin for every entry in dates; addValue treats 0 as not yet set.
     */
    private long startDate;

    /**
     * Kept sorted ascending so Arrays.binarySearch works, and always the same length as values.
     */
    private long[] dates;
    private float[] values;

    Model(boolean isDiscrete){
        this(null, isDiscrete, null, null);
    }

    Model(INcepParameter param, boolean isDiscrete, byte[] data, Long startDate){

        this.isDiscrete = isDiscrete;

        if (data != null){
            if (startDate != null) {
                // packed format: count, delta-encoded dates, then bit-packed values
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                try {
                    // A varint count comes first; the date deltas follow it, then the packed value
                    // bits.
                    int size = (int)BitsUtils.readIntUTF(stream);

                    dates = new long[size];
                    values = new float[size];
                    this.startDate = startDate;

                    long date = 0;

                    // Each delta is added to a running total, so deltas 5, 3 give offsets 5, 8
                    // relative to startDate.
                    for (int ind = 0; ind < size; ind++){
                        date += BitsUtils.readIntUTF(stream);
                        dates[ind] = date;
                    }

                    int bits = param.getLength();

                    // Rounds the bit count up to bytes, always with at least one spare: 3 values
                    // of 5 bits need 15 bits, read as 15/8+1 = 2 bytes.
                    byte[] mantisas = new byte[size * bits / 8 + 1];

                    stream.readFully(mantisas);

                    int pos = 0;
                    ByteBuffer buffer = ByteBuffer.wrap(mantisas);
                    // Value ind starts at bit ind*bits of the packed block.
                    for (int ind = 0; ind < size; ind++, pos += bits){
                        values[ind] = param.decode(BitsUtils.read(buffer, pos, bits));
                    }
                } catch (IOException e) {
                    throw new RuntimeException("cannot happen", e);
                }
            } else {
                // plain format: pairs of absolute date (8 bytes) and value (4 bytes)
                int size = data.length / 12;
                dates = new long[size];
                values = new float[size];

                int pos = 0;
                // Each record is an 8-byte absolute date followed by a 4-byte float.
                for (int i = 0; pos < data.length; i++){
                    long date = Bytes.toLong(data, pos);
                    pos += 8;
                    float value = Bytes.toFloat(data, pos);
                    pos += 4;

                    // The first record's date becomes the origin, so its offset is 0.
                    if (i == 0){
                        this.startDate = date;
                    }
                    dates[i] = date - this.startDate;
                    values[i] = value;
                }
            }
        } else {
            dates = new long[]{};
            values = new float[]{};
        }
    }

    LongStream getDates(DatePeriod period){

        // Covers only samples strictly inside the period; the endpoints themselves are not
        // emitted.
        return getPositions(period).mapToLong(pos -> startDate + dates[pos]);
    }

    public byte[] getBytes(){

        // Writes absolute dates in the same 12-byte layout that the constructor's plain branch
        // reads; each put returns the offset for the next write.
        byte[] bytes = new byte[dates.length * 12];

        int pos = 0;

        for (int ind = 0; ind < dates.length; ind++){
            pos = Bytes.putLong(bytes, pos, startDate + dates[ind]);

            pos = Bytes.putFloat(bytes, pos, values[ind]);
        }

        return bytes;
    }

    public DatePeriod getPeriod(){
        if (dates.length == 0){
            return DatePeriod.EMPTY;
        }
        long start = dates[0] + startDate;
        long end = dates[dates.length - 1] + startDate;
        return new DatePeriod(start, end);
    }

    /**
     * Dates before the first sample return the first value and dates after the last return the
     * last; NaN is returned only when the series is empty.
     */
    public float getValue(long date){
        if (dates.length == 0) return Float.NaN;
        long diff = date - startDate;

        int pos = Arrays.binarySearch(dates, diff);

        if (pos >= 0){
            return values[pos];

        } else {
            // Converts the negative search result into the index of the first larger date.
            pos = -pos - 1;

            if (pos == 0) {
                return values[0];

            } else if (pos < values.length) {

                float val;
                if (isDiscrete){
                    // Ties go to the earlier sample, e.g. neighbours at 0 and 10 with diff 5 pick
                    // index pos-1.
                    if (diff - dates[pos - 1] <= dates[pos] - diff){
                        val = values[pos - 1];
                    } else {
                        val = values[pos];
                    }
                } else {
                    // With dates 0 and 10, values 2 and 6, and diff 5: 2 + 4/10*5 = 4.
                    val = values[pos - 1] + (values[pos] - values[pos - 1]) / (dates[pos] - dates[pos - 1]) * (diff - dates[pos - 1]);
                }


                return val;

            } else {
                return values[pos - 1];
            }
        }
    }

    /**
     * True on an exact hit, or when the date falls between two samples that are at most
     * correctTime apart; dates outside the range are never valid.
     */
    boolean isValid(long date, long correctTime){
        if (dates.length == 0) return false;

        long diff = date - startDate;
        int pos = Arrays.binarySearch(dates, diff);

        if (pos >= 0){
            return true;

        } else {
            pos = -pos - 1;

            return (pos != 0) && (pos < values.length) && (dates[pos] - dates[pos - 1] <= correctTime);
        }
    }

    /**
     * Seeds min and max from the interpolated endpoint values, then widens them with every
     * interior sample.
     */
    public FloatPair getMinMaxValue(DatePeriod period){
        if (dates.length == 0) return new FloatPair(Float.NaN, Float.NaN);

        float startValue = getValue(period.getStart());
        float endValue = getValue(period.getEnd());

        float min = Math.min(startValue, endValue);
        float max = Math.max(startValue, endValue);

        PrimitiveIterator.OfInt iterator = getPositions(period).iterator();

        while (iterator.hasNext()){
            int pos = iterator.nextInt();
            if (values[pos] < min){
                min = values[pos];

            } else if (values[pos] > max){
                max = values[pos];
            }
        }

        return new FloatPair(min, max);
    }

    /**
     * Trapezoidal area between the interpolated start, each interior sample and the interpolated
     * end, divided by period.getLength().
     */
    public float getAvgValue(DatePeriod period){
        if (dates.length == 0) return Float.NaN;

        long prev = period.getStart() - startDate;
        float prevValue = getValue(period.getStart());

        float square = 0;

        PrimitiveIterator.OfInt iterator = getPositions(period).iterator();

        // trapezoidal integration over the period
        while (iterator.hasNext()){
            int pos = iterator.nextInt();

            square += (values[pos] + prevValue) * (dates[pos] - prev);

            prev = dates[pos];
            prevValue = values[pos];
        }

        float value = getValue(period.getEnd());

        // Closes the last trapezoid at the period end; with no interior samples, values 2 and 6
        // over a length of 10 give (8*10)/2/10 = 4.
        square += (value + prevValue) * (period.getEnd() - startDate - prev);

        square /= 2;

        return square / period.getLength();
    }

    /**
     * Both bounds are exclusive: dates [0,10,20,30] with a period of 10..30 give only index 2.
     */
    private IntStream getPositions(DatePeriod period){
        int start = Arrays.binarySearch(dates, period.getStart() - startDate);
        if (start >= 0){
            // An exact hit at the start is skipped, because callers handle the start through
            // getValue.
            start++;
        } else {
            start = -start - 1;
        }
        int end = Arrays.binarySearch(dates, period.getEnd() - startDate);
        if (end < 0){
            end = -end - 1;
        }

        return IntStream.range(start, end);
    }

    /**
     * The first value added sets startDate when it is still 0. Dates after that may be negative
     * offsets and still sort correctly.
     */
    public void addValue(long date, float value){
        if (startDate == 0) startDate = date;
        long diff = date - startDate;

        int pos = Arrays.binarySearch(dates, diff);

        // An existing date is overwritten; otherwise both arrays grow by one, with the new entry
        // inserted at the sorted position.
        if (pos >= 0){
            values[pos] = value;

        } else {
            pos = -pos - 1;

            long[] newDates = new long[dates.length + 1];
            System.arraycopy(dates, 0, newDates, 0, pos);
            newDates[pos] = diff;
            System.arraycopy(dates, pos, newDates, pos + 1, dates.length - pos);

            dates = newDates;

            float[] newValues = new float[values.length + 1];
            System.arraycopy(values, 0, newValues, 0, pos);
            newValues[pos] = value;
            System.arraycopy(values, pos, newValues, pos + 1, values.length - pos);

            values = newValues;
        }
    }
}
