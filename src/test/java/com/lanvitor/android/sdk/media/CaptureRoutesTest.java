/*
 * Checks the captureMedia route with the album picker under the booted App. A host page calls the
 * route limited to two photos; the test plays the device's document picker by answering its
 * request with three JPEG files of distinct colours, then checks that only two were uploaded to
 * the test OSS server, byte for byte, and described with their size. A cancelled pick must answer
 * with a count of zero.
 */
package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.renrarix.saas.AppBootRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.OssStsServer;

/**
 * Route captureMedia under the real App: pick from the album, upload to the OSS stand-in through App's
 * upload settings, return the online URLs. (capturePic with the camera: TestActivityTest, the debug page.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class CaptureRoutesTest {
    /**
     * Boots the App for each test and exposes the OSS server it configured, read through boot.oss.
     */
    @Rule
    public final AppBootRule boot = new AppBootRule();

    /** A page opens captureMedia on the album (two pictures at most); returns the picker screen it started. */
    private static Activity openAlbum(AtomicReference<Map<String, Object>> result) throws Exception {
        Activity host = MediaTestSupport.host();
        // maxPicCount=2 sets the limit the first test checks against a three-picture pick.
        Router.parse("renrarix://open/captureMedia?pickerType=album&maxPicCount=2&supportVideo=0&supportPhoto=1")
                .call(host, result::set);
        return MediaTestSupport.launchNext(host);
    }

    @Test
    public void albumPicksAreLimitedUploadedAndDescribed() throws Exception {
        OssStsServer oss = boot.oss;
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        Activity picker = openAlbum(result);

        // the device's document picker: the user chooses three pictures of the gallery
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
        // The picker must ask for any image type with multiple selection allowed.
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        assertTrue(album.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Distinct colours make each file's bytes unique, so each uploaded object can be matched
        // to its source.
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        ClipData clip = null;
        for (int i = 0; i < colors.length; i++) {
            File file = new File(picker.getFilesDir(), "gallery" + i + ".jpg");
            Files.write(file.toPath(), MediaTestSupport.jpeg(colors[i], null));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first item creates the ClipData with its JPEG MIME type; later items are
            // appended.
            if (clip == null) clip = new ClipData("pictures", new String[]{"image/jpeg"}, item);
            else clip.addItem(item);
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, picked);

        Map<String, Object> answer = MediaTestSupport.await(result::get);
        // Three were picked but the count stops at the limit of two.
        assertEquals(2, answer.get("count"));
        List<Map<String, Object>> medias = (List<Map<String, Object>>) answer.get("medias");
        for (int i = 0; i < 2; i++) {
            Map<String, Object> media = medias.get(i);
            assertEquals("image", media.get("mediaType"));
            // 40x30 is the size the jpeg helper draws.
            assertEquals(40, media.get("width"));
            assertEquals(30, media.get("height"));
            String url = (String) media.get("mediaUrl");
            // The object key is the URL minus the server's base URL; its bytes must equal the
            // source file's unchanged.
            assertArrayEquals(MediaTestSupport.jpeg(colors[i], null), oss.objects().get(url.substring(oss.baseUrl().length())));
        }
        // The third picture is never uploaded.
        assertEquals(2, oss.objects().size());
    }

    @Test
    public void cancelledAlbumAnswersWithAnEmptyPick() throws Exception {
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        Activity picker = openAlbum(result);
        ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
        // A cancelled pick with no data must still answer, with a count of zero.
        shadowOf(picker).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, MediaTestSupport.await(result::get).get("count"));
    }
}
