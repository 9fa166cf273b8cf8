/*
 * Static entry points that either open CloudWebviewActivity with a URL and request code, or post
 * refresh events on the default EventBus. Every open variant in openWebvReceiver, hide included,
 * goes through openWebv, so they all behave the same. The event classes carry no data, so
 * subscribers react to the type alone.
 */
package com.lanvitor.apps.cloud.webview;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * WebView路由集合.
 *
 */
public class WebviewRouteReceiver {

    public static class openWebvReceiver {

        public static void open(Context context, String url, int requestCode) {
            openWebv(context, url, requestCode);
        }

        public static void openCallBack(Context context, String url, int requestCode) {
            openWebv(context, url, requestCode);
        }

        public static void openPresent(Context context, String url, int requestCode) {
            openWebv(context, url, requestCode);
        }

        public static void openHandle(Context context, String url, int requestCode) {
            openWebv(context, url, requestCode);
        }

        public static void openGet(Context context, String url, int requestCode) {
            openWebv(context, url, requestCode);
        }

        public static void openShow(Context context, String url, int requestCode) {
            openWebv(context, url, requestCode);
        }

        public static void hide(Context context, String url, int requestCode) {
            openWebv(context, url, requestCode);
        }

        /**
         * Starts the activity from the caller's context; the request code goes only into the
         * intent that newIntent builds.
         */
        private static void openWebv(Context context, String url, int requestCode) {
            context.startActivity(CloudWebviewActivity.newIntent(context, url, requestCode));
        }
    }


    public static void partRefresh() {
        // Delivered only to subscribers registered on the default bus when the event is posted.
        EventBus.getDefault().post(new PartRefreshEvent());
    }

    public static void loginCallbackHome() {
        EventBus.getDefault().post(new UpdateHomeEvent());
    }

    /**
     * Posts UpdateCarEvent to the default bus.
     */
    public static void loginCallbackCall() {
        EventBus.getDefault().post(new UpdateCarEvent());
    }

    public static class PartRefreshEvent {
        public PartRefreshEvent() {
        }
    }

    public static class UpdateHomeEvent {

    }

    public static class UpdatePublishCarEvent {

    }

    public static class UpdateCarEvent {

    }
}
