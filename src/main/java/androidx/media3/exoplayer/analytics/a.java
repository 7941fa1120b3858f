/*
 * Holds an immutable snapshot of ten constructor values: a realtime value, a current and a
 * previous timeline, window index and media period id, an event position and two buffered amounts.
 * Equality and hashing cover all ten, so two snapshots match only when every field matches.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.t0;
import androidx.media3.exoplayer.source.a0;

import java.util.Arrays;

public final class a {
    public final long a;
    public final t0 b;
    public final int c;
    public final a0 d;
    public final long e;
    public final t0 f_2;
    public final int g;
    public final a0 h;
    public final long i;
    public final long j;

    public a(long realtimeMs, t0 currentTimeline, int currentWindowIndex, a0 currentMediaPeriodId, long eventPositionMs, t0 previousTimeline, int previousWindowIndex, a0 previousMediaPeriodId, long bufferedPositionMs, long totalBufferedDurationMs) {
        this.a = realtimeMs;
        this.b = currentTimeline;
        this.c = currentWindowIndex;
        this.d = currentMediaPeriodId;
        this.e = eventPositionMs;
        this.f_2 = previousTimeline;
        this.g = previousWindowIndex;
        this.h = previousMediaPeriodId;
        this.i = bufferedPositionMs;
        this.j = totalBufferedDurationMs;
    }

    /**
     * Primitive fields are compared first with ==, then the four object fields through f.f. A null
     * argument or any object of another runtime class gives false.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || a.class != other.getClass()) {
            return false;
        }
        a that = (a) other;
        return this.a == that.a && this.c == that.c && this.e == that.e && this.g == that.g && this.i == that.i && this.j == that.j && androidx.work.impl.model.f.f(this.b, that.b) && androidx.work.impl.model.f.f(this.d, that.d) && androidx.work.impl.model.f.f(this.f_2, that.f_2) && androidx.work.impl.model.f.f(this.h, that.h);
    }

    /**
     * Hashes the same ten fields that equals compares, boxing the primitives, so equal snapshots
     * yield equal hashes as hash-based collections require.
     */
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Long.valueOf(this.a), this.b, Integer.valueOf(this.c), this.d, Long.valueOf(this.e), this.f_2, Integer.valueOf(this.g), this.h, Long.valueOf(this.i), Long.valueOf(this.j)});
    }
}
