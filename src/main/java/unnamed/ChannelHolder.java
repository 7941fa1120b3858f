/*
 * Holds one shared instance and a value built from LazyInitializer(1), which getChannel returns
 * cast to io.flutter.plugin.common.n.
 */
package unnamed;

public final class ChannelHolder {

    public static final ChannelHolder INSTANCE = new ChannelHolder();

    public static final kotlin.l channelLazy = androidx.work.impl.model.f.r(new LazyInitializer(1));

    public static io.flutter.plugin.common.n getChannel() {
        return (io.flutter.plugin.common.n) channelLazy.getValue();
    }
}
