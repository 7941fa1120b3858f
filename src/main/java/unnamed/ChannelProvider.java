/*
 * Gives implementers the ChannelHolder singleton through the constant master.
 */
package unnamed;

public interface ChannelProvider {

    ChannelHolder master = ChannelHolder.INSTANCE;
}
