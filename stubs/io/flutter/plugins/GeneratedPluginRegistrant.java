// Stand-in for the file Flutter's tool generates from the app's plugin list: this project names no plugin,
// so it registers none.
package io.flutter.plugins;

import io.flutter.app.FlutterActivity;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterActivity activity) {
    }
}
