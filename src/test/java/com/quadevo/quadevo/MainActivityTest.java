/*
 * Drives MainActivity through the Flutter method channel as the Dart side would, and checks the
 * share it starts. call() packs a picture path and a caption into a MethodCall and hands it to the
 * view's handler for the channel. It records the answer in reply, which the tests read straight
 * after, because the stub view delivers the call synchronously. Robolectric's shadow then yields
 * the chooser that was started, and picture() supplies a four-byte file so a read through the
 * content resolver can be compared byte for byte.
 */
package com.quadevo.quadevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh, fully set-up activity
     * and an empty reply.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final StringBuilder reply = new StringBuilder();

    private void call(String method, File image, String text) {
        activity.getFlutterView().invokeMethod("arise.flutter.instafire",
                new MethodCall(method, Arrays.asList(image.getPath(), text)), new MethodChannel.Result() {
                    public void success(Object result) {
                        reply.append(result);
                    }

                    public void error(String code, String message, Object details) {
                        // Prefixing "error " lets the tests detect a failure with startsWith,
                        // whatever the message says.
                        reply.append("error ").append(message);
                    }

                    public void notImplemented() {
                        reply.append("not implemented");
                    }
                });
    }

    private File picture(File dir) throws Exception {
        dir.mkdirs();
        // The folder is created first because Files.write does not create missing parent folders;
        // the bytes 1, 2, 3, 4 are checked again after reading through the URI.
        return Files.write(new File(dir, "pic.jpg").toPath(), new byte[] {1, 2, 3, 4}).toFile();
    }

    // One test for both cases: FileProvider caches its roots for the process, and each test has its own storage.
    @Test
    public void sharesOnlyPicturesInSharedStorage() throws Exception {
        String caption = "Sunset, [beach] at 6";
        // DCIM under external storage lies inside the provider's root, so this call is expected to
        // succeed.
        call("fireInstaIntent", picture(new File(Environment.getExternalStorageDirectory(), "DCIM")), caption);

        assertEquals("success", reply.toString());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(caption, share.getStringExtra(Intent.EXTRA_TEXT));
        // The receiving app can read the content URI only if this grant bit is set.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString(), uri.toString().startsWith("content://com.quadevo.quadevo.file.provider/"));
        // Reading through the resolver proves that the URI maps back to the written file, not just
        // that it has the right prefix.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[] {1, 2, 3, 4}, in.readAllBytes());
        }

        // The app's own files lie outside the provider's root: an error, and nothing starts.
        reply.setLength(0);
        // Clearing reply first keeps the first call's "success" from hiding this result.
        call("fireInstaIntent", picture(activity.getFilesDir()), caption);
        assertTrue(reply.toString(), reply.toString().startsWith("error"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Up to Android 6 there is no FileProvider step: the picture goes out as a file URI.
    @Test
    public void sharesFileUriUpToAndroid6() throws Exception {
        // Makes the activity see API 23 (Android 6), so it takes the file-URI branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        File image = picture(new File(Environment.getExternalStorageDirectory(), "DCIM"));
        call("fireInstaIntent", image, "text");

        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void unknownMethodIsNotImplemented() throws Exception {
        // The arguments are still a valid path and text, so only the method name makes this call
        // unknown.
        call("other", picture(new File(Environment.getExternalStorageDirectory(), "DCIM")), "text");

        assertEquals("not implemented", reply.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
