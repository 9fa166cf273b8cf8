/*
 * Wraps whatever layout or view a subclass sets in a vertical column: a 48dp title row on top and
 * the content below it, taking the remaining height. The bar and its back text both start hidden.
 * The activity listens to its own clicks and finishes only when the back text is tapped.
 */
package com.lanvitor.fengche.lib.baseview;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base screen with a simple title bar above the content: mSimpleLayout is the bar and mTitleBack
 * its back button (hidden until a subclass shows it); enableNormalTitle() shows the bar.
 */
public class FCBaseViewActivtiy extends Activity implements View.OnClickListener {
    protected LinearLayout mSimpleLayout;
    protected TextView mTitleBack;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout's own root layout params; the wrapper's
        // params replace them below.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mSimpleLayout = new LinearLayout(this);
        mSimpleLayout.setGravity(Gravity.CENTER_VERTICAL);
        mSimpleLayout.setVisibility(View.GONE);
        mTitleBack = new TextView(this);
        mTitleBack.setText("返回");
        mTitleBack.setTextColor(Color.WHITE);
        mTitleBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleBack.setVisibility(View.GONE);
        mTitleBack.setOnClickListener(this);
        // Converts 48dp to pixels for the screen density, for example 144 px at density 3.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mSimpleLayout.addView(mTitleBack, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        root.addView(mSimpleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Height 0 with weight 1 lets the content fill everything below the bar, whether the bar
        // is shown or gone.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /** Shows the title bar. */
    protected void enableNormalTitle() {
        // Must come after setContentView, since the bar exists only once that has run.
        mSimpleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBack) {
            finish();
        }
    }
}
