/*
 * Robolectric test of sharing from the Me tab, run with AppBootRule rather than a fixture base
 * class and with ShadowAssetList as an extra shadow. MainActivity's pager is moved to page 1 and
 * the share button is tapped. The panel must hide its title and list a single channel. Tapping
 * that channel must close the panel and record exactly one share with the expected scene and
 * content through WeChat.shared().
 */
package com.renrarix.saas.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.lanvitor.android.sdk.pureshare.R;
import com.renrarix.saas.AppBootRule;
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

/** The Me tab's share button opens the share panel (tabShareHandler); the chosen channel gets the share. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowAssetList.class)
public class MeShareTest {
    @Rule
    public final AppBootRule boot = new AppBootRule();

    @Test
    public void shareButtonOpensPanelAndTheChannelGetsTheShare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pages = main.findViewById(com.renrarix.saas.R.id.main_viewpager);
        // Page 1 of the main pager holds the share button; idling the main looper lets the page's
        // views exist before findViewById.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View share = main.findViewById(com.renrarix.saas.R.id.btn_share);
        assertNotNull("the Me tab shows its share button", share);
        // The count is taken before the tap, so the checks below hold whatever shares were
        // recorded earlier.
        int before = WeChat.shared().size();

        share.performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // MeFragment hides the panel title and offers WeChat friends only
        assertEquals(View.GONE, panel.findViewById(R.id.pureshare_title).getVisibility());
        ViewGroup channels = panel.findViewById(R.id.pureshare_channels);
        assertEquals(1, channels.getChildCount());
        assertEquals("微信好友", ((TextView) channels.getChildAt(0)).getText().toString());

        channels.getChildAt(0).performClick();
        // Choosing the channel must dismiss the panel.
        assertFalse(panel.isShowing());
        assertEquals(before + 1, WeChat.shared().size());
        // The new share sits at index before, being the first one added by this tap.
        WeChat.Share sent = WeChat.shared().get(before);
        assertEquals(WeChat.SCENE_SESSION, sent.scene);
        assertEquals("2222222", sent.title);
        assertEquals("YOUR_MINI_PROGRAM_ID", sent.text);
        assertEquals("http://www.baidu.com", sent.link);
        assertEquals("http://img.lanvitor.com/f2e/cc4f2af547cdfb687d0be01d77698cec.png", sent.image);
    }
}
