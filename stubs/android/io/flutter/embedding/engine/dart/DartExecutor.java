/*
 * Stand-in for Flutter's DartExecutor (not served): only the members the app and the host
 * stand-in call. There is no Dart: it keeps the entrypoint arguments, and as the messenger it hands
 * each message sent on a channel to the handler registered there, at once, on the caller's thread.
 * Messages are not encoded: a method channel's message is its MethodCall.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private List<String> entrypointArgs;

    public void executeDartEntrypoint(List<String> args) {
        entrypointArgs = args;
    }

    public List<String> getEntrypointArgs() {
        return entrypointArgs;
    }

    /** With no handler on the channel the reply is null, as when Dart has no listener. */
    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            callback.reply(null);
        } else {
            handler.onMessage(message, callback);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
