package com.quarizo.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Span of milliseconds from start to end, with both ends inside; the period is empty when end <
 * start.
 */
public class DatePeriod implements Parcelable {

    /**
     * EMPTY uses end -1 so that isEmpty holds; FULL starts at 0, so negative times fall outside
     * it.
     */
    public static final DatePeriod EMPTY = new DatePeriod(0, -1);
    public static final DatePeriod FULL = new DatePeriod(0, Long.MAX_VALUE);

    public static final Parcelable.Creator<DatePeriod> CREATOR = new Creator<DatePeriod>() {
        @Override
        public DatePeriod createFromParcel(Parcel source) {
            return new DatePeriod(source);
        }

        @Override
        public DatePeriod[] newArray(final int size) {
            return new DatePeriod[size];
        }
    };
    private final long start;
    private final long end;

    public DatePeriod(final long start, final long end) {
        this.start = start;
        this.end = end;
    }

    public long getLength() {
        return end - start;
    }

    public boolean isEmpty() {
        return end < start;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getMiddle() {
        return (start + end) / 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DatePeriod that = (DatePeriod) o;
        return end == that.end &&
                start == that.start;
    }

    @Override
    public int hashCode() {
        return 31 * (int) (start ^ (start >>> 32)) + (int) (end ^ (end >>> 32));
    }

    @Override
    public String toString() {
        if (isEmpty())
            return "[DatePeriod EMPTY]";
        else
            return "[DatePeriod start=" + new Date(start) +
                    ", end=" + new Date(end) +
                    ']';
    }

    /**
     * Subtract periods.
     * @return Subtracting of this period and specified one.
     */
    public DatePeriod subtract(final DatePeriod other) {
        // Only one piece is returned. When other lies strictly inside this, the part after
        // other.end is kept: [0,10] minus [3,5] gives [5,10].
        if (other.isEmpty() || other.end <= start || other.start >= end)
            return this;
        if (other.start <= start && other.end >= end)
            return EMPTY;
        return other.end >= end ? new DatePeriod(start, other.start) : new DatePeriod(other.end, end);
    }

    /**
     * @return New period with end += time.
     */
    public DatePeriod add(final long time) {
        return new DatePeriod(start, end + time);
    }

    /**
     * @param time - extension value.
     * @return Expanded period: start -= time, end += time.
     */
    public DatePeriod expand(final long time) {
        return new DatePeriod(start - time, end + time);
    }

    /**
     * @return True if time is in this period.
     */
    public boolean contains(final long time) {
        return start <= time && end >= time;
    }

    /**
     * @return True if this period intersects with specified one.
     */
    public boolean intersects(final DatePeriod p) {
        // A null period counts as intersecting. Periods that only touch at an end do not intersect
        // here, though intersect returns a one-instant period for them.
        return p == null || start < p.end && p.start < end;
    }

    /**
     * @return Intersection of this period and specified one.
     */
    public DatePeriod intersect(final DatePeriod p) {
        // A null p acts as unbounded, so this is returned unchanged.
        if (isEmpty())
            return EMPTY;
        else if (p == null)
            return this;
        else if (p.isEmpty())
            return EMPTY;
        final long newStart = Math.max(start, p.start);
        final long newEnd = Math.min(end, p.end);

        return newStart > newEnd ? EMPTY : new DatePeriod(newStart, newEnd);
    }

    /**
     * @param p - other period.
     * @return Period that contains this and specified period.
     */
    public DatePeriod merge(final DatePeriod p) {
        // An empty this returns p as is, even when p is null; a null p returns null.
        if (isEmpty())
            return p;
        else if (p == null)
            return null;
        else if (p.isEmpty())
            return this;

        final long newStart = Math.min(start, p.start);
        final long newEnd = Math.max(end, p.end);

        return new DatePeriod(newStart, newEnd);
    }

    /**
     * Here start and end are times of day in ms from UTC midnight: start is the first day moment,
     * end the first night moment. If start >= end, only times from end up to start count as night.
     */
    public boolean isNight(final long time) {
        // time of day in milliseconds
        final long dt = time % 86400000L;
        return start < end ? dt < start || dt >= end : dt >= end && dt < start;
    }

    /**
     * Must read start then end, in the same order writeToParcel writes them.
     */
    public DatePeriod(Parcel source) {
        start = source.readLong();
        end = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(start);
        dest.writeLong(end);
    }
}
