/*
 * Exercises the router end to end under Robolectric: protocol strings and IntellijCall objects are
 * resolved to targets and started from one host activity, and results come back to callbacks
 * matched by request code. The router's param parser and parse interceptors are static, so
 * tearDown resets them after every test. The helpers read Robolectric's captured log and the
 * host's started-intent queue, which lets a test check what a route did without the target's code
 * running.
 */
package com.lanvitor.android.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lanvitor.android.sdk.camera.plugin.vin.R;
import com.lanvitor.android.sdk.camera.plugin.vin.VINResultActivity;
import com.renrarix.saas.router.RouterParamJsonAdditionalSupport;
import com.renrarix.saas.rn.BTLhelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The generated modules are the route table: protocols and IntellijCall reach their targets, results come back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the real App boots only once per JVM (its Tower setup)
public class RouterTest {
    /**
     * One plain Activity, built through its whole lifecycle, is the context for every route start;
     * its shadow records each intent started from it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // The parser and interceptor list live in Router's static state, so without this reset a
        // parser or interceptor installed by one test would change how the next test parses
        // protocols.
        Router.setParamParser(null);
        // Each interceptor registered during the test is removed, so every test starts with the
        // interceptor list it set up itself.
        for (ParseInterceptor interceptor : Router.getParseInterceptorList()) Router.removeParseInterceptor(interceptor);
    }

    /**
     * Joins the message of every captured log entry, one per line, so a test can search all router
     * and interceptor output with a single contains.
     */
    private static String logText() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) log.append(item.msg).append('\n');
        return log.toString();
    }

    private Intent lastStarted() {
        Intent last = null;
        // Drains the started-intent queue and keeps the last intent, or returns null when nothing
        // was started; the queue is empty afterwards, so a second call returns null until another
        // activity starts.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    @Test
    public void protocolReachesLogTargetAndInterceptorsSeeIt() throws Exception {
        // as App.initRouter sets it up; BTLhelper's interceptor logs every protocol but its own
        Router.setParamParser(new RouterParamJsonAdditionalSupport());
        // A pass-through interceptor that proceeds with the route intents unchanged, showing that
        // an installed interceptor does not stop a protocol from reaching its target.
        Router.addParseInterceptor(chain -> chain.proceed(chain.routeIntents()));
        BTLhelper.getInstance().init();
        // 0 means a target handled the protocol; %20 in the query is decoded, so the log target
        // writes tag Warn and the message as "[RN][hello router]".
        assertEquals(0, Router.start(activity, "renrarix://log/BTLog?tag=Warn&module=RN&msg=hello%20router"));
        // An unknown module gives -1, and the logging interceptor records the protocol without its
        // scheme; the log route itself is not echoed by that interceptor.
        assertEquals(-1, Router.start(activity, "renrarix://open/noSuchModule?x=1"));

        String log = logText();
        assertTrue(log, log.contains("[Warn]") && log.contains("[RN][hello router]"));
        assertTrue(log, log.contains("[Router][open/noSuchModule?x=1]"));
        assertTrue(log, !log.contains("[Router][log/BTLog"));
    }

    @Test
    public void intellijCallProtocolItemsCarryTheirRequestCode() {
        // App.kt's RN parseProtocol: every item knows its requestCode before it is called
        IntellijCall[] calls = IntellijCall.create("renrarix://open/kirinVINResult?plug=VIN&data[VINResult]=LSVAB12345678901X");
        // One protocol string yields exactly one call item.
        assertEquals(1, calls.length);
        // The request code is fixed when the item is created, before call, and is positive.
        int requestCode = calls[0].getRequestCode();
        assertTrue(requestCode > 0);
        calls[0].call(activity, result -> { });
        Intent vin = lastStarted();
        assertEquals(VINResultActivity.class.getName(), vin.getComponent().getClassName());
        // The started intent carries the same request code under __RouterId__; this is the key
        // that matches a result from the target back to the caller's callback.
        assertEquals(requestCode, vin.getIntExtra("__RouterId__", 0));
        assertEquals("VIN", vin.getStringExtra("plug"));
        // The bracket form data[VINResult] becomes a nested Bundle named data holding the key
        // VINResult.
        assertEquals("LSVAB12345678901X", vin.getBundleExtra("data").getString("VINResult"));
    }

    @Test
    public void resultOfTargetReachesCallersCallbackOnce() {
        List<Map<String, Object>> results = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("VINResult", "lsvab12345678901x");
        // TestActivity's form: IntellijCall.create(module, method).put(..).call(ctx, callback)
        IntellijCall call = IntellijCall.create("kirinVINResult", "open").put("data", data);
        // results::add records every delivery, so the list's size shows how many times the
        // callback ran.
        call.call(activity, results::add);

        // the user corrects the VIN on the screen the route opened and confirms
        VINResultActivity screen = Robolectric.buildActivity(VINResultActivity.class, lastStarted()).setup().get();
        EditText input = screen.findViewById(R.id.lib_scanguy_vin_confirm_et);
        // The screen shows the VIN uppercased with a space after each character: lsvab12345678901x
        // becomes "L S V A B 1 2 3 4 5 6 7 8 9 0 1 X ".
        assertEquals("L S V A B 1 2 3 4 5 6 7 8 9 0 1 X ", input.getText().toString());
        input.setText("LSVAB12345678901Y");
        screen.findViewById(R.id.lib_scanguy_vin_confirm_btn).performClick();

        // A single-element list proves the callback ran exactly once, with data holding the edited
        // VIN.
        assertEquals(Collections.singletonList(Collections.singletonMap("data",
                Collections.singletonMap("VINResult", "LSVAB12345678901Y"))), results);
        assertTrue(screen.isFinishing());
        // the callback was removed with the first result
        assertNull(Router.invokeCallback(call.getRequestCode(), new HashMap<String, Object>()));
    }
}
