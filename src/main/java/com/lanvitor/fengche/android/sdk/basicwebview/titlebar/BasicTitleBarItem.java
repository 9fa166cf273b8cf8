/*
 * Provides one title-bar slot that shows either an icon or a text label. It inflates its layout
 * into itself, then reads text colour, text size and an optional image from XML attributes. Later
 * setters change the content and switch which child is visible, and the getters expose both
 * children so the title bar can tint them.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitor.fengche.android.sdk.basicwebview.R;

public class BasicTitleBarItem extends RelativeLayout {

    private ImageView itemIv;
    private TextView itemTv;

    public BasicTitleBarItem(Context context) {
        this(context, null);
    }

    public BasicTitleBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicTitleBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaches the inflated children to this view; the findViewById calls below find nothing
        // until this has run.
        LayoutInflater.from(context).inflate(R.layout.saas_basic_webview_titlebar_item, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BasicTitleBarItem);
        int color = ta.getColor(R.styleable.BasicTitleBarItem_textColor,
                ContextCompat.getColor(context,R.color.saas_basic_webview_titlebar_item_textcolor));

        int textSize = ta.getDimensionPixelSize(R.styleable.BasicTitleBarItem_textSize,
                getResources().getDimensionPixelSize(R.dimen.saas_basic_webview_titlebar_item_textsize));

        // -1 marks an absent imageSrc attribute, in which case the ImageView keeps whatever the
        // layout gave it.
        int resourceId = ta.getResourceId(R.styleable.BasicTitleBarItem_imageSrc, -1);

        // Every attribute is read before this, because the TypedArray must not be used after
        // recycle.
        ta.recycle();

        itemIv = findViewById(R.id.item_iv);
        if (resourceId != -1) {
            itemIv.setImageResource(resourceId);
        }

        itemTv = (TextView) findViewById(R.id.item_tv);
        // textSize is already in pixels, so PX stops it being scaled again as sp; for example,
        // 14sp at density 3 arrives as 42 and stays 42.
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTv.setTextColor(color);

    }

    /**
     * Also switches visibility, so calling setTitle after setImageDrawable hides the icon.
     */
    public void setTitle(String title) {
        itemTv.setText(title);
        showTv();
    }

    public void setImageDrawable(Drawable drawable) {
        itemIv.setImageDrawable(drawable);
        showIv();
    }

    public void setImageResourceId(int resourceId) {
        itemIv.setImageResource(resourceId);
        showIv();
    }

    /**
     * The hidden child is GONE rather than invisible, so it takes up no space in the layout.
     */
    public void showTv() {
        itemTv.setVisibility(VISIBLE);
        itemIv.setVisibility(GONE);
    }

    public void showIv() {
        itemIv.setVisibility(VISIBLE);
        itemTv.setVisibility(GONE);
    }

    public TextView getItemTv() {
        return itemTv;
    }

    public ImageView getItemIv() {
        return itemIv;
    }
}
