/*
 * Connects the host's UIComponent to the page. The constructor forwards the web view's load,
 * error, progress and title events, and the five title bar bridges are registered with Jockey only
 * when the page first sends one. One BarHandler class serves every bar bridge, told apart by the
 * bridge name it keeps. Show requests take the view the component returns and attach a click
 * action; hide requests just call the matching hide method. Each bar call completes to the page
 * with null once the component has been told.
 */
package com.lanvitor.android.webview.component.handler;

import android.view.View;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.towerwebview.callback.IPageCallback;

import java.util.Map;

/**
 * Title bar bridges: SetWebViewTitle {title}; SetLeftBar / SetRightBar / SetRightSubBar {show, title, imageUrl};
 * SetCloseBar {show}. show 1 shows the button, anything else hides it. Clicking a shown button goes back
 * (left), closes the page (close) or tells the page (RightBarEvent / RightSubBarEvent). Page loading and the
 * page's own title reach the UIComponent too.
 */
class UIHandler extends Handler {
    private static final String BRIDGE_TITLE = "SetWebViewTitle";
    private static final String BRIDGE_LEFT = "SetLeftBar";
    private static final String BRIDGE_CLOSE = "SetCloseBar";
    private static final String BRIDGE_RIGHT = "SetRightBar";
    private static final String BRIDGE_RIGHT_SUB = "SetRightSubBar";
    private static final String EVENT_RIGHT = "RightBarEvent";
    private static final String EVENT_RIGHT_SUB = "RightSubBarEvent";

    private final UIComponent mComponent;

    UIHandler(final TowerFragment fragment, final UIComponent component) {
        super(fragment);
        mComponent = component;
        // With no component, nothing is hooked to the web view and interceptEvent later refuses
        // every event.
        if (component == null) {
            return;
        }
        fragment.getWebView(fragment.getActivity()).addPageCallback(new IPageCallback() {
            @Override
            public void onPageStarted(String url) {
                component.onPageStarted(url);
            }

            @Override
            public void onPageFinished(String url) {
                component.onPageFinished(url);
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                // The callback's argument order (code, description, url) is reordered to the
                // component's (url, code, description).
                component.onPageError(failingUrl, errorCode, description);
            }

            @Override
            public void onPageTitle(String title) {
                // The document's own title goes to the same onSetTitle as the SetWebViewTitle
                // bridge, so both sources feed one title.
                component.onSetTitle(title);
            }

            @Override
            public void onPageProgress(int progress) {
                component.onPageProgress(progress);
            }
        });
    }

    @Override
    protected boolean interceptEvent(String event) {
        if (mComponent == null) {
            return false;
        }
        switch (event) {
            case BRIDGE_TITLE:
            case BRIDGE_LEFT:
            case BRIDGE_CLOSE:
            case BRIDGE_RIGHT:
            case BRIDGE_RIGHT_SUB:
                // A fresh BarHandler is keyed by the event name; the five names share one code
                // path.
                getJockey().on(event, new BarHandler(event));
                return true;
            default:
                return false;
        }
    }

    private class BarHandler extends JockeyHandler {
        private final String mBridge;

        BarHandler(String bridge) {
            mBridge = bridge;
        }

        @Override
        protected void doPerform(Map<Object, Object> params, OnCompletedListener listener) {
            // title defaults to empty and is read before the bridge is checked, since the title
            // bridge and the button bridges both use it.
            String title = MapUtil.optString(params, "title", "");
            if (BRIDGE_TITLE.equals(mBridge)) {
                mComponent.onSetTitle(title);
                listener.onCompleted(null);
                return;
            }
            // Only show equal to 1 shows; 0, a missing key or any other number hides. For example,
            // {show: 1, title: "Edit"} on SetRightBar shows a right button titled Edit.
            boolean show = MapUtil.optInt(params, "show", 0) == 1;
            // imageUrl defaults to empty and iconRes is always 0, so page buttons never use a
            // local icon.
            MenuItem item = new MenuItem(title, MapUtil.optString(params, "imageUrl", ""), 0);
            // The default branch is SetRightSubBar, the only bar name left that interceptEvent
            // registers.
            switch (mBridge) {
                case BRIDGE_LEFT:
                    if (show) {
                        // The component returns the view it showed, and onClick attaches the
                        // go-back action to it.
                        onClick(mComponent.onShowBack(item), new Runnable() {
                            @Override
                            public void run() {
                                getFragment().onBackPressedSupport();
                            }
                        });
                    } else {
                        mComponent.onHideBack();
                    }
                    break;
                case BRIDGE_CLOSE:
                    if (show) {
                        onClick(mComponent.onShowClose(), new Runnable() {
                            @Override
                            public void run() {
                                getFragment().finishActivity();
                            }
                        });
                    } else {
                        mComponent.onHideClose();
                    }
                    break;
                case BRIDGE_RIGHT:
                    if (show) {
                        onClick(mComponent.onShowRight(item), new Runnable() {
                            @Override
                            public void run() {
                                // A click sends RightBarEvent back to the page through the
                                // fragment.
                                getFragment().post(EVENT_RIGHT);
                            }
                        });
                    } else {
                        mComponent.onHideRight();
                    }
                    break;
                default:
                    if (show) {
                        onClick(mComponent.onShowSubRight(item), new Runnable() {
                            @Override
                            public void run() {
                                getFragment().post(EVENT_RIGHT_SUB);
                            }
                        });
                    } else {
                        mComponent.onHideSubRight();
                    }
                    break;
            }
            // Every button bridge completes with null after the show or hide call, whatever the
            // component did.
            listener.onCompleted(null);
        }

        private void onClick(View view, final Runnable action) {
            // A null view from the component means no listener is set, so the click action is
            // silently skipped.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.run();
                    }
                });
            }
        }
    }
}
