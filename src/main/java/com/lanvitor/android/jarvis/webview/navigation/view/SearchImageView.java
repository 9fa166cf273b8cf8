package com.lanvitor.android.jarvis.webview.navigation.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The search bar's background in the bar's centre; a click follows the centre's route.
 */
public class SearchImageView extends ImageView {

    /**
     * There is no AttributeSet constructor, so this view can't be inflated from XML.
     */
    public SearchImageView(Context context) {
        super(context);
    }
}
