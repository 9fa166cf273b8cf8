/*
 * Builds a bottom-anchored dialog in code: a vertical layout holding two horizontal RecyclerView
 * rows, each fed by a MoreMenuAdapter, with a one-pixel divider between them and a cancel text
 * below. The Builder collects the activity and both adapters, and create builds all the views at
 * once, so adapters must be set before create is called. show and dismiss pass straight through to
 * the Dialog, and the cancel text calls dismiss.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A sheet at the bottom of the screen: the share row (up), the more row (down) and a cancel
 * button.
 */
public class BottomMoreSheetPopWindow {

    /**
     * Created once in the constructor and reused by show and dismiss.
     */
    private final Dialog mDialog;

    private BottomMoreSheetPopWindow(Builder builder) {
        Activity activity = builder.activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The up adapter's row is added first, so it sits above the divider.
        content.addView(row(activity, builder.upAdapter));
        View divider = new View(activity);
        divider.setBackgroundColor(Color.LTGRAY);
        // The divider height is 1 raw pixel, not scaled by density.
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        content.addView(row(activity, builder.downAdapter));
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setTextColor(Color.BLACK);
        cancel.setGravity(Gravity.CENTER);
        // 14 dp converted to pixels; at a density of 3.0 this is 42 px on each side.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(activity);
        // Must come before setContentView, because the window feature cannot be requested once
        // content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background removes the dialog's default frame, so only the
            // white content shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width at the bottom of the screen, with height fitting the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A null adapter leaves its row empty rather than failing.
     */
    private static RecyclerView row(Activity activity, MoreMenuAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return recyclerView;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * The activity given here provides the context for the views and the dialog, and for the
     * density used in padding.
     */
    public static class Builder {
        private final Activity activity;
        private MoreMenuAdapter upAdapter;
        private MoreMenuAdapter downAdapter;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setUpAdapter(MoreMenuAdapter adapter) {
            upAdapter = adapter;
            return this;
        }

        public Builder setDownAdapter(MoreMenuAdapter adapter) {
            downAdapter = adapter;
            return this;
        }

        /**
         * Adapters set after this call have no effect on the sheet already built.
         */
        public BottomMoreSheetPopWindow create() {
            return new BottomMoreSheetPopWindow(this);
        }
    }
}
