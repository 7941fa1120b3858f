/*
 * Builds an n for a player from the platform media metrics service. When no manager is obtained,
 * it calls b.x with a tag and message and returns n from accessibility.b.a() and the given session
 * id. Otherwise it creates a playback session, wraps it with the context in an l, optionally adds
 * that to the player's q_2 through g.a, and returns n with the session's id.
 */
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.metrics.MediaMetricsManager;

import java.util.Objects;

public abstract class y {
    public static androidx.media3.exoplayer.analytics.n a(Context context, f0 player, boolean registerAnalyticsCollector, String playbackSessionId) {
        MediaMetricsManager manager = androidx.core.view.accessibility.b.b(context.getSystemService("media_metrics"));
        androidx.media3.exoplayer.analytics.l metricsListener = manager == null ? null : new androidx.media3.exoplayer.analytics.l(context, manager.createPlaybackSession());
        if (metricsListener == null) {
            androidx.media3.common.util.b.x("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return new androidx.media3.exoplayer.analytics.n(androidx.core.view.accessibility.b.a(), playbackSessionId);
        }
        if (registerAnalyticsCollector) {
            androidx.media3.exoplayer.analytics.i analyticsCollector = player.q_2;
            // Throws NullPointerException when registration is requested but the player's q_2 is
            // null.
            Objects.requireNonNull(analyticsCollector);
            analyticsCollector.g.a(metricsListener);
        }
        return new androidx.media3.exoplayer.analytics.n(metricsListener.c.getSessionId(), playbackSessionId);
    }
}
