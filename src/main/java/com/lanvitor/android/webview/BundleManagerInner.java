/*
 * Loads a page by trying three URL sources in order. First comes BundleManager's AUTO_PRESENT
 * lookup for the online URL, then the backup URL, then BundleManager's ONLINE_PRESENT lookup. The
 * first source that yields a non-empty URL is loaded with loadUrlForce, and the rest of the chain
 * is saved in mNextStrategy. When the web view reports a page error, that saved remainder is run,
 * so loading resumes from the next source. If every source comes up empty, an empty URL is loaded
 * and mNextStrategy becomes null.
 */
package com.lanvitor.android.webview;

import android.text.TextUtils;

import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.bundle.manager.LambdaCallback;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5Response;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;

/**
 * 内部加载策略
 */
class BundleManagerInner {
    private TowerFragment mTowerFragment;
    /**
     * Holds the untried remainder of the chain. It is null before loadBundle and after the chain
     * is exhausted, and then page errors start nothing.
     */
    private volatile MyLoadStrategy mNextStrategy;

    BundleManagerInner(TowerWebView towerWebView, TowerFragment fragment) {
        mTowerFragment = fragment;
        towerWebView.addPageCallback(new DefaultPageCallback() {
            @Override
            public void onPageError(int code, String description, String failingUrl) {
                super.onPageError(code, description, failingUrl);
                if (mNextStrategy != null) {
                    mNextStrategy.operate(new LambdaCallback<Response>() {
                        @Override
                        public void onCallback(Response response) {
                            // response.url is "" once the chain is exhausted, and response.next is
                            // then null, so later errors stop here.
                            mTowerFragment.loadUrlForce(response.url);
                            mNextStrategy = response.next;
                        }
                    });
                }
            }
        });
    }

    void loadBundle(String onlineUrl, String backupUrl) {
        // The chain is built back to front because each node needs a reference to the node after
        // it.
        MyLoadStrategy three = new MyLoadStrategy(MyLoadStrategy.ONLINE_PRESENT, onlineUrl, null);
        MyLoadStrategy two = new MyLoadStrategy(MyLoadStrategy.BACKUP_URL, backupUrl, three);
        MyLoadStrategy first = new MyLoadStrategy(MyLoadStrategy.AUTO_PRESENT, onlineUrl, two);
        // The first node's callback does the same as the error callback: it loads the URL and
        // keeps the remainder.
        first.operate(new LambdaCallback<Response>() {
            @Override
            public void onCallback(Response response) {
                mTowerFragment.loadUrlForce(response.url);
                mNextStrategy = response.next;
            }
        });
    }

    private static class Response {
        String url;
        MyLoadStrategy next;

        Response(String url, MyLoadStrategy next) {
            this.url = url;
            this.next = next;
        }
    }

    /**
     * One step of the chain. strategy selects between a BundleManager lookup with data as the URL
     * and using data directly as the backup URL.
     */
    private static class MyLoadStrategy {
        private static final int AUTO_PRESENT = 3;
        private static final int ONLINE_PRESENT = 2;
        private static final int BACKUP_URL = 1;
        private String data;
        private int strategy;
        private MyLoadStrategy nextNode;

        MyLoadStrategy(int strategy, String data, MyLoadStrategy next) {
            this.strategy = strategy;
            this.data = data;
            this.nextNode = next;
        }

        /**
         * Reports exactly one Response through callback, or delegates to nextNode so that a later
         * step reports it.
         */
        void operate(LambdaCallback<Response> callback) {
            switch (strategy) {
                case AUTO_PRESENT:
                case ONLINE_PRESENT:
                    BundleManager.requireH5Url(new LambdaCallback<H5Response>() {
                        @Override
                        public void onCallback(H5Response response) {
                            // SUCCESS with data yields that URL plus the next node. SUCCESS with
                            // empty data, or FAILED, moves on to nextNode, or ends with "" if
                            // there is none. Any other code calls neither branch, so no callback
                            // happens and mNextStrategy keeps its old value.
                            if (response.code == H5Response.Code.SUCCESS) {
                                if (TextUtils.isEmpty(response.data)) {
                                    if (nextNode != null) {
                                        nextNode.operate(callback);
                                    } else {
                                        callback.onCallback(new Response("", null));
                                    }
                                } else {
                                    callback.onCallback(new Response(response.data, nextNode));
                                }
                            } else if (response.code == H5Response.Code.FAILED) {
                                if (nextNode != null) {
                                    nextNode.operate(callback);
                                } else {
                                    callback.onCallback(new Response("", null));
                                }
                            }
                        }
                    }, data, strategy == AUTO_PRESENT
                            ? BundleManager.LoadStrategy.AUTO_PRESENT
                            : BundleManager.LoadStrategy.ONLINE_PRESENT);
                    break;
                case BACKUP_URL:
                    // The backup URL needs no lookup; a null or empty backup is skipped to the
                    // next node.
                    if (TextUtils.isEmpty(data)) {
                        if (nextNode != null) {
                            nextNode.operate(callback);
                        } else {
                            callback.onCallback(new Response("", null));
                        }
                    } else {
                        // Example: if AUTO_PRESENT fails and backupUrl is "x", then "x" loads and
                        // the ONLINE_PRESENT node is kept, so a page error on "x" triggers that
                        // lookup.
                        callback.onCallback(new Response(data, nextNode));
                    }
                    break;
            }
        }
    }
}
