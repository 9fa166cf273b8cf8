/*
 * Robolectric test of order search end to end. Of four seeded orders, three plates start with 沪A,
 * two purchase and one sales. The search field's IME action starts OrderListActivity with the text
 * as searchStr and adds it to the history tags. The list screen shows both counts, posts the
 * keyword to the purchase query and loads an H5 page ending in the encoded keyword; a second
 * search there updates the counts and the page.
 */
package com.renrarix.saas.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.renrarix.saas.R;
import com.renrarix.saas.ui.HomeFixture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Order search (history tags), the order lists with purchase and sales counts, the H5 search pages. */
public class OrderSearchTest extends HomeFixture {

    /**
     * Depth-first search for the first WebView under v, v itself included; returns null when there
     * is none, so waitFor keeps polling until the page's WebView exists.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Sets the text and fires the keyboard's search action, the way a user submits the field.
     */
    private static void search(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchSavesHistoryAndOpensOrderListsWithCountsAndH5Pages() {
        gateway.addOrder("1001", true, "沪A10001", "approve");
        gateway.addOrder("1001", true, "沪A20002", "done");
        gateway.addOrder("1001", false, "沪A30003", "done");
        gateway.addOrder("1001", false, "京B40004", "done");
        logIn(MOBILE, PASSWORD);

        ActivityController<SearchOrderActivity> searchScreen = Robolectric.buildActivity(SearchOrderActivity.class).setup();
        search(searchScreen.get().findViewById(R.id.et_content), "沪A");
        Intent lists = waitFor(this::nextStarted);
        assertEquals(OrderListActivity.class.getName(), lists.getComponent().getClassName());
        assertEquals("沪A", lists.getStringExtra("searchStr"));
        // The history view is read only after a pause and resume, by which point the new tag must
        // be shown in it.
        searchScreen.pause().resume();
        View history = searchScreen.get().findViewById(R.id.tf_history_tags);
        tap(entry(history, "沪A"));
        assertEquals("沪A", waitFor(this::nextStarted).getStringExtra("searchStr"));

        // The intent captured from the search is reused, so the list screen gets the same
        // searchStr extra.
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, lists).setup().get();
        View root = orders.getWindow().getDecorView();
        waitFor(() -> textView(root, "采购订单(2)") != null && textView(root, "销售订单(1)") != null);
        assertTrue(gateway.received("/saas-api/order/queryPurchaseOrderList").get(0).body.contains("\"keyWord\":\"沪A\""));
        WebView purchasePage = waitFor(() -> webView(root));
        String url = shadowOf(purchasePage).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.startsWith(gateway.url() + "/b/orderPurchase/AppSearch?t=") && url.endsWith("&keyWord=" + Uri.encode("沪A")));

        search(orders.findViewById(R.id.et_content), "沪A1");
        // 沪A1 matches only the purchase order 沪A10001, so the counts must drop to one and zero.
        waitFor(() -> textView(root, "采购订单(1)") != null && textView(root, "销售订单(0)") != null);
        String again = shadowOf(purchasePage).getLastLoadedUrl();
        assertTrue(again, again.endsWith("&keyWord=" + Uri.encode("沪A1")));
    }
}
