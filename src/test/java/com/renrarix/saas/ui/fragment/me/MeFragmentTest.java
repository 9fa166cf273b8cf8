/*
 * Robolectric test of the Me tab. After switching MainActivity's bottom bar to the tab, it must
 * show the user's name and shop, an avatar drawable, and entries that each start their own screen.
 * UserManualActivity is then built to check its title and that its WebView loads
 * Constants.INTRODUCE_URL.
 */
package com.renrarix.saas.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renrarix.saas.R;
import com.renrarix.saas.app.Constants;
import com.renrarix.saas.ui.HomeFixture;
import com.renrarix.saas.ui.activity.main.MainActivity;
import com.renrarix.saas.ui.activity.me.AboutUsActivity;
import com.renrarix.saas.ui.activity.me.MeInfoActivity;
import com.renrarix.saas.ui.activity.me.SettingActivity;
import com.renrarix.saas.ui.activity.me.UserManualActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Me tab (name, shop, avatar, its entries) and the user manual it opens. */
public class MeFragmentTest extends HomeFixture {

    @Test
    public void meTabShowsTheUserAndItsEntriesOpenTheirScreens() {
        MainActivity main = openMain();
        // The Me fragment is looked up only after its bottom-bar item has been tapped.
        tap(main.findViewById(R.id.main_bottom).findViewById(R.id.menu_me));
        View root = fragment(main, MeFragment.class).getView();
        assertNotNull(root);
        assertNotNull(textView(root, "张三"));
        assertNotNull(textView(root, "示例车行"));
        assertNotNull(((ImageView) root.findViewById(R.id.iv_head)).getDrawable());
        // Drains the intents started while opening the tab, so openedScreen reports only each
        // tap's screen.
        while (nextStarted() != null) { }

        // Tapping the name row opens the account-info screen.
        tap(entry(root, "张三"));
        assertEquals(MeInfoActivity.class.getName(), openedScreen());
        tap(entry(root, "设置"));
        assertEquals(SettingActivity.class.getName(), openedScreen());
        tap(entry(root, "关于我们"));
        assertEquals(AboutUsActivity.class.getName(), openedScreen());
        tap(entry(root, "使用说明"));
        assertEquals(UserManualActivity.class.getName(), openedScreen());

        // The manual screen is built on its own, since the started intent above is checked only by
        // its class.
        UserManualActivity manual = Robolectric.buildActivity(UserManualActivity.class).setup().get();
        idle();
        assertNotNull(textView(manual.getWindow().getDecorView(), "用户手册"));
        WebView page = manual.findViewById(R.id.web_view);
        assertEquals(Constants.INTRODUCE_URL, shadowOf(page).getLastLoadedUrl());
    }
}
