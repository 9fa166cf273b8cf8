/*
 * Robolectric test of the paged message list of one message type. Twenty-five type-3 messages are
 * seeded; the first page shows 20 rows, scrolling to the end requests page 2, and tapping an
 * unread row opens its link and marks it read on the gateway. Restarting the activity fetches the
 * list again, after which that row's unread dot is hidden.
 */
package com.renrarix.saas.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrarix.saas.R;
import com.renrarix.saas.gateway.GatewayServer;
import com.renrarix.saas.ui.HomeFixture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The messages of one type, 20 a page with load more; tapping an unread one marks it read. */
public class MessageListActivityTest extends HomeFixture {

    @Test
    public void pagesOfTwentyLoadMoreAndTappingAnUnreadMessageReadsAndOpensIt() {
        // Twenty-five messages give one full page of 20 and a second page of 5, so both the footer
        // and the load-more request can be checked.
        for (int i = 1; i <= 25; i++) gateway.addMessage("1001", 3, "提醒" + i, "内容" + i, gateway.url() + "/b/msg/" + i);
        logIn(MOBILE, PASSWORD);
        Intent intent = new Intent(app, MessageListActivity.class).putExtra("title", "订单消息").putExtra("type", 3);
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);

        waitFor(() -> textView(root, "提醒1") != null);
        assertTrue(shows(root, "订单消息"));
        assertEquals(20 + 1, list.getAdapter().getItemCount()); // 20 rows and the load-more footer
        // Scrolling far past the end reaches the footer and triggers page 2, after which the
        // adapter holds 25 rows plus the footer.
        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() == 25 + 1);
        List<GatewayServer.Request> pages = gateway.received("/base-api/query/message/list");
        assertEquals(2, pages.size());
        assertTrue(pages.get(1).body, pages.get(1).body.contains("\"pageNum\":2") && pages.get(1).body.contains("\"pageSize\":20")
                && pages.get(1).body.contains("\"messageType\":3"));

        list.scrollToPosition(0);
        idle();
        assertTrue(entry(root, "提醒1").findViewById(R.id.iv_unread).isShown());
        // Drains the intents started earlier, so openedPage reports only the page opened by this
        // tap.
        while (nextStarted() != null) { }
        tap(entry(root, "提醒1"));
        assertEquals(gateway.url() + "/b/msg/1", openedPage());
        waitFor(() -> gateway.messages.get(0).isRead == 1);
        assertEquals("{\"id\":1}", gateway.received("/base-api/read/message").get(0).body);

        // Taking the activity through stop and restart makes it fetch the list a third time, which
        // brings back the read state from the gateway.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> gateway.received("/base-api/query/message/list").size() == 3);
        waitFor(() -> !entry(root, "提醒1").findViewById(R.id.iv_unread).isShown());
    }
}
