/*
 * Serves two unrelated jobs through three shared fields. As a consumer, d holds a writer, b_2 a
 * base time in microseconds and c sample flags; accept encodes a sample, copies the bytes into the
 * writer's buffer, passes them to its output and records a sample at the computed time. As a
 * callback, d holds an event time, and invoke adds b_2 and c to per-key running totals on the
 * collector.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.r;
import androidx.media3.exoplayer.source.a0;

import java.util.HashMap;

public final class g implements androidx.media3.common.util.h, androidx.media3.common.util.d {
    public final Object d;
    public final int c;
    public final long b_2;

    public g(androidx.media3.extractor.text.n writer, long durationUs, int flags) {
        this.d = writer;
        this.b_2 = durationUs;
        this.c = flags;
    }

    public g(a eventTime, int flags, long durationUs, long ignored) {
        this.d = eventTime;
        this.c = flags;
        this.b_2 = durationUs;
    }

    @Override // androidx.media3.common.util.d
    public void accept(Object obj) {
        androidx.media3.extractor.text.n writer = (androidx.media3.extractor.text.n) d;
        androidx.media3.extractor.text.a sample = (androidx.media3.extractor.text.a) obj;
        androidx.media3.common.util.b.i(writer.h);
        byte[] bytes = com.google.firebase.heartbeatinfo.e.d(sample.a, sample.c);
        r buffer = writer.c;
        buffer.getClass();
        buffer.D(bytes.length, bytes);
        writer.a.a(buffer, bytes.length, 0);
        long sampleTimeUs = sample.b;
        long timeUs = b_2;
        // When the sample time equals -9223372036854775807, the time stays b_2, and the call below
        // receives whether h.r equals Long.MAX_VALUE.
        if (sampleTimeUs != -9223372036854775807L) {
            long offsetUs = writer.h.r;
            // Without an offset in h.r the sample time is shifted by b_2.
            if (offsetUs == Long.MAX_VALUE) {
                timeUs += sampleTimeUs;
            } else {
                sampleTimeUs = offsetUs + sampleTimeUs;
                timeUs = sampleTimeUs;
            }
        } else {
            androidx.media3.common.util.b.h(writer.h.r == Long.MAX_VALUE);
        }
        // Passes the computed time, flags c and the byte count just copied into the output, so the
        // sample's size matches the data handed over above.
        writer.a.d(timeUs, c, bytes.length, 0, null);
    }

    @Override // androidx.media3.common.util.h
    public void invoke(Object obj) {
        a eventTime = (a) d;
        l collector = (l) (b) obj;
        HashMap intTotals = collector.g_2;
        HashMap longTotals = collector.h;
        a0 mediaPeriodId = eventTime.d;
        // Events without a media period id add nothing. Otherwise the key comes from the
        // collector's b.c for the event's timeline and period, and a missing key starts at 0, so
        // b_2 of 500 and c of 2 on a new key give totals of 500 and 2.
        if (mediaPeriodId != null) {
            String key = collector.b.c(eventTime.b, mediaPeriodId);
            Long previousLongTotal = (Long) longTotals.get(key);
            Long previousIntTotal = (Long) intTotals.get(key);
            longTotals.put(key, Long.valueOf((previousLongTotal == null ? 0L : previousLongTotal.longValue()) + b_2));
            intTotals.put(key, Long.valueOf((previousIntTotal != null ? previousIntTotal.longValue() : 0L) + c));
        }
    }
}
