package com.lanvitor.android.sdk.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.lanvitor.android.himekaidou.Himekaidou;
import com.lanvitor.android.himekaidou.HimekaidouConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import androidx.core.content.FileProvider;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Map;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import stubserver.OssStsServer;

/** Shared steps of the media and camera route tests: pictures, the camera, the OSS stand-in. */
public final class MediaTestSupport {
    private MediaTestSupport() {
    }

    /** A small real JPEG; comment (the text "printed" on it) goes into a COM segment. */
    public static byte[] jpeg(Color color, String comment) throws Exception {
        // Every pixel gets the one colour, so the 40×30 picture is a flat fill of that colour.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        byte[] plain = out.toByteArray();
        // Without a comment the encoder's bytes are returned untouched.
        if (comment == null) return plain;
        byte[] text = comment.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream withComment = new ByteArrayOutputStream();
        // A JPEG opens with the two-byte SOI marker FF D8, and the COM segment is placed right
        // after it.
        withComment.write(plain, 0, 2);
        // COM marker FF FE, then a big-endian 16-bit length that counts its own two bytes plus the
        // text. A 5-byte comment gives length 7, written as 00 07. The text must stay within 65533
        // bytes to fit the field.
        withComment.write(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) ((text.length + 2) >> 8), (byte) (text.length + 2)});
        withComment.write(text);
        // The rest of the encoder's output follows unchanged after SOI.
        withComment.write(plain, 2, plain.length - 2);
        return withComment.toByteArray();
    }

    /** Starts the OSS/STS stand-in and points Himekaidou and the picker's uploader at it, as App does. */
    public static OssStsServer startOss() throws Exception {
        OssStsServer server = new OssStsServer("renrarix-test");
        Himekaidou.setDefault(new Himekaidou(new HimekaidouConfig.Builder().setStsServer(server.stsUrl())
                .setBucketName("renrarix-test").setRegion("oss-cn-hangzhou").setBaseUrl(server.baseUrl())
                .setOkHttpClient(new OkHttpClient()).build()));
        // The uploader gets a method reference, so it asks this server for its base URL each time.
        SCPicker.with().mediaUploader(server::baseUrl);
        return server;
    }

    public static Activity host() throws Exception {
        // The cache is cleared before the activity is built, so FileProvider rebuilds its roots
        // against this test's data dir.
        forgetFileProviderRoots();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache; Robolectric gives every
     * test a new data dir in the same class loader, so the roots of an earlier test go.
     */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the activity that {@code from} last started (Robolectric only records it). */
    public static Activity launchNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return launch(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        // The intent must name an explicit component whose class is an Activity on the test class
        // path.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The device camera: writes the picture where CameraActivity asked and answers RESULT_OK. */
    public static void shoot(Activity camera, byte[] picture) throws Exception {
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // Fails at once if the next for-result start is not an image capture request.
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction())) throw new AssertionError(capture.intent);
        // Taking it off the plain started list as well keeps a later launchNext from picking up
        // the capture intent.
        shadowOf(camera).getNextStartedActivity(); // the same start in the app-wide list (most recent first)
        // EXTRA_OUTPUT is where the caller wants the picture, so it is written there and not
        // returned in the result intent.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            out.write(picture);
        }
        // The data intent is null because the picture is already in the output Uri.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Opens the CameraActivity that {@code from} started for result, shoots, and hands its result back. */
    public static void shootFor(Activity from, byte[] picture) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(from).getNextStartedActivityForResult();
        Activity cameraActivity = launch(camera.intent);
        shoot(cameraActivity, picture);
        // The caller gets exactly the result code and intent that the camera activity set.
        shadowOf(from).receiveResult(camera.intent, shadowOf(cameraActivity).getResultCode(), shadowOf(cameraActivity).getResultIntent());
    }

    /** Runs the main looper until the value shows up (background uploads post back to it). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // 200 rounds of idling plus a 25 ms sleep give up after about 5 s.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // null means the value is not there yet.
            if (v != null) return v;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
