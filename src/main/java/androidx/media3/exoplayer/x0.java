/*
 * Delivers one load error to a listener when run, with the target chosen by the kind fixed at
 * construction. The four untyped fields are cast by position to what that kind needs, and every
 * branch passes the error and the transient flag through unchanged. Kind 0 calls z on an i reached
 * through holder.d_2's j_2, taking the window index and period id from a pair. Kind 1 takes them
 * from a drm holder and calls z on the second field. Any other kind calls bn1.a directly.
 */
package androidx.media3.exoplayer;

import android.util.Pair;

import java.io.IOException;

import yads.bn1;
import yads.cn1;
import yads.hm1;
import yads.vf1;

public final class x0 implements Runnable {
    public final int b;
    public final Object g;
    public final Object h;
    public final Object c;
    public final Object d;
    public final IOException e;
    public final boolean f;

    /**
     * Arguments must suit the kind. A wrong type surfaces only as a ClassCastException when run
     * executes, not here.
     */
    public x0(Object first, Object second, Object third, Object fourth, IOException error, boolean transientLoadError, int kind) {
        this.b = kind;
        this.g = first;
        this.h = second;
        this.c = third;
        this.d = fourth;
        this.e = error;
        this.f = transientLoadError;
    }

    @Override
    public final void run() {
        // b selects which listener receives the load error.
        switch (this.b) {
            case 0: {
                androidx.work.impl.model.c holder = (androidx.work.impl.model.c) this.g;
                Pair pair = (Pair) this.h;
                androidx.media3.exoplayer.source.r loadEventInfo = (androidx.media3.exoplayer.source.r) c;
                androidx.media3.exoplayer.source.w mediaLoadData = (androidx.media3.exoplayer.source.w) d;
                ((androidx.media3.exoplayer.analytics.i) ((a1) holder.d_2).j_2).z((Integer) pair.first, (androidx.media3.exoplayer.source.a0) pair.second, loadEventInfo, mediaLoadData, e, f);
                return;
            }
            case 1: {
                androidx.media3.exoplayer.drm.e holder = (androidx.media3.exoplayer.drm.e) g;
                androidx.media3.exoplayer.source.r loadEventInfo = (androidx.media3.exoplayer.source.r) c;
                androidx.media3.exoplayer.source.w mediaLoadData = (androidx.media3.exoplayer.source.w) d;
                int windowIndex = holder.a;
                androidx.media3.exoplayer.source.a0 mediaPeriodId = holder.b;
                ((androidx.media3.exoplayer.source.f0) h).z(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, e, f);
                return;
            }
            default:
                ((bn1) g).a((cn1) h, (vf1) c, (hm1) d, e, f);
                return;
        }
    }
}
