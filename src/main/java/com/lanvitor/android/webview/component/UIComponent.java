package com.lanvitor.android.webview.component;

import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;

/** The host's title bar and progress; the show methods return the view that was shown (Tower makes it clickable). */
public interface UIComponent extends IComponent {
    void onSetTitle(String title);

    void loadImage(ImageView imageView, String url);

    /**
     * Return null when nothing is shown; no click listener is set then.
     */
    View onShowBack(MenuItem menuItem);

    void onHideBack();

    View onShowClose();

    void onHideClose();

    View onShowRight(MenuItem menuItem);

    void onHideRight();

    View onShowSubRight(MenuItem menuItem);

    void onHideSubRight();

    void onPageStarted(String url);

    void onPageProgress(int progress);

    void onPageFinished(String url);

    /**
     * Argument order differs from IPageCallback.onPageError; UIHandler reorders them.
     */
    void onPageError(String url, int errorCode, String description);
}
