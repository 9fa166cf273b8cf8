/*
 * Checks ChannelManager's two registries: single objects and ordered lists per channel, each
 * looked up by channel name and by an interface extending ChannelManageInterface. Two small
 * interfaces and two implementations show that one register call files an object under every such
 * interface it implements, that unknown channels keep nothing, and that clear removes only one
 * interface's entry.
 */
package com.lanvitor.android.sdk.channelmanagelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** ChannelManager keeps per-channel objects, keyed by the ChannelManageInterface they implement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelManagerTest {
    interface Share extends ChannelManageInterface {
        String name();
    }

    interface Pay extends ChannelManageInterface {
    }

    /**
     * Implements both Share and Pay, so one register call makes it visible under both interfaces.
     */
    static class WeChatShare implements Share, Pay {
        public String name() {
            return "wechat";
        }
    }

    static class QQShare implements Share {
        public String name() {
            return "qq";
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void registersPerChannelAndInterface() {
        ChannelManager manager = new ChannelManager();
        WeChatShare wechat = new WeChatShare();
        QQShare qq = new QQShare();
        manager.register(ChannelManager.CHANNEL_DFC_ENTERPRISE, wechat);
        manager.register(ChannelManager.CHANNEL_TANGECHE, qq);
        // "OTHER" is not one of ChannelManager's channel constants, and the later get returns null
        // for it, so this registration has no visible effect.
        manager.register("OTHER", qq);

        assertSame(wechat, manager.get(ChannelManager.CHANNEL_DFC_ENTERPRISE, Share.class));
        assertSame(wechat, manager.get(ChannelManager.CHANNEL_DFC_ENTERPRISE, Pay.class));
        assertSame(qq, manager.get(ChannelManager.CHANNEL_TANGECHE, Share.class));
        assertNull(manager.get(ChannelManager.CHANNEL_TANGECHE, Pay.class));
        assertNull(manager.get("OTHER", Share.class));

        // registerMulti keeps a list in registration order, separate from the single registry: get
        // on the same channel and interface stays null.
        manager.registerMulti(ChannelManager.CHANNEL_CHEYIPAI, wechat);
        manager.registerMulti(ChannelManager.CHANNEL_CHEYIPAI, qq);
        assertEquals(Arrays.asList(wechat, qq), manager.getMulti(ChannelManager.CHANNEL_CHEYIPAI, Share.class));
        assertNull(manager.get(ChannelManager.CHANNEL_CHEYIPAI, Share.class));

        // Only the Share entry is removed; the Pay entry that came from the same register call
        // remains.
        manager.clear(ChannelManager.CHANNEL_DFC_ENTERPRISE, Share.class);
        assertNull(manager.get(ChannelManager.CHANNEL_DFC_ENTERPRISE, Share.class));
        assertSame(wechat, manager.get(ChannelManager.CHANNEL_DFC_ENTERPRISE, Pay.class));
        manager.clearMulti(ChannelManager.CHANNEL_CHEYIPAI, Share.class);
        // After clearMulti, getMulti returns null rather than an empty list.
        assertNull(manager.getMulti(ChannelManager.CHANNEL_CHEYIPAI, Share.class));
    }
}
