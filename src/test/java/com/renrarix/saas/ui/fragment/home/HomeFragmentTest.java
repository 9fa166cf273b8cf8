/*
 * Robolectric tests of the Home tab inside MainActivity. Each test grants permission codes grouped
 * by part: indexTop for the entrance grid, topCommission for the to-do grid, and index with
 * indexTargetRate for the store goal. It then seeds gateway data, opens the tab, and checks what
 * is shown or hidden and which requests went out, including the order of a token refresh and the
 * handling of failures.
 */
package com.renrarix.saas.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrarix.saas.R;
import com.renrarix.saas.app.util.CacheUtil;
import com.renrarix.saas.gateway.GatewayServer;
import com.renrarix.saas.ui.HomeFixture;
import com.renrarix.saas.ui.activity.message.MessageTypeListActivity;
import com.renrarix.saas.ui.activity.search.SearchOrderActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Home dashboard (grids from the role's permissions, counts, store goal, refresh, taps). */
public class HomeFragmentTest extends HomeFixture {

    /**
     * The Home fragment's root view inside a freshly opened MainActivity; the assertion fails at
     * once when it has none.
     */
    private View home() {
        View root = fragment(openMain(), HomeFragment.class).getView();
        assertNotNull(root);
        return root;
    }

    private static String countOf(View grid, String name) {
        return ((TextView) entry(grid, name).findViewById(R.id.tv_count)).getText().toString();
    }

    /**
     * Fires a refresh as a pull gesture would, turning on the spinner and calling the listener
     * read from the layout's private mListener field.
     */
    private void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void dashboardFollowsPermissionsCountsAndGoalAndOpensPages() throws Exception {
        user.permissions.put("indexTop", Arrays.asList("topBuy", "topSsell", "topApprove"));
        user.permissions.put("topCommission", Arrays.asList("commissionApprove", "commissionPayment", "commissionReceipt"));
        user.permissions.put("index", Arrays.asList("indexTargetRate"));
        // The figures give the rates checked below: 123456.78 of 200000 is 61.73%, and 23456.7 of
        // 50000 is 46.91%.
        gateway.setStoreFigures(11, "123456.78", "23456.7", "200000", "50000", "0.2");
        gateway.addOrder("1001", true, "沪A10001", "approve");
        gateway.addOrder("1001", false, "沪A10002", "approve");
        gateway.addOrder("1001", true, "沪A10003", "pay");
        for (int i = 0; i < 3; i++) gateway.addMessage("1001", 1, "订单提醒", "新订单" + i, "");

        View root = home();
        // 61.73% appears only once the store-goal answer has been rendered, so this waits for the
        // first load.
        waitFor(() -> textView(root, "61.73%") != null);
        RecyclerView entrances = root.findViewById(R.id.empty_order);
        // Each of the three granted indexTop codes yields one entrance.
        assertEquals(3, entrances.getAdapter().getItemCount());
        for (String name : new String[]{"车辆采购", "车辆出售", "审批管理"}) assertNotNull(name, textView(entrances, name));
        View todo = root.findViewById(R.id.rv_agent);
        // To-do counts follow the seeded orders by status: two in approve, one in pay, none in
        // receive.
        waitFor(() -> "2".equals(countOf(todo, "审批")));
        assertEquals("1", countOf(todo, "付款"));
        assertEquals("0", countOf(todo, "收款"));
        assertNotNull(textView(root, "3"));
        for (String shown : new String[]{"123,456.78", "/200,000", "23,456.7", "/50,000", "46.91%", "19", "/20", "95%"}) {
            assertNotNull(shown, textView(root.findViewById(R.id.ll_target), shown));
        }
        // No refresh call is expected here, unlike the second test, which shortens the token
        // lifetime.
        assertTrue(gateway.received("/user-api/refresh/token").isEmpty());

        gateway.addOrder("1001", false, "沪A10004", "receive");
        pullToRefresh(root.findViewById(R.id.swipeRefresh));
        waitFor(() -> "1".equals(countOf(todo, "收款")));
        // Refreshing reloads the role's resources, so that request has now been sent twice.
        assertEquals(2, gateway.received("/user-api/role/role2LevelResources").size());
        assertFalse(((SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh)).isRefreshing());

        // Drains earlier intents, so openedPage and openedScreen see only what each tap starts.
        while (nextStarted() != null) { }
        tap(entry(entrances, "车辆采购"));
        assertEquals(gateway.url() + "/b/topBuy", openedPage());
        tap(entry(todo, "付款"));
        assertEquals(gateway.url() + "/b/commissionPayment", openedPage());
        ArrayList<View> icons = new ArrayList<>();
        root.findViewsWithText(icons, "消息", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(icons.get(0));
        assertEquals(MessageTypeListActivity.class.getName(), openedScreen());
        tap(entry(root, "搜索订单"));
        assertEquals(SearchOrderActivity.class.getName(), openedScreen());
    }

    @Test
    public void tokenExpiringWithin48HoursIsRefreshedFirstAndMissingPermissionsHideTheirParts() {
        user.permissions.put("indexTop", Arrays.asList("topSellOrder", "unknownCode"));
        // A 24-hour lifetime is inside the 48-hour window in the test name, so the token counts as
        // near expiry.
        gateway.tokenLifetimeMillis = 24L * 3600 * 1000;
        View root = home();

        List<GatewayServer.Request> sent = new ArrayList<>(gateway.requests);
        int refresh = -1, roles = -1;
        // Records the last refresh call and the first role-resources call, so their order can be
        // compared.
        for (int i = 0; i < sent.size(); i++) {
            if (sent.get(i).path.equals("/user-api/refresh/token")) refresh = i;
            if (sent.get(i).path.equals("/user-api/role/role2LevelResources") && roles < 0) roles = i;
        }
        assertTrue("refreshed before loading", refresh >= 0 && refresh < roles);
        // The role request must already carry the renewed token now held in the cache.
        assertEquals(CacheUtil.INSTANCE.getToken(), sent.get(roles).headers.get("authorization"));
        assertEquals(1, gateway.received("/user-api/refresh/token").size());

        RecyclerView entrances = root.findViewById(R.id.empty_order);
        // Of the two indexTop codes, only topSellOrder yields an entrance; unknownCode adds
        // nothing.
        assertEquals(1, entrances.getAdapter().getItemCount());
        assertNotNull(textView(entrances, "销售订单"));
        // With no index or topCommission codes, the goal, its title and the to-do grid are hidden,
        // and their requests are never made.
        assertEquals(View.GONE, root.findViewById(R.id.ll_target).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_home_target).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rv_agent).getVisibility());
        assertTrue(gateway.received("/saas-api/order/getCount").isEmpty());
        assertTrue(gateway.received("/saas-api/order/queryStoreGoal").isEmpty());
    }

    @Test
    public void failuresShowEmptyGoalRowsAndTheNetworkError() throws Exception {
        user.permissions.put("indexTop", Arrays.asList("topBuy"));
        user.permissions.put("index", Arrays.asList("indexTargetRate"));
        View root = home();

        View target = root.findViewById(R.id.ll_target);
        // No store figures are seeded here, so the goal rows must show /- where the targets would
        // be.
        waitFor(() -> gateway.received("/saas-api/order/queryStoreGoal").size() == 1 && textView(target, "/-") != null);
        assertEquals(View.VISIBLE, target.getVisibility());

        // Stopping the gateway makes the next refresh fail, which must show the network-error
        // toast and end the spinner.
        gateway.stop();
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeRefresh);
        pullToRefresh(swipe);
        waitForToast("网络连接异常，请稍后重试");
        assertFalse(swipe.isRefreshing());
    }
}
