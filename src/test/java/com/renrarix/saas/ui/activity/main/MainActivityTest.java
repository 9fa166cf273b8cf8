/*
 * Tests MainActivity's shell after a real login. Publishing a newer version before the screen
 * opens makes the startup version check show an update dialog. The test then switches tabs through
 * the bottom bar, fires the changeAccount event to return to the first tab, and presses back twice
 * to exit.
 */
package com.renrarix.saas.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.viewpager2.widget.ViewPager2;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.renrarix.saas.R;
import com.renrarix.saas.app.AppKtKt;
import com.renrarix.saas.ui.HomeFixture;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The main shell (two tabs, the version check, back twice to exit, the changeAccount event). */
public class MainActivityTest extends HomeFixture {

    @Test
    public void tabsVersionCheckBackTwiceAndAccountChange() {
        // The version must be published before openMain, because the check runs when the main
        // screen starts.
        gateway.publishVersion(6, "1.2.0", "修复已知问题", "https://dl.app.example/saas-1.2.0.apk", 21.0);
        MainActivity main = openMain();

        Dialog update = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(update.isShowing());
        assertTrue(shows(update.getWindow().getDecorView(), "发现新版本 V1.2.0"));
        // The check sends the installed version, 1.1.2, as its query.
        assertEquals("version=1.1.2", gateway.received("/base-api/app/theLast").get(0).query);
        update.dismiss();

        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        BottomNavigationViewEx bottom = main.findViewById(R.id.main_bottom);
        assertEquals(0, pager.getCurrentItem());
        tap(bottom.findViewById(R.id.menu_me));
        assertEquals(1, pager.getCurrentItem());

        // Posting true on the shared changeAccount LiveData resets the pager to tab 0 once the
        // looper runs.
        AppKtKt.getEventViewModel().getChangeAccount().setValue(true);
        idle();
        assertEquals(0, pager.getCurrentItem());

        // The first back press only shows a toast; the second one, made right after, finishes the
        // screen.
        main.onBackPressed();
        assertTrue(toasts().contains("再按一次退出程序"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
