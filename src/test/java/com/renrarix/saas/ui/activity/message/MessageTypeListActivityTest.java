/*
 * Robolectric test of the message-type list. Two unread messages of type 1 and one of type 2 are
 * seeded, and the per-type unread counts are checked. Mark-all-read must hide both counts and
 * leave every gateway message read. Opening type 2 must start MessageListActivity with that type's
 * title and number.
 */
package com.renrarix.saas.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renrarix.saas.R;
import com.renrarix.saas.gateway.GatewayServer;
import com.renrarix.saas.ui.HomeFixture;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The message types with their unread counts, "mark all read", a type opens its messages. */
public class MessageTypeListActivityTest extends HomeFixture {

    /**
     * The unread-count badge inside one type row.
     */
    private static TextView count(View row) {
        return row.findViewById(R.id.tv_count);
    }

    @Test
    public void typesShowUnreadCountsClearMarksAllReadAndATypeOpensItsMessages() {
        gateway.addMessage("1001", 1, "订单提醒", "订单A", "");
        gateway.addMessage("1001", 1, "订单提醒", "订单B", "");
        gateway.addMessage("1001", 2, "系统通知", "维护", "");
        logIn(MOBILE, PASSWORD);
        MessageTypeListActivity types = Robolectric.buildActivity(MessageTypeListActivity.class).setup().get();
        View root = types.getWindow().getDecorView();

        // A row's label is 消息 followed by its type number, so waiting for 消息2 waits until both
        // rows are shown.
        waitFor(() -> textView(root, "消息2") != null);
        assertEquals("2", count(entry(root, "消息1")).getText().toString());
        assertEquals("1", count(entry(root, "消息2")).getText().toString());

        tap(clickable(root, "全部已读"));
        waitFor(() -> !count(entry(root, "消息1")).isShown() && !count(entry(root, "消息2")).isShown());
        // Mark-all-read sends an empty JSON object, while reading one message sends its id.
        assertEquals("{}", gateway.received("/base-api/read/message").get(0).body);
        for (GatewayServer.Message m : gateway.messages) assertEquals(1, m.isRead);

        tap(entry(root, "消息2"));
        Intent messages = waitFor(this::nextStarted);
        assertEquals(MessageListActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("消息2", messages.getStringExtra("title"));
        assertEquals(2, messages.getIntExtra("type", 0));
        assertTrue(gateway.received("/base-api/query/message/statistics").size() >= 1);
    }
}
