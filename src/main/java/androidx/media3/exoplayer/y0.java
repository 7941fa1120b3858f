/*
 * Groups a media source, a u0 and a c into one holder whose final fields keep the constructor
 * arguments as given.
 */
package androidx.media3.exoplayer;

public final class y0 {
    public final androidx.media3.exoplayer.source.a a;
    public final u0 b;
    public final androidx.work.impl.model.c c;

    public y0(androidx.media3.exoplayer.source.a mediaSource, u0 timeline, androidx.work.impl.model.c listener) {
        this.a = mediaSource;
        this.b = timeline;
        this.c = listener;
    }
}
