package com.lanvitor.android.sdk.shareaction;

import android.app.Activity;

import com.tencent.mm.opensdk.WeChat;

/**
 * Hands shares to WeChat: a picture or a text to a friend, or a link (title, text, picture) to a
 * friend or to the moments. The listener, when given, hears whether WeChat took the share.
 */
public final class ShareEngine {
    /** The shared string is a picture's URL. */
    public static final int TYPE_IMAGE = 0;
    /** The shared string is plain text. */
    public static final int TYPE_TEXT = 1;

    public interface ShareListener {
        void onShareResult(boolean success);
    }

    private ShareEngine() {
    }

    public static void shareToWeChatFriend(Activity activity, String content, int type, ShareListener listener) {
        // Any type other than TYPE_IMAGE is sent as text.
        boolean image = type == TYPE_IMAGE;
        // Only one of the text and picture arguments is given, the other null, and there is no
        // title or link.
        done(listener, WeChat.share(activity, WeChat.SCENE_SESSION, null, image ? null : content, null,
                image ? content : null));
    }

    /** A link card: to a friend (timeline false) or to the moments. */
    public static void shareLink(Activity activity, boolean timeline, String title, String text, String link,
                                 String image, ShareListener listener) {
        done(listener, WeChat.share(activity, timeline ? WeChat.SCENE_TIMELINE : WeChat.SCENE_SESSION, title, text,
                link, image));
    }

    /**
     * The listener is optional and hears WeChat.share's result at once, on the calling thread.
     */
    private static void done(ShareListener listener, boolean success) {
        if (listener != null) {
            listener.onShareResult(success);
        }
    }
}
