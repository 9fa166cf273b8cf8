/*
 * Robolectric test of the account-info screen: one account is seeded in the gateway and logged in,
 * MeInfoActivity is built, its rendered texts are checked, and the switch-account entry is tapped
 * to check which activity it starts.
 */
package com.renrarix.saas.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The account info screen shows the logged-in user with the phone masked. */
public class MeInfoActivityTest extends AccountsFixture {

    @Test
    public void showsTheUserWithTheMaskedPhoneAndOpensSwitching() {
        gateway.addAccount("1001", "13800000001", "secret123", "张三", "示例车行", 11);
        logIn("13800000001", "secret123");

        MeInfoActivity info = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        idle();
        View root = info.getMDatabind().getRoot();
        // The phone 13800000001 must appear with its middle four digits masked, so the first three
        // and last four digits stay visible.
        assertTrue(shows(root, "138****0001"));
        assertTrue(shows(root, "张三"));
        assertTrue(shows(root, "示例车行"));

        tap(clickable(root, "切换账号"));
        assertEquals(ChangeAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
