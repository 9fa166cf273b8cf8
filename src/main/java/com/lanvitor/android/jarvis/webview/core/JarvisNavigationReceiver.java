package com.lanvitor.android.jarvis.webview.core;

import android.app.Activity;
import android.content.Context;

/**
 * The route module "jarvisWebviewNavigation": what the bar's built-in buttons do on the page in
 * front ("#Back", "#Close", "#More" and the buttons the bar bridges add).
 */
public final class JarvisNavigationReceiver {

    private JarvisNavigationReceiver() {
    }

    /** Back: asks the page first when it runs Jockey. */
    public static void backClick(Context context) {
        // Every action works on the manager's current fragment or activity and does nothing when
        // there is none.
        JarvisWebviewFragment fragment = JarvisWebviewManager.getInstance().getFragment();
        if (fragment != null) {
            fragment.backPressed();
        }
    }

    /**
     * Close finishes the current activity without asking the page.
     */
    public static void closeClick(Context context) {
        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** More: the more / share sheet. */
    public static void moreClick(Context context) {
        JarvisWebviewFragment fragment = JarvisWebviewManager.getInstance().getFragment();
        if (fragment != null) {
            fragment.onClickRightMore();
        }
    }

    /** The right sub button (SetRightSubBar): tells the page. */
    public static void shareClick(Context context) {
        JarvisWebviewFragment fragment = JarvisWebviewManager.getInstance().getFragment();
        if (fragment != null) {
            fragment.onClickSubRight();
        }
    }
}
