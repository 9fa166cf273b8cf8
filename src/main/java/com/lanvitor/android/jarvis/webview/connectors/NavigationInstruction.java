/*
 * The surface through which bridge handlers and the page container drive the navigation bar:
 * adding, updating and removing buttons, title and style changes, page load start, finish, error
 * and progress, and config updates.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarStyleBean;

import java.util.Map;

/**
 * What the bridges and the page container may change on the navigation bar.
 */
public interface NavigationInstruction {

    void updateButtons(TitleBarButton titleBarButton);

    void deleteButton(TitleBarIndexBean titleBarIndexBean);

    /**
     * A second removal form that takes two plain strings instead of a TitleBarIndexBean.
     */
    void deleteButton(String mode, String position);

    void changeTitleStyle(TitleBarStyleBean styleBean);

    void changeTitle(TitleBarCenter titleBarCenter);

    void pageStart();

    void pageFinish();

    void pageError();

    void pageProgress(int progress);

    void updateNavigationConfig(Map map);
}
