/*
 * Routes bridge event names to handler objects that register them on the page's Jockey bridge.
 * dispatch() asks the UI, image, share, dialog and other handlers in that order and stops at the
 * first that accepts, so a name claimed by two handlers goes to the earlier one. Each handler is
 * created on first use with whatever component is set at that moment, so component setters must
 * run before the first dispatch. The module handler stands apart and works on full event URLs that
 * carry a Tower payload.
 */
package com.lanvitor.android.webview.component.handler;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.component.UIComponent;

import java.util.Map;

/**
 * dispatch event to each Handler
 */
public class EventDispatcher {

    private TowerFragment mTowerFragment;

    private DialogHandler mDialogHandler;
    private ImageHandler mImageHandler;
    private ShareHandler mShareHandler;
    private OtherHandler mOtherHandler;
    private ModuleHandler mModuleHandler;
    private UIHandler mUIHandler;

    private ImageComponent mImageComponent;
    private DialogComponent mDialogComponent;
    private ShareComponent mShareComponent;
    private UIComponent mUIComponent;
    private OtherComponent mOtherComponent;


    public EventDispatcher(TowerFragment towerFragment) {
        mTowerFragment = towerFragment;
    }

    /**
     * lets the first handler that accepts the bridge event register it
     */
    public boolean dispatch(String event) {
        if (getUIHandler().interceptEvent(event)) {
            return true;
        }

        if (getImageHandler().interceptEvent(event)) {
            return true;
        }

        if (getShareHandler().interceptEvent(event)) {
            return true;
        }

        if (getDialogHandler().interceptEvent(event)) {
            return true;
        }

        if (getOtherHandler().interceptEvent(event)) {
            return true;
        }

        return false;
    }

    /**
     * handles the built-in open module events
     */
    public boolean dispatchDefaultModuleHandler(String event, Tower<Map, Object> tower) {
        if (getModuleHandler().interceptEvent(event, tower)) {
            return true;
        }

        return false;
    }

    /**
     * Setters only store the component; a handler that already exists keeps the component it was
     * created with.
     */
    public void setDialogComponent(DialogComponent component) {
        mDialogComponent = component;
    }

    public void setImageComponent(ImageComponent component) {
        mImageComponent = component;
    }

    public void setOtherComponent(OtherComponent component) {
        mOtherComponent = component;
    }

    public void setShareComponent(ShareComponent component) {
        mShareComponent = component;
    }

    public void setUIComponent(UIComponent component) {
        mUIComponent = component;
        // Creates the UI handler here if none exists, but an existing one, possibly built earlier
        // by getUIHandler() with a null component, is kept and does not get the new component.
        if (mUIHandler == null) {
            mUIHandler = new UIHandler(mTowerFragment, component);
        }
    }

    public UIComponent getUIComponent() {
        return mUIComponent;
    }

    private Handler getUIHandler() {
        if (mUIHandler == null) {
            // Runs with a null mUIComponent if dispatch() comes before setUIComponent().
            mUIHandler = new UIHandler(mTowerFragment, mUIComponent);
        }

        return mUIHandler;
    }

    private ModuleHandler getModuleHandler() {
        if (mModuleHandler == null) {
            mModuleHandler = new ModuleHandler(mTowerFragment);
        }
        return mModuleHandler;
    }

    private Handler getImageHandler() {
        if (mImageHandler == null) {
            mImageHandler = new ImageHandler(mTowerFragment, mImageComponent);
        }
        return mImageHandler;
    }

    private Handler getShareHandler() {
        if (mShareHandler == null) {
            mShareHandler = new ShareHandler(mTowerFragment, mShareComponent);
        }

        return mShareHandler;
    }

    private Handler getDialogHandler() {
        if (mDialogHandler == null) {
            mDialogHandler = new DialogHandler(mTowerFragment, mDialogComponent);
        }

        return mDialogHandler;
    }

    private Handler getOtherHandler() {
        if (mOtherHandler == null) {
            mOtherHandler = new OtherHandler(mTowerFragment, mOtherComponent);
        }

        return mOtherHandler;
    }

}
