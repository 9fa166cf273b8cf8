/*
 * Tests ChangeAccountActivity with two saved accounts, built by logging in one user and adding the
 * other. Tapping an entry switches to that account through the gateway: MainActivity restarts with
 * CLEAR_TOP and the token and user are replaced, and tapping again switches back. A long press
 * asks before deleting another account but shows no dialog for the current one.
 */
package com.renrarix.saas.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.gateway.GatewayServer;
import com.renrarix.saas.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Switch to another saved account; delete one by long press. */
public class ChangeAccountActivityTest extends AccountsFixture {

    /**
     * Logs in 1001, adds 1002 through AddAccountActivity with a null intent and waits for it to
     * close, so the list holds two entries with the current account at position 0.
     */
    private RecyclerView twoSavedAccounts() {
        gateway.addAccount("1001", "13800000001", "secret123", "张三", "示例车行", 11);
        gateway.addAccount("1002", "13900000002", "secret456", "李四", "二号车行", 12);
        logIn("13800000001", "secret123");
        waitFor(addAccount(null, "13900000002", "secret456")::isFinishing);
        ChangeAccountActivity accounts = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        RecyclerView list = accounts.getMDatabind().rvAccount;
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void tapSwitchesToTheOtherAccountAndBack() {
        RecyclerView list = twoSavedAccounts();
        String oldToken = CacheUtil.INSTANCE.getToken();

        // Position 1 is the added account, 1002.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent main = waitFor(this::nextStarted);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(toasts().contains("账号切换成功"));
        assertEquals("1002", CacheUtil.getUser().getUserId());
        assertEquals("李四", CacheUtil.getUser().getDisplayName());
        String newToken = CacheUtil.INSTANCE.getToken();
        // Switching issues a new token, so the stored token must differ from the one before.
        assertNotEquals(oldToken, newToken);

        // The switch call is authorized with the new token and carries the old one in its body,
        // while the token refresh uses the client authorization.
        GatewayServer.Request switched = gateway.received("/user-api/switch/user").get(0);
        assertEquals(newToken, switched.headers.get("authorization"));
        assertTrue(switched.body, switched.body.contains(oldToken));
        assertEquals(GatewayServer.CLIENT_AUTH, gateway.received("/user-api/refresh/token").get(0).headers.get("authorization"));
        // the user was read back with the new account's token
        java.util.List<GatewayServer.Request> infos = gateway.received("/user-api/user/getUserInfo");
        // Only the last user info request is checked, since earlier logins also fetched the user.
        assertEquals(newToken, infos.get(infos.size() - 1).headers.get("authorization"));

        // and back again: the saved account that was left still switches
        ChangeAccountActivity again = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        idle();
        tap(again.getMDatabind().rvAccount.findViewHolderForAdapterPosition(0).itemView);
        waitFor(this::nextStarted);
        assertEquals("1001", CacheUtil.getUser().getUserId());
        assertEquals(2, CacheUtil.INSTANCE.getAllUser().size());
    }

    @Test
    public void longPressDeletesAnotherAccountOnly() {
        RecyclerView list = twoSavedAccounts();

        // Long-pressing the other account shows an AlertDialog, and its positive button deletes it
        // from both the list and the saved users.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(toasts().contains("账号删除成功"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, CacheUtil.INSTANCE.getAllUser().size());
        assertEquals("1001", CacheUtil.INSTANCE.getAllUser().get(0).getUserId());

        // the current account can't be deleted: no dialog
        Dialog before = ShadowDialog.getLatestDialog();
        // The latest dialog stays the same object, which shows that no confirmation opened for the
        // current account.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
