/*
 * Pins the output of the money formatting helpers, the blank-string check and the two router URL
 * builders with fixed inputs and expected strings. Each test calls only static helpers, and no
 * state carries from one assertion to the next.
 */
package com.lanvitor.jupiter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvitor.fengche.basiclibrary.MapBuilder;
import com.lanvitor.fengche.basiclibrary.RouterUrlMaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Money formatting, string checks and router URL building (jupiter and fengche helpers). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JupiterUtilsTest {

    @Test
    public void moneyFormatting() {
        // Digits are grouped by three with commas; an all-zero fraction is dropped ("1234.0" and
        // "1234.00" both give "1,234"), while a non-zero fraction is kept as given.
        assertEquals("1,234,567.50", MoneyUtil.wrap("1234567.50"));
        assertEquals("1,234", MoneyUtil.wrap("1234.0"));
        assertEquals("1,234", MoneyUtil.wrap("1234.00"));
        assertEquals("12.5", MoneyUtil.wrap(12.5));
        // Ten million and more: String.valueOf would give "1.2345678E7".
        assertEquals("12,345,678", MoneyUtil.wrap(12345678.0));
        assertEquals(1234567.5, MoneyUtil.unwrap("1,234,567.5"), 0);
        // Unparseable input yields 0 instead of throwing.
        assertEquals(0, MoneyUtil.unwrap("abc"), 0);
        assertEquals("1234567", MoneyUtil.unwrapToStr("1,234,567"));
        // 12345 becomes "123元", so the input counts hundredths of the displayed amount.
        assertEquals("123元", MoneyUtil.addPriceYuan(12345));
        // 1234500 gives "1.23万", the input divided by one million to two decimals; 10000000 gives
        // "10.00万", keeping the trailing zeros.
        assertEquals("1.23万", MoneyUtil.addPriceWan(1234500));
        assertEquals("10.00万", MoneyUtil.addPriceWan(10000000));
        assertEquals("5万起", MoneyUtil.addPriceFrom("5万"));
    }

    @Test
    public void emptyIgnoringSpaces() {
        assertTrue(StringUtil.isEmptyIgnoreSpace(null));
        assertTrue(StringUtil.isEmptyIgnoreSpace(" \t "));
        assertFalse(StringUtil.isEmptyIgnoreSpace(" a "));
    }

    @Test
    public void routerUrls() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Each parameter value is URL-encoded: the nested URL's :, /, ?, = and & are escaped, and
        // the list and the map are turned into JSON ([1,2] and {"k":"v"}) before encoding.
        params.put("url", "https://h5.example/p?a=1&b=2");
        params.put("ids", Arrays.asList(1, 2));
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("k", "v");
        params.put("extra", extra);
        // The base already has a query, so the parameters are appended with & rather than ?.
        assertEquals("renrarix://open/webv?title=x&url=https%3A%2F%2Fh5.example%2Fp%3Fa%3D1%26b%3D2"
                        + "&ids=%5B1%2C2%5D&extra=%7B%22k%22%3A%22v%22%7D",
                RouterUtil.getRouter("renrarix://open/webv?title=x", params));
        assertEquals("renrarix://open/main?a=1", RouterUtil.getRouter("renrarix://open/main", new MapBuilder<>().and("a", 1)));
        // A null parameter map returns the base unchanged.
        assertEquals("renrarix://open/main", RouterUtil.getRouter("renrarix://open/main", null));

        Map<String, String> map = new LinkedHashMap<>();
        map.put("carId", "7");
        map.put("from", "");
        // Empty values still produce a key= pair; makeDfcProtocolOpen uses the open host, the
        // callback variant uses open_callback, and makeDfcProtocol takes the host and path
        // explicitly.
        assertEquals("dfc://open/carDetail?carId=7&from=", RouterUrlMaker.makeDfcProtocolOpen("carDetail", map));
        assertEquals("dfc://open_callback/pick", RouterUrlMaker.makeDfcProtocolOpenCallBack("pick", null));
        assertEquals("dfc://log/stat?e=1", RouterUrlMaker.makeDfcProtocol("log", "stat", new MapBuilder<String>().and("e", "1")));
    }
}
