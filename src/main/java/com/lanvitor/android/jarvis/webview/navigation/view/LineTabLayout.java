/*
 * Horizontal strip of equal-width text tabs built from a list of options, with the selected tab
 * recoloured and resized and a short underline drawn beneath it. The text setters must be called
 * before init, because their values are applied only when select runs, and init runs it once after
 * creating the tabs. A tab click first updates the selection and redraw, then passes the clicked
 * index to the listener.
 */
package com.lanvitor.android.jarvis.webview.navigation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.util.ScreenUtil;

import java.util.List;

/**
 * Tabs of equal width; the selected one is in the selected colour with a line under it.
 */
public class LineTabLayout extends LinearLayout {

    private final Paint mLinePaint = new Paint();
    /**
     * Sizes are kept in dp and turned into pixels only when select applies them.
     */
    private float mTextSizeNormal;
    private float mTextSizeSelected;
    private int mTextColorNormal;
    private int mTextColorSelected;
    /**
     * Index of the underlined tab; init may replace the passed value with an option's own selected
     * flag.
     */
    private int mSelected;
    private OnIndiacatorClickListener mListener;

    public LineTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips its own onDraw by default; clearing this flag lets the underline be
        // drawn.
        setWillNotDraw(false);
    }

    public void setFootLineColor(int color) {
        mLinePaint.setColor(color);
    }

    public void setTextSizeNormal(float size) {
        mTextSizeNormal = size;
    }

    public void setTextSizeSelected(float size) {
        mTextSizeSelected = size;
    }

    public void setTextColorNormal(int color) {
        mTextColorNormal = color;
    }

    public void setTextColorSelected(int color) {
        mTextColorSelected = color;
    }

    public void setIndicatorListener(OnIndiacatorClickListener listener) {
        mListener = listener;
    }

    /**
     * An option flagged as selected overrides the passed index, and the last flagged one wins:
     * index 0 with options 1 and 3 flagged selects 3.
     */
    public void init(int selected, List<NavigationConfig.CenterMode.Option> options) {
        mSelected = selected;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getSelect()) {
                mSelected = i;
            }
            TextView tab = new TextView(getContext());
            tab.setText(options.get(i).getText());
            tab.setGravity(Gravity.CENTER);
            // Copied into a final local so each listener keeps its own tab index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs, whatever their text
            // length.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(mSelected);
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? mTextColorSelected : mTextColorNormal);
            // The dp size is converted and set in raw pixels, so 14 dp at density 2.0 becomes 28
            // px.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(selected ? mTextSizeSelected : mTextSizeNormal));
        }
        // Requests a redraw so onDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for an index outside the children, such as before init, and then
        // no line is drawn.
        View tab = getChildAt(mSelected);
        if (tab != null) {
            float lineHeight = ScreenUtil.dp2px(2);
            // The line is 2 dp tall on the bottom edge and spans the middle half of the tab: a tab
            // from 100 to 300 px gets a line from 150 to 250.
            canvas.drawRect(tab.getLeft() + tab.getWidth() / 4f, getHeight() - lineHeight,
                    tab.getRight() - tab.getWidth() / 4f, getHeight(), mLinePaint);
        }
    }

    public interface OnIndiacatorClickListener {
        void onClick(int position);
    }
}
