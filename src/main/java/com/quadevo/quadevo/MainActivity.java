/*
 * Bridges Flutter to Android's share sheet. Once plugins are registered, a method channel answers
 * "fireInstaIntent" calls from the Flutter side, which pass an image path and a message. It builds
 * an ACTION_SEND intent that carries both, opens a chooser, and replies "success" to Flutter; any
 * other method name gets a not-implemented reply.
 */
package com.quadevo.quadevo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.FileProvider;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.util.List;

public class MainActivity extends FlutterActivity {
    private static final String CHANNEL = "arise.flutter.instafire";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plugins are registered before the channel is created, so they are ready when Dart code
        // starts calling.
        GeneratedPluginRegistrant.registerWith(this);

        new MethodChannel(getFlutterView(), CHANNEL).setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                        Log.v("Platform call Args", call.arguments.toString());
                        if (call.method.equals("fireInstaIntent")) {
                            // Arguments arrive as a list: the image's path, then the text
                            String[] args = ((List<?>) call.arguments).toArray(new String[0]);
                            // The argument list must hold at least two strings, or the index into
                            // args throws.
                            String res = fireInstaIntent(getApplicationContext(), args[0], args[1]);
                            if (res != null) {
                                result.success(res);
                            } else {
                                result.error("UNAVAILABLE", "share not available.", null);
                            }
                        } else {
                            result.notImplemented();
                        }

                    }
                });
    }

    private String fireInstaIntent(Context context, String imagePath, String message) {
        Uri imageUri = Uri.fromFile(new File(imagePath));
        // Newer Android versions require a content URI for sharing files with other apps
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // The authority must match a FileProvider declared in the manifest. For example, API
            // 23 keeps the file URI, while API 24 and above get a content URI.
            imageUri = FileProvider.getUriForFile(context, "com.quadevo.quadevo.file.provider",
                    new File(imagePath));
        }
        Log.v("Platform call", imageUri.toString());

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // This lets the chosen app read the content URI without holding storage permission itself.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
      
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        startActivity(Intent.createChooser(shareIntent, "Share to"));
        return "success";
    }
}
