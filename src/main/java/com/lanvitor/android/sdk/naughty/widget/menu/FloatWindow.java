/*
 * Builds a square "RN" button and adds it to the top-right corner of the Activity's decor view.
 * Tapping it opens a three-item list; the choice calls RNManager to load a bundle by scan, from
 * local files, or from the remote source for the last saved module name. The button is kept so
 * isShowing can tell whether it is attached.
 */
package com.lanvitor.android.sdk.naughty.widget.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * 悬浮在页面右上角的 "RN" 按钮，点击后选择加载 bundle 的方式
 */
public class FloatWindow {

    private final Activity mActivity;
    private final TextView mButton;

    FloatWindow(final Activity activity) {
        mActivity = activity;
        mButton = new TextView(activity);
        mButton.setText("RN");
        mButton.setTextColor(Color.WHITE);
        mButton.setBackgroundColor(Color.parseColor("#0443FF"));
        mButton.setGravity(Gravity.CENTER);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                    .setItems(new String[]{"扫码加载", "本地加载", "远程加载"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index of the tapped label, so the label order and these
                            // branches must stay in step. Any index above 1 goes to remote
                            // loading.
                            if (which == 0) {
                                RNManager.loadScanBundle(activity);
                            } else if (which == 1) {
                                RNManager.loadLocalBundle(activity);
                            } else {
                                RNManager.loadRemoteBundle(activity, RNUtils.getLastModuleName(activity));
                            }
                        }
                    }).show();
            }
        });
    }

    public boolean isShowing() {
        // Counts any parent as showing. show does not check this itself, and adding a view that
        // already has a parent throws IllegalStateException, so check here first.
        return mButton.getParent() != null;
    }

    public void show() {
        // Converts 48 dp to pixels; for example, density 3.0 gives 144 px per side.
        int size = (int) (48 * mActivity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mButton, params);
    }
}
