/*
 * Stores a state at construction and, on invoke, writes it to the collector's k field, also
 * setting u when the state is 1. The other constructor arguments are dropped.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.n0;

public final class e implements androidx.media3.common.util.h {
    public final int b;

    public e(a eventTime, int state, n0 oldPosition, n0 newPosition) {
        this.b = state;
    }

    @Override // androidx.media3.common.util.h
    public final void invoke(Object obj) {
        ((b) obj).getClass();
        l collector = (l) obj;
        int state = this.b;
        if (state == 1) {
            collector.u = true;
        }
        collector.k = state;
    }
}
