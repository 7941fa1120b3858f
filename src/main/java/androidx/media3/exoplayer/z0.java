/*
 * Pairs a v built from the given source and flag with a uid object; the list, int and boolean
 * start empty, zero and false, and a() returns the v's o field.
 */
package androidx.media3.exoplayer;

import java.util.ArrayList;

public final class z0 implements t0 {
    public final androidx.media3.exoplayer.source.v a;
    public final Object b;
    public final ArrayList c = new ArrayList();
    public int d;
    public boolean e;

    public z0(androidx.media3.exoplayer.source.a source, boolean flag) {
        this.a = new androidx.media3.exoplayer.source.v(source, flag);
        // A new plain Object makes each instance's uid distinct by identity, so two instances
        // never share one.
        this.b = new Object();
    }

    @Override
    public final androidx.media3.common.t0 a() {
        return this.a.o;
    }

    @Override
    public final Object getUid() {
        return this.b;
    }
}
