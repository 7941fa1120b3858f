/*
 * Wraps one value and exposes it three ways: a test that passes it with each item to xo2.a, a
 * Firebase component factory that returns it for any container, and a callback that only
 * null-checks its b argument. The longer constructor drops its event time and time.
 */
package androidx.media3.exoplayer.analytics;

import com.google.firebase.components.s;

import yads.bp2;
import yads.po2;
import yads.xo2;

public final class f implements androidx.media3.common.util.h, com.google.firebase.components.d, bp2 {
    public final Object b;

    public f(Object value) {
        this.b = value;
    }

    public f(a eventTime, Object value, long timeMs) {
        this.b = value;
    }

    @Override // yads.bp2
    public final boolean a(po2 item) {
        return xo2.a(this.b, item);
    }

    @Override // com.google.firebase.components.d
    public final Object d(s container) {
        return this.b;
    }

    @Override // androidx.media3.common.util.h
    public final void invoke(Object obj) {
        ((b) obj).getClass();
    }
}
