/*
 * Immutable holder for one configuration object, set once in the constructor.
 */
package ru.rustore.sdk.metrics;

import androidx.media3.exoplayer.audio.c0;

public final class MetricsConfig {

    public final c0 audioConfig;

    public MetricsConfig(c0 audioConfig) {
        this.audioConfig = audioConfig;
    }
}
