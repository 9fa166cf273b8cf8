/*
 * Robolectric tests of Router's failure handling. Each test installs an ExceptionMonitor that
 * turns every report into one string in reports, then checks that Router.start returns -1 and
 * which reports appear, in which order. tearDown clears the monitor and every parse interceptor,
 * since Router keeps both in static state that the next test would otherwise inherit.
 */
package com.lanvitor.android.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Router's own failure paths: a protocol it can't split, a module no one generated, interceptors in front of both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterErrorPathTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> reports = new ArrayList<>();
    /**
     * Each report names its kind, the input and the exception class, so a test can assert the
     * exact sequence.
     */
    private final Router.ExceptionMonitor monitor = new Router.ExceptionMonitor() {
        @Override
        public void onParseStringException(Exception e, String protocol) {
            reports.add("string " + protocol + " " + e.getClass().getSimpleName());
        }

        @Override
        public void onParseParamException(Exception e, List<String> params, MethodInfo method) {
            reports.add("param " + method.name() + " " + params + " " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        @Override
        public void onParseRouteIntentException(Exception e, List<RouteIntent> routeIntents, int failIndex) {
            // failIndex points at the intent that failed, which lets the test tell the two missing
            // modules apart.
            reports.add("intent " + routeIntents.get(failIndex).getModuleName() + " " + failIndex);
        }
    };

    @After
    public void tearDown() {
        Router.setExceptionMonitor(null);
        for (ParseInterceptor interceptor : Router.getParseInterceptorList()) Router.removeParseInterceptor(interceptor);
    }

    @Test
    public void malformedProtocolsFailWithoutThrowing() {
        Router.setExceptionMonitor(monitor);
        // no module in the path, no method in the host, nothing at all
        assertEquals(-1, Router.start(context, "renrarix://open"));
        assertEquals(-1, Router.start(context, "renrarix:///webv?url=x"));
        assertEquals(-1, Router.start(context, "/"));
        assertEquals(Arrays.asList("string renrarix://open NegativeArraySizeException",
                "string renrarix:///webv?url=x IllegalArgumentException",
                "string / IllegalArgumentException"), reports);
        // parse reports failure through an ExceptionCallable, while parseOrThrow throws.
        assertTrue(Router.parse("renrarix:///webv") instanceof ExceptionCallable);
        assertThrows(RuntimeException.class, () -> Router.parseOrThrow("renrarix:///webv"));
    }

    @Test
    public void unknownModuleIsReportedAfterInterceptorsSawTheIntents() {
        Router.setExceptionMonitor(monitor);
        List<String> seen = new ArrayList<>();
        // App.initRouter's pass-through interceptor, recording what it is shown
        Router.addParseInterceptor(chain -> {
            for (RouteIntent intent : chain.routeIntents()) {
                seen.add(intent.getMethodName() + "/" + intent.getModuleName() + " " + intent.getRawParams());
            }
            return chain.proceed(chain.routeIntents());
        });

        assertEquals(-1, Router.start(context, "renrarix://open/noSuchModule/otherMissing?url=a%3Db&plug[]=VIN"));
        // Each path segment after the method becomes its own intent; raw params stay undecoded as
        // a flat list of names and values, "a%3Db" included.
        assertEquals(Arrays.asList("open/noSuchModule [url, a%3Db, plug[], VIN]",
                "open/otherMissing [url, a%3Db, plug[], VIN]"), seen);
        // Both intents fail and are reported with index 0 and index 1.
        assertEquals(Arrays.asList("intent noSuchModule 0", "intent otherMissing 1"), reports);

        // IntellijCall, as the bridges use it, throws for a module that isn't there (TestActivity's "not integrated")
        IntellijCall call = IntellijCall.create("noSuchModule", "open").put("url", "x");
        // A call to a missing module has request code -1 and throws on call, both when built by
        // name and when built from a protocol with one module.
        assertEquals(-1, call.getRequestCode());
        assertThrows(IllegalArgumentException.class, () -> call.call(context, result -> { }));
        IntellijCall[] calls = IntellijCall.create("renrarix://open/noSuchModule");
        assertEquals(1, calls.length);
        assertThrows(IllegalArgumentException.class, () -> calls[0].call(context));
    }

    @Test
    public void missingOrUndecodableParamStopsBeforeTheTarget() {
        Router.setExceptionMonitor(monitor);
        // BTLog's log method needs tag, module and msg: the first protocol lacks msg, and the
        // second has a msg, "100%zz", that cannot be percent-decoded.
        assertEquals(-1, Router.start(context, "renrarix://log/BTLog?tag=Info&module=RN"));
        assertEquals(-1, Router.start(context, "renrarix://log/BTLog?tag=Info&module=RN&msg=100%zz"));
        assertThrows(IllegalArgumentException.class,
                () -> IntellijCall.create("BTLog", "log").put("tag", "Info").put("msg", "m").call(context));
        assertEquals("param log [tag, Info, module, RN] IllegalArgumentException: lack of necessary param: msg", reports.get(0));
        assertTrue(reports.get(1), reports.get(1).startsWith("param log [tag, Info, module, RN, msg, 100%zz] IllegalArgumentException"));
        // A call built in code has no raw params, so the report shows null and names module as the
        // missing param.
        assertEquals("param log null IllegalArgumentException: lack of necessary param: module", reports.get(2));
        // No logged message may contain "BTLhelper".
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            assertTrue(item.msg, !String.valueOf(item.msg).contains("BTLhelper"));
        }
    }
}
