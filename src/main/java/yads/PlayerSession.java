/*
 * Pairs a player with a clock; the one-argument constructor supplies ClockFactory.create(false) as
 * the clock.
 */
package yads;

import java.util.concurrent.TimeUnit;

public final class PlayerSession {

    /**
     * Ten seconds expressed as 10000 milliseconds.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    public final androidx.media3.common.m0 player;
    public final Clock clock;

    public PlayerSession(PlaybackLifecycle player) {
        this(player, ClockFactory.create(false));
    }

    public PlayerSession(PlaybackLifecycle player, Clock clock) {
        this.player = player;
        this.clock = clock;
    }

}
