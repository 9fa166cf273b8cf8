/*
 * Tests adding a saved account from ChangeAccountActivity. After the first user logs in, the add
 * screen refuses that user's own mobile locally. A second account is then added through a login
 * with isLogin=0, which saves it without changing the current user or token. The switch screen
 * left open underneath then shows both accounts.
 */
package com.renrarix.saas.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.data.model.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Add a second account from the switch screen; the current mobile is refused. */
public class AddAccountActivityTest extends AccountsFixture {

    @Test
    public void addsASecondAccountButNotTheCurrentOne() {
        gateway.addAccount("1001", "13800000001", "secret123", "张三", "示例车行", 11);
        gateway.addAccount("1002", "13900000002", "secret456", "李四", "二号车行", 12);
        logIn("13800000001", "secret123");
        // Kept so the token can be compared after the second account is added.
        String token = CacheUtil.INSTANCE.getToken();

        ChangeAccountActivity accounts = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        idle();
        assertEquals(1, accounts.getMDatabind().rvAccount.getAdapter().getItemCount());
        tap(accounts.getMDatabind().includeToolbar.toolbarRight);
        Intent intent = nextStarted();
        assertEquals(AddAccountActivity.class.getName(), intent.getComponent().getClassName());

        // The current mobile is refused before any request: the login count stays at 1, from the
        // first login only.
        AddAccountActivity add = addAccount(intent, "13800000001", "secret123");
        assertEquals("不能添加重复账号", toasts().get(toasts().size() - 1));
        assertEquals(1, gateway.received("/user-api/login").size());
        assertFalse(add.isFinishing());

        // A fresh AddAccountActivity is built from the same intent; waitFor polls until it
        // finishes after the gateway replies.
        add = addAccount(intent, "13900000002", "secret456");
        waitFor(add::isFinishing);
        assertTrue(toasts().contains("账号添加成功"));
        // The second login call is marked isLogin=0, and the new account is appended as the last
        // saved user.
        assertTrue(gateway.received("/user-api/login").get(1).body.contains("isLogin=0"));
        List<User> saved = CacheUtil.INSTANCE.getAllUser();
        assertEquals(2, saved.size());
        assertEquals("李四", saved.get(1).getDisplayName());
        // the current account and its token stay as they were
        assertEquals("1001", CacheUtil.getUser().getUserId());
        assertEquals(token, CacheUtil.INSTANCE.getToken());
        // the switch screen below lists the new account
        idle();
        // Idling lets the open switch screen's list pick up the newly saved account.
        assertEquals(2, accounts.getMDatabind().rvAccount.getAdapter().getItemCount());
    }
}
