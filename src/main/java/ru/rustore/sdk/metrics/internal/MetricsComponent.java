/*
 * Wires the metrics pipeline by hand. The constructor creates each collaborator in dependency
 * order and keeps two results: the top-level EventSender, and a MetricsConfig that bundles it with
 * related pieces. One object, shared, is passed to the storage sender, the main source, the
 * network sender and the final config, so all of them see the same instance. Each new
 * MetricsComponent builds a fresh graph, and this constructor never assigns the static instance
 * field.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

import com.google.android.gms.measurement.internal.a0;
import com.google.android.gms.measurement.internal.c0;
import com.google.android.gms.measurement.internal.d0;
import com.google.firebase.messaging.s;

import ru.rustore.sdk.metrics.MetricsConfig;

public final class MetricsComponent {

    public static MetricsComponent instance;

    public static final d0 Companion = new d0(25);

    public final EventSender eventSender;

    public final MetricsConfig metrics;

    public MetricsComponent(Context context) {
        MetricsSettings settings = new MetricsSettings();
        a0 shared = new a0(26);
        MetricsSource contextSource = new MetricsSource(context);
        c0 innerConfig = new c0(26);
        c0 outerConfig = new c0(29, innerConfig);
        d0 storageFirst = new d0(28);
        a0 storageSecond = new a0(29);
        a0 storageThird = new a0(24);
        c0 storageConfig = new c0(storageFirst, storageSecond, outerConfig, storageThird);
        // storage is wrapped by storageSender, which is in turn passed into source, so storage has
        // to exist before source is built.
        MetricsStorage storage = new MetricsStorage(context, storageConfig);
        EventSender storageSender = new EventSender(storage, shared);
        c0 mapperConfig = new c0(28);
        a0 mapperOption = new a0(27);
        d0 mapper = new d0(mapperConfig, mapperOption);
        c0 filterConfig = new c0(28);
        a0 filter = new a0(25, filterConfig);
        MetricsSource source = new MetricsSource(storageSender, mapper, filter, shared);
        d0 networkFirst = new d0(26);
        c0 networkSecond = new c0(25);
        EventSender networkSender = new EventSender(networkFirst, networkSecond, shared);
        MetricsSource networkSource = new MetricsSource(networkSender);
        EventSender contextSender = new EventSender(context);
        a0 contextOption = new a0(27);
        MetricsSource wrappedContextSource = new MetricsSource(contextSource, contextOption);
        ContextHolder contextHolder = new ContextHolder(context);
        // The uploader takes the wrapped context source, the holder, the network source and the
        // context sender built above, so all of those must already exist.
        s uploader = new s(wrappedContextSource, contextHolder, networkSource, contextSender, 15);
        EventSender uploadSender = new EventSender(source, uploader);
        // Both uploadSender and eventSender are given source, so the upload path and the top-level
        // sender read from the same MetricsSource.
        eventSender = new EventSender(source, uploadSender);
        d0 holderFirst = new d0(27);
        a0 holderSecond = new a0(28, holderFirst);
        c0 holderConfig = new c0(27, holderSecond);
        ContextHolder configuredHolder = new ContextHolder(context, holderConfig);
        MetricsSource sourceWrapper = new MetricsSource(source);
        // This config's fields are set after construction, so it is complete only once all five
        // assignments below have run.
        androidx.media3.exoplayer.audio.c0 config = new androidx.media3.exoplayer.audio.c0();
        config.c = eventSender;
        config.d = sourceWrapper;
        config.e = configuredHolder;
        config.f = settings;
        config.g = shared;
        metrics = new MetricsConfig(config);
    }
}
