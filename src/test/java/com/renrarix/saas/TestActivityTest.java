/*
 * Opens the debug page on the booted app and clicks its buttons one at a time. Each check covers
 * which activity a click starts, which chooser dialog it shows, or what text it writes on the
 * page. click first drains the activities that earlier clicks started, then clicks and idles the
 * main looper before reading the next started intent, so each result belongs to that click alone.
 * The second test completes an upload and a VIN recognition against the OSS and recognizer servers
 * that AppBootRule starts, and reads the results off the page.
 */
package com.renrarix.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.sdk.media.MediaTestSupport;
import com.lanvitor.android.sdk.media.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.media.ui.picker.PickerActivity;
import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.lanvitor.apps.cloud.webview.CloudWebviewActivity;
import com.renrarix.saas.rn.RenrarixReactActivity;
import com.renrarix.saas.ui.activity.login.LoginActivity;
import com.renrarix.saas.ui.activity.main.MainActivity;
import com.tencent.mm.opensdk.WeChat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;

/**
 * The debug page (Settings -> TestActivity): each button starts its route; the upload and the VIN recognition
 * go to App's OSS and recognizer settings. to_order opens a fixed internal address and is left out.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class TestActivityTest {
    @Rule
    public final AppBootRule boot = new AppBootRule();

    private TestActivity page;

    /** Clicks the button and returns the screen it started (null: none). */
    private Intent click(int id) {
        // Drains the started-activity queue so that an intent left by an earlier click is not
        // taken for this one.
        while (shadowOf(boot.app).getNextStartedActivity() != null) {
            // what earlier clicks started
        }
        page.findViewById(id).performClick();
        // Work the click posted to the main looper runs before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(boot.app).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the click starts no activity but shows a new dialog, then dismisses that dialog
     * so it does not stay open during later clicks.
     */
    private Dialog chooserShownBy(int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        assertNull(click(id));
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Guards against the latest dialog being one that an earlier click left behind.
        assertNotSame(before, chooser);
        assertTrue(chooser.isShowing());
        chooser.dismiss();
        return chooser;
    }

    @Test
    public void buttonsStartTheirRoutes() {
        // Each test sets page before calling click or text, since both read its views.
        page = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("调试页面", text(R.id.tv_title));

        assertEquals(LoginActivity.class.getName(), click(R.id.btn_login).getComponent().getClassName());
        // capturePic and selectMedia (photos and videos) first ask album or camera
        chooserShownBy(R.id.tv_upload_pic);
        chooserShownBy(R.id.btn_11);
        assertEquals(PickerActivity.class.getName(), click(R.id.btn_10).getComponent().getClassName());

        // Kirin recognisers: the camera opens; the protocol shows on the page
        int[] cameras = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4};
        for (int id : cameras) {
            assertEquals(CameraActivity.class.getName(), click(id).getComponent().getClassName());
        }
        assertEquals("renrarix://open/Kirin?plug[]=VIN", text(R.id.tv_code_start));
        // the app sets up no businessLicense / bankCard / multiPhotoAuth recogniser: the route answers a failure
        assertNull(click(R.id.btn_5));
        // Even a failing recogniser writes its route to tv_code_start and the failure text to
        // result.
        assertEquals("renrarix://open/Kirin?plug[]=businessLicense", text(R.id.tv_code_start));
        assertEquals("识别失败", text(R.id.result));

        assertEquals(RenrarixReactActivity.class.getName(), click(R.id.btn_8).getComponent().getClassName());
        // btn_9 routes to the login page, which resolves to MainActivity with the logout extra
        // set.
        Intent login = click(R.id.btn_9);
        assertEquals("renrarix://open/loginPage", text(R.id.tv_code_start));
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));

        // the URL jump: a page for an http(s) address, a toast otherwise
        assertNull(click(R.id.tv_url_jump));
        assertEquals("路径不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_url)).setText("https://h5.example/orders?id=3");
        Intent web = click(R.id.tv_url_jump);
        assertEquals(CloudWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The address is passed unchanged in the url extra.
        assertEquals("https://h5.example/orders?id=3", web.getStringExtra("url"));

        // share: the picture goes to a WeChat friend
        int before = WeChat.shared().size();
        click(R.id.btn_share);
        WeChat.Share sent = WeChat.shared().get(before);
        assertEquals(WeChat.SCENE_SESSION, sent.scene);
        assertEquals("http://img.lanvitor.com/1a0761597bd3d50591013debcd308f97.jpg", sent.image);
    }

    @Test
    public void uploadShowsTheUploadedUrlAndVinShowsTheRecognisedCode() throws Exception {
        page = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The click opens the album-or-camera chooser, whose take-photo entry below starts the
        // camera.
        click(R.id.tv_upload_pic);
        ShadowDialog.getLatestDialog().findViewById(com.lanvitor.android.sdk.media.R.id.baselib_take_photo).performClick();
        MediaTestSupport.shootFor(MediaTestSupport.launchNext(page), MediaTestSupport.jpeg(Color.ORANGE, null));
        // await polls until result begins with [", the start of a JSON array of strings, and
        // returns that text.
        String urls = MediaTestSupport.await(() -> text(R.id.result).startsWith("[\"") ? text(R.id.result) : null);
        // The key is the text between the OSS base URL and the closing "] of the array; for
        // example, ["<base>/k"] gives /k, and that key must name a stored object.
        String key = urls.substring(urls.indexOf(boot.oss.baseUrl()) + boot.oss.baseUrl().length(), urls.length() - 2);
        assertNotNull(boot.oss.objects().get(key)); // the picture, compressed (original=false)

        // The VIN code is carried in the generated white picture, and the page's result must show
        // it back.
        MediaTestSupport.shoot(MediaTestSupport.launch(click(R.id.btn_4)), MediaTestSupport.jpeg(Color.WHITE, "VINResult=LSVAU2180N2183294"));
        MediaTestSupport.await(() -> text(R.id.result).contains("LSVAU2180N2183294") ? true : null);
        // The recognizer received exactly one request, of type vin.
        assertEquals(java.util.Collections.singletonList("vin"), boot.recognizer.types());
    }
}
