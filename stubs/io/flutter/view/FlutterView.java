// Stand-in for Flutter's engine (io.flutter.view.FlutterView): it draws nothing; it holds the handler set
// on each channel name and delivers a call from the Dart side to it, as the engine does for invokeMethod.
package io.flutter.view;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterView {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** Delivers a call on the channel; a channel with no handler is answered not implemented. */
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            // Runs synchronously, so the result is set when this returns, unlike the engine, which
            // delivers asynchronously.
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            // The engine answers a handler that throws with an error and goes on.
            result.error("error", e.getMessage(), null);
        }
    }
}
