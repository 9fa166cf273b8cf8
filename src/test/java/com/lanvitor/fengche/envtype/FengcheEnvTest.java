/*
 * Checks how the host runtime env, the user holders kept in UserContextImp and the DfcUserEnv
 * singleton react when a user is injected and cleared, and how permissions are built from a user's
 * resources. The first test seeds the compile-time map and injects a Gson-parsed User through the
 * holder registered under UserHolderIMP's simple name. It then reads the result back three ways:
 * the standard env's sc keys, DfcUserEnv and the RN config map. The second test builds permissions
 * from resource names. Both tests work on process-wide singletons, so each assertion depends on
 * the state that earlier calls left behind.
 */
package com.lanvitor.fengche.envtype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanvitor.fengche.model.login.DfcUserEnv;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.IPermissionHolder;
import com.lanvitor.fengche.sdk.userlibrary.IUserEnv;
import com.lanvitor.fengche.sdk.userlibrary.UserContextImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The host env (FCAppRuntimeEnv) and the user context: injecting a user fills the "sc" keys and DfcUserEnv. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FengcheEnvTest {

    @Test
    @SuppressWarnings("unchecked")
    public void userInjectionFillsStandardEnv() {
        // Compile env values as the build supplies them: isAppDebug "1" is what makes
        // isEnvDebugger true below, and appSchema is what DfcUserEnv later reports as its app
        // scheme.
        Map<String, String> compile = new HashMap<>();
        compile.put("appName", "renrarix");
        compile.put("appSchema", "renrarix");
        compile.put("versionName", "1.1.2");
        compile.put("isAppDebug", "1");
        compile.put("channelName", "dfc");
        FCAppRuntimeEnv.getENV().initCompileEnv(compile);
        assertTrue(FCAppRuntimeEnv.getENV().isEnvDebugger());
        // Before any user is injected, an unknown key yields an empty string, not null.
        assertEquals("", FCEnvRouterImp.obtainUserInfoByKey("nothing"));

        // The JSON uses the serialized field names (login_account, nick_name, store_code);
        // location holds province and city separated by a space, which the env splits into
        // scProvinceName and scCityName.
        User user = new Gson().fromJson("{\"id\":\"42\",\"token\":\"Bearer t\",\"login_account\":\"13800000000\","
                + "\"nick_name\":\"Li\",\"store_code\":\"S1\",\"store_name\":\"Shop\",\"iid\":7,"
                + "\"location\":\"浙江 杭州\",\"sc_sign\":\"sig\"}", User.class);
        // Holders are looked up by the simple class name they were registered under; this
        // unchecked generic lookup is why the method suppresses warnings.
        IUserEnv<User> holder = UserContextImp.<User, User>getInstance().getUserIMP(UserHolderIMP.class.getSimpleName());
        holder.reInjectUserExt(user);

        IFCStandardEnv env = FCAppRuntimeEnv.getStandardEnv();
        assertEquals("13800000000", env.getScEnvValueOf("scUserPhone"));
        assertEquals("杭州", env.getScEnvValueOf("scCityName"));
        assertEquals("浙江", env.getScEnvValueOf("scProvinceName"));
        // iid is a number in the JSON and comes back from the sc env as its decimal string.
        assertEquals("7", env.getScEnvValueOf("scIid"));
        // The JSON has no store type, and the env answers with the text "null" rather than a null
        // reference.
        assertEquals("null", env.getScEnvValueOf("scStoreType"));
        DfcUserEnv dfc = DfcUserEnv.getINSTANCE();
        assertEquals("Bearer t", dfc.getScUserToken());
        assertEquals("renrarix", dfc.getAppScheme());
        // Injecting into the user holder also fills DfcUserEnv, and the Dfc holder hands out that
        // same singleton as its user.
        assertEquals(dfc, UserContextImp.getInstance().getUserIMP(UserDfcHolderIMP.class.getSimpleName()).getUserExt());

        // The RN map holds typed values: iid is a Long and the VIN flag and env are Integers,
        // hence the 7L and int literals in the assertions.
        Map<String, Object> rn = FCEnvHolder.getInstance().makeRNConfigModule();
        assertEquals("Bearer t", rn.get("userToken"));
        assertEquals(7L, rn.get("iid"));
        assertEquals("S1", rn.get("shopCode"));
        assertEquals(1, rn.get("APP_VIN_SUPPORT"));
        assertEquals(0, rn.get("env"));

        // Clearing leaves a nil user object rather than null and removes the token from the sc env
        // and DfcUserEnv. Compile-time values such as the version name stay, and the RN map then
        // drops the userToken key entirely.
        holder.clearUserExt();
        assertTrue(holder.getUserExt().isNil());
        assertNull(env.getScEnvValueOf("scUserToken"));
        assertNull(dfc.getScUserToken());
        assertEquals("1.1.2", dfc.getVersionName());
        assertFalse(FCEnvHolder.getInstance().makeRNConfigModule().containsKey("userToken"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void permissionsComeFromUserResources() {
        // Registered by FCAppRuntimeEnv's static block.
        FCAppRuntimeEnv.getENV();
        // This holder only exists once the static block has run, so the getENV call above must
        // come first.
        IPermissionHolder<User> holder = UserContextImp.<User, User>getInstance().getPermissionIMP(PermissionHolderIMP.class.getSimpleName());
        User user = new User();
        user.setId("1");
        user.getResources().add("order-list");
        // This resource uses a full-width hyphen; both it and the ASCII hyphen above become an
        // underscore in the permission key, and the raw hyphenated name no longer matches.
        user.getResources().add("car－detail");
        holder.generatorUserPermissions(user);
        assertTrue(holder.hasPermission("order_list"));
        assertTrue(holder.hasPermission("car_detail"));
        assertFalse(holder.hasPermission("order-list"));
        // A granted permission is stored as the Integer 1.
        assertEquals(Integer.valueOf(1), holder.getPermissions().get("car_detail"));

        holder.generatorUserPermissions(new User());
        assertTrue("a nil user leaves the permissions", holder.hasPermission("order_list"));
        // Only this call empties the map, which then equals an empty map rather than being null.
        holder.clearOldPermissionResource();
        assertEquals(Collections.emptyMap(), holder.getPermissions());
    }
}
