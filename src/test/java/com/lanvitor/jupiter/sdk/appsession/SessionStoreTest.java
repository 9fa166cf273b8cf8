/*
 * Drives AppSession and BraceSpf against the same Robolectric Application to show that a user,
 * token, device ids, spm and location written through one are read back through the other. Setup
 * registers a Gson in GlobalPool and initializes Sdk. Both singletons are then rebound by
 * reflection to preference stores for this test's Application and logged out. The test stores a
 * user through BraceSpf and reads it through AppSession. It writes ids, spm and location through
 * AppSession and reads them through BraceSpf, then logs both out.
 */
package com.lanvitor.jupiter.sdk.appsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.apps.brace.sdk.bracespf.BraceSpf;
import com.lanvitor.apps.brace.sdk.bracespf.dao.LocationDAO;
import com.lanvitor.fengche.model.login.User;

import org.junit.Test;

import java.lang.reflect.Field;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AppSession and BraceSpf share the "User"/"App" prefs: the user BraceSpf stores (as the app does at
 * login) is the one AppSession reads, as App's account lambda does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionStoreTest {

    @Test
    public void storesUserTokenSpmDeviceAndLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As App.initBase does.
        GlobalPool.defaultGroup().put(new Gson());
        // The account supplier reads AppSession on each call, so it reflects the user stored later
        // in the test; a session that is not logged in yields AccountInfo.NOT_LOGIN.
        Sdk.init(app, BuildType.TEST, () -> AppSession.getInstance().getUser().isLogined()
                ? new AccountInfo("42", AppSession.getInstance().getToken(), "", "") : AccountInfo.NOT_LOGIN);
        AppSession.getInstance().setContext(app);
        // Robolectric keeps both singletons of an earlier test, bound to that test's Application: bind them here.
        rebind(AppSession.getInstance(), app);
        rebind(BraceSpf.getInstance(), app);
        // Logging both out first clears what earlier tests left in the prefs and in the cached
        // user.
        AppSession.getInstance().logout();
        BraceSpf.getInstance().logout();

        User user = new User();
        user.setToken("Bearer abc");
        user.setId("42");
        user.setLoginName("13800000000");
        user.getResources().add("{\"authoritys\":[]}");
        BraceSpf.getInstance().putUser(user);

        assertEquals("Bearer abc", BraceSpf.getInstance().getToken());
        assertEquals("13800000000", BraceSpf.getInstance().getUser().getLoginName());
        // Reads the raw "User" prefs file directly: the stored entry is JSON keyed by serialized
        // names such as login_account.
        assertTrue(app.getSharedPreferences(BraceSpf.SPF_FILE_USER, 0).getString("user", "").contains("login_account"));

        // AppSession reads the stored entry afresh (its cached user was cleared by logout).
        assertTrue(AppSession.getInstance().getUser().isLogined());
        assertEquals("Bearer abc", AppSession.getInstance().getUser().getToken());
        assertEquals("Bearer abc", AppSession.getInstance().getToken());

        // rebind gave both singletons stores over the same two files, so values written through
        // AppSession land where BraceSpf reads them.
        AppSession.getInstance().putDeviceId("dev-1");
        AppSession.getInstance().putUDID("udid-1");
        assertEquals("dev-1", BraceSpf.getInstance().getDeviceId());
        assertEquals("udid-1", BraceSpf.getInstance().getUDID());

        // No spm is stored after the logout above; hasDefaultSpm turns true once putSpm writes
        // one.
        assertFalse(AppSession.getInstance().hasDefaultSpm());
        com.lanvitor.jupiter.sdk.appsession.dao.SpmDAO spm = new com.lanvitor.jupiter.sdk.appsession.dao.SpmDAO();
        spm.spm = "a.b.c";
        AppSession.getInstance().putSpm(spm);
        assertTrue(AppSession.getInstance().hasDefaultSpm());
        assertEquals("a.b.c", BraceSpf.getInstance().getSpm().spm);

        // Two distinct LocationDAO classes share one stored entry: this one is written, and the
        // imported BraceSpf one reads back the same fields.
        com.lanvitor.jupiter.sdk.appsession.dao.LocationDAO where = new com.lanvitor.jupiter.sdk.appsession.dao.LocationDAO();
        where.setCityName("杭州");
        where.setLat(30.27);
        where.setLnt(120.15);
        AppSession.getInstance().putLocation(where);
        LocationDAO read = BraceSpf.getInstance().getLocation();
        assertEquals("杭州", read.getCityName());
        assertEquals(120.15, read.getLnt(), 0);

        // A logout through BraceSpf also empties AppSession's token, to an empty string rather
        // than null, and leaves BraceSpf with a nil user.
        BraceSpf.getInstance().logout();
        assertEquals("", AppSession.getInstance().getToken());
        assertTrue(BraceSpf.getInstance().getUser().isNil());
        AppSession.getInstance().logout();
        assertFalse(AppSession.getInstance().getUser().isLogined());
    }

    /**
     * Replaces four fields on the given singleton. mSpfUser and mSpfApp each get a new instance of
     * their own field type, built from this Application and the user or app prefs file name. mUser
     * and mSpm are set to null so they are read afresh. The singleton's class must declare all
     * four names, and the store type needs a (Context, String) constructor, or reflection throws
     * and the test fails.
     */
    private static void rebind(Object store, Application app) throws Exception {
        for (String name : new String[]{"mSpfUser", "mSpfApp", "mUser", "mSpm"}) {
            Field field = store.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(store, name.startsWith("mSpf") ? field.getType().getConstructor(Context.class, String.class)
                    .newInstance(app, name.equals("mSpfUser") ? BraceSpf.SPF_FILE_USER : BraceSpf.SPF_FILE_APP) : null);
        }
    }
}
