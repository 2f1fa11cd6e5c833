/*
 * Runs one share by hand and prints what comes back: the reply, then the chooser's title, the
 * shared intent's action, type, flags, text and stream, and the number of bytes the stream yields.
 */
package com.quadevo.quadevo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part and no more. Android (Robolectric) launches MainActivity, the picture
 * named by -Dimage= is copied into the gallery's DCIM/, and the call named by -Dmethod= is delivered with
 * [that copy's path, -Dtext=] as the Dart side does. Run it with
 * mvn -q test -Dtest=ShareExample -Dimage=photo.jpg -Dtext="Sunset"
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExample {
    @Test
    public void share() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no -Dimage, getProperty gives null and new File throws a NullPointerException
        // before anything is sent.
        File image = new File(System.getProperty("image"));
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        // Files.copy with no options throws if DCIM already holds a file of that name.
        File copy = Files.copy(image.toPath(), new File(dcim, image.getName()).toPath()).toFile();
        // Without -Dmethod the share call is sent; without -Dtext the caption is empty.
        MethodCall call = new MethodCall(System.getProperty("method", "fireInstaIntent"),
                Arrays.asList(copy.getPath(), System.getProperty("text", "")));
        activity.getFlutterView().invokeMethod("arise.flutter.instafire", call, new MethodChannel.Result() {
            public void success(Object result) {
                System.out.println("reply: " + result);
            }

            public void error(String code, String message, Object details) {
                System.out.println("reply: error " + code + ": " + message);
            }

            public void notImplemented() {
                System.out.println("reply: not implemented");
            }
        });

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // No chooser means the call ended in an error or in not implemented, so only the reply
        // line is printed.
        if (chooser == null) {
            return;
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        System.out.println("chooser title: " + chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // Flags print in hex, so 0x1 shows the read grant, FLAG_GRANT_READ_URI_PERMISSION.
        System.out.println("action: " + share.getAction() + "\ntype: " + share.getType()
                + "\nflags: 0x" + Integer.toHexString(share.getFlags())
                + "\nEXTRA_TEXT: " + share.getStringExtra(Intent.EXTRA_TEXT) + "\nEXTRA_STREAM: " + uri);
        // When the URI resolves to the copy, the count equals the size of the -Dimage file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            System.out.println("bytes read back: " + in.readAllBytes().length);
        }
    }
}
