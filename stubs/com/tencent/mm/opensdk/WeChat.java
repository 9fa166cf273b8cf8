// Stand-in for WeChat (the share channel: the WeChat app reached through its open SDK; a service, not here):
// takes each share it is asked for and keeps it, in order, so the host can read back what was shared.
package com.tencent.mm.opensdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class WeChat {
    /** A chat with one friend. */
    public static final int SCENE_SESSION = 0;
    /** The user's moments. */
    public static final int SCENE_TIMELINE = 1;

    /** One share as WeChat received it. */
    public static final class Share {
        public final int scene;
        public final String title;
        public final String text;
        public final String link;
        public final String image;

        Share(int scene, String title, String text, String link, String image) {
            this.scene = scene;
            this.title = title;
            this.text = text;
            this.link = link;
            this.image = image;
        }
    }

    private static final List<Share> SHARED = new ArrayList<>();

    private WeChat() {
    }

    /** Hands a share to WeChat; true when WeChat took it (it needs something to share). */
    public static synchronized boolean share(Context context, int scene, String title, String text, String link,
                                             String image) {
        if (context == null || (scene != SCENE_SESSION && scene != SCENE_TIMELINE)
                || (isEmpty(text) && isEmpty(link) && isEmpty(image))) {
            return false;
        }
        SHARED.add(new Share(scene, title, text, link, image));
        return true;
    }

    /** Everything shared so far, oldest first. */
    public static synchronized List<Share> shared() {
        return new ArrayList<>(SHARED);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
