/*
 * Stand-in for Flutter's BinaryMessenger (not served): only the members the app and the host
 * stand-in call. Messages are passed as objects, not as encoded bytes.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
