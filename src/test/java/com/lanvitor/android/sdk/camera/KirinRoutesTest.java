/*
 * Drives the camera plugin route end to end under the booted application: a Kirin protocol opens
 * the capture screen, a JPEG carrying a text payload is shot, the payload comes back as recognised
 * fields, and the page named by resultProtocol shows them until the user confirms and the caller's
 * callback gets a map. MediaTestSupport supplies the host activity, the picture, screen launching
 * and polling; AppBootRule exposes the recognizer and the OSS server whose stored objects are
 * inspected after an upload. Recognition and upload finish off the main thread, so tests wait with
 * MediaTestSupport.await before asserting.
 */
package com.lanvitor.android.sdk.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.vin.R;
import com.lanvitor.android.sdk.media.MediaTestSupport;
import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.renrarix.saas.AppBootRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.OssStsServer;

/** Routes Kirin (camera plugins, VIN result page kirinVINResult, kirinShowImage) and KirinBaseUpload, under the real App. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class KirinRoutesTest {
    /**
     * The rule boots the application for each test and exposes the recognizer and OSS server that
     * tests read through boot.recognizer and boot.oss.
     */
    @Rule
    public final AppBootRule boot = new AppBootRule();

    @Test
    public void vinIsRecognisedEditedAndOnlyReturnedWith17Characters() throws Exception {
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        // plug[] lists the plugins to offer, and VIN[resultProtocol] names the route that shows
        // the VIN result, here kirinVINResult.
        Router.parse("renrarix://open/Kirin?plug[]=VIN&VIN[resultProtocol]=renrarix://open/kirinVINResult")
                .call(host, result::set);
        // launchNext starts the capture screen the route opened; the picture's payload
        // lsvau2180n2183294 is what recognition returns.
        MediaTestSupport.shoot(MediaTestSupport.launchNext(host), MediaTestSupport.jpeg(Color.WHITE, "VINResult=lsvau2180n2183294"));

        // Recognition completes asynchronously, so the test polls until the result page has been
        // started.
        MediaTestSupport.await(() -> shadowOf(host).peekNextStartedActivity());
        Activity vin = MediaTestSupport.launchNext(host);
        // The recognizer was asked for exactly one type, "vin".
        assertEquals(Arrays.asList("vin"), boot.recognizer.types());
        EditText code = vin.findViewById(R.id.lib_scanguy_vin_confirm_et);
        // The 17 characters are shown uppercased, each followed by a space.
        assertEquals("L S V A U 2 1 8 0 N 2 1 8 3 2 9 4 ", code.getText().toString());

        // Only 16 characters in spaced form: confirm is refused with a toast, the page stays open
        // and the callback receives nothing.
        code.setText("L S V A U 2 1 8 0 N 2 1 8 3 2 9");
        vin.findViewById(R.id.lib_scanguy_vin_confirm_btn).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.lanvitor.android.sdk.fcprompt.R.id.toastMessage);
        assertEquals("未满17位,请对照检查", toast.getText().toString());
        assertTrue(!vin.isFinishing());
        assertNull(result.get());

        // 18 characters are entered, but the returned VIN has 17: the spaces are dropped and the
        // trailing X is not kept.
        code.setText("L S V A U 2 1 8 0 N 2 1 8 3 2 9 4 X");
        vin.findViewById(R.id.lib_scanguy_vin_confirm_btn).performClick();
        Map<String, Object> answer = MediaTestSupport.await(result::get);
        assertEquals(true, answer.get("success"));
        assertEquals("VIN", answer.get("plug"));
        assertEquals(java.util.Collections.singletonMap("VINResult", "LSVAU2180N2183294"), answer.get("data"));
        assertTrue(vin.isFinishing());
    }

    @Test
    public void cardFieldsAreShownOnTheResultPageAndReturnedOnConfirm() throws Exception {
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        // Two plugins are offered, but only idCard names a result page, kirinShowImage, and the
        // answer reports plug idCard.
        Router.parse("renrarix://open/Kirin?plug[]=businessLicense&plug[]=idCard&idCard[resultProtocol]=renrarix://open/kirinShowImage")
                .call(host, result::set);
        MediaTestSupport.shoot(MediaTestSupport.launchNext(host), MediaTestSupport.jpeg(Color.LIGHT_GRAY, "name=张三\nnumber=110101199003074512"));

        MediaTestSupport.await(() -> shadowOf(host).peekNextStartedActivity());
        Activity page = MediaTestSupport.launchNext(host);
        // On the result page the root's last child is the confirm button and the one before it is
        // a text view listing the fields as "key: value" lines, with imagePath left out.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String shown = ((TextView) root.getChildAt(root.getChildCount() - 2)).getText().toString();
        assertTrue(shown, shown.contains("name: 张三") && shown.contains("number: 110101199003074512") && !shown.contains("imagePath"));
        root.getChildAt(root.getChildCount() - 1).performClick();

        Map<String, Object> answer = MediaTestSupport.await(result::get);
        assertEquals("idCard", answer.get("plug"));
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        assertEquals("张三", data.get("name"));
        // imagePath is hidden on the page but returned, and it points at a file saved from the
        // shot.
        assertTrue(new File((String) data.get("imagePath")).exists());
    }

    @Test
    public void unknownPluginsAndUnreadablePicturesAreReportedAsFailures() throws Exception {
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> unknown = new AtomicReference<>();
        // A plugin name with no plugin behind it fails at once: the asserts follow without any
        // await, with success false and the requested plug echoed.
        Router.parse("renrarix://open/Kirin?plug[]=bankCard").call(host, unknown::set);
        assertEquals(false, unknown.get().get("success"));
        assertEquals("bankCard", unknown.get().get("plug"));

        AtomicReference<Map<String, Object>> unreadable = new AtomicReference<>();
        Router.parse("renrarix://open/Kirin?plug[]=VIN&VIN[resultProtocol]=renrarix://open/kirinVINResult").call(host, unreadable::set);
        // A picture with no payload yields no recognised fields, so the result is success false
        // and no result page is started.
        MediaTestSupport.shoot(MediaTestSupport.launchNext(host), MediaTestSupport.jpeg(Color.BLACK, null));
        Map<String, Object> answer = MediaTestSupport.await(unreadable::get);
        assertEquals(false, answer.get("success"));
        assertEquals("VIN", answer.get("plug"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void kirinBaseUploadPutsTheFileIntoOss() throws Exception {
        OssStsServer oss = boot.oss;
        Activity host = MediaTestSupport.host();
        File file = new File(host.getFilesDir(), "licence.jpg");
        byte[] picture = MediaTestSupport.jpeg(Color.MAGENTA, null);
        Files.write(file.toPath(), picture);
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        // The path query parameter names the local file to upload; this route uses the request
        // method rather than open.
        Router.parse("renrarix://request/KirinBaseUpload?path=" + file.getAbsolutePath()).call(host, result::set);

        Map<String, Object> answer = MediaTestSupport.await(result::get);
        assertEquals(true, answer.get("success"));
        String url = (String) answer.get("url");
        // The returned url is the OSS base url followed by the object key, so stripping the prefix
        // gives the key, whose stored bytes must equal the file's bytes.
        assertArrayEquals(picture, oss.objects().get(url.substring(oss.baseUrl().length())));
    }
}
