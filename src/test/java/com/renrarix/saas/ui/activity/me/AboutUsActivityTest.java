/*
 * Tests AboutUsActivity's version label and its update check. With no newer version published the
 * check shows a toast and no dialog; after version 1.2.0 is published, the same tap opens a dialog
 * with the new version and its notes.
 */
package com.renrarix.saas.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The version label and the check for a newer version. */
public class AboutUsActivityTest extends AccountsFixture {

    @Test
    public void showsTheVersionAndOffersOnlyANewerOne() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        idle();
        View root = about.getMDatabind().getRoot();
        assertTrue(shows(root, "Version 1.1.2"));

        // Nothing is published yet, so the gateway's answer gives the up-to-date toast and leaves
        // no dialog.
        tap(clickable(root, "检查更新"));
        waitForToast("已是最新版本");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("version=1.1.2", gateway.received("/base-api/app/theLast").get(0).query);

        // Publishing changes the gateway's next answer, so the second tap gets an update dialog.
        gateway.publishVersion(6, "1.2.0", "修复已知问题", "https://dl.app.example/saas-1.2.0.apk", 21.0);
        tap(clickable(root, "检查更新"));
        Dialog update = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(update.isShowing());
        View content = update.findViewById(android.R.id.content);
        assertTrue(shows(content, "发现新版本 V1.2.0"));
        assertTrue(shows(content, "修复已知问题"));
    }
}
