/*
 * Keeps one admin panel per activity and lays it over that page. FloatWindow builds the panel,
 * listens to its TimeSelectHeaderView for the chosen date range, and stores that range. Each panel
 * button then starts DataPrepareService with its action type, the activity class name, the shared
 * user type and the stored range. All values are read when the button is clicked, not when the
 * panel is built.
 */
package com.lanvitor.android.sdk.heatmap.lib.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanvitor.android.sdk.heatmap.lib.show.DataPrepareService;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The admin panel laid over each page: a time-range header and the buttons that show the page's
 * heat map for that range (DataPrepareService, type 2) or clear the local records (type 1).
 */
public class FloatBuilder {
    private static final FloatBuilder INSTANCE = new FloatBuilder();

    /**
     * Keys are weak, so a finished activity can be collected, and values are weak too. A window
     * whose reference was cleared is rebuilt by getFloatWindow with empty times and no panel.
     */
    private final Map<Activity, WeakReference<FloatWindow>> mWindows = new WeakHashMap<>();
    /**
     * One user type is shared by every window, and buttons read it at click time, so calling
     * setUserType after show still affects later clicks.
     */
    private String mUserType = "";

    public static FloatBuilder getInstance() {
        return INSTANCE;
    }

    public void setUserType(String userType) {
        mUserType = userType;
    }

    /**
     * Builds the activity's window lazily and returns the cached one while its reference is alive;
     * it does not show the panel.
     */
    public FloatWindow getFloatWindow(Activity activity) {
        WeakReference<FloatWindow> ref = mWindows.get(activity);
        FloatWindow window = ref != null ? ref.get() : null;
        if (window == null) {
            window = new FloatWindow(activity);
            mWindows.put(activity, new WeakReference<>(window));
        }
        return window;
    }

    public class FloatWindow implements TimeSelectHeaderView.SeparateHeaderListener {
        private final Activity mActivity;
        private LinearLayout mPanel;
        /**
         * Both stay empty until the header calls loadSelectTimeListInfo, so a click before that
         * sends empty strings as the range.
         */
        private String mStartTime = "";
        private String mEndTime = "";

        FloatWindow(Activity activity) {
            mActivity = activity;
        }

        /** Lays the panel over the bottom of the page (once). */
        public void show() {
            // A second call does nothing, so the panel is never added twice to the same decor
            // view.
            if (mPanel != null) {
                return;
            }
            mPanel = new LinearLayout(mActivity);
            mPanel.setOrientation(LinearLayout.VERTICAL);
            mPanel.setBackgroundColor(0xCCFFFFFF);
            TimeSelectHeaderView header = new TimeSelectHeaderView(mActivity);
            header.setSeparateListener(this);
            mPanel.addView(header);
            LinearLayout buttons = new LinearLayout(mActivity);
            buttons.addView(button("热力图", DataPrepareService.TYPE_ACTION_2));
            buttons.addView(button("清除记录", DataPrepareService.TYPE_ACTION_1));
            mPanel.addView(buttons);
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mPanel, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // Runs after setSeparateListener and after the panel is attached, so any default range
            // the header reports reaches loadSelectTimeListInfo.
            header.initDefaultLoadState();
        }

        /**
         * Only the action type is fixed here; page, user type and times are read when the click
         * happens.
         */
        private Button button(String text, final int type) {
            Button button = new Button(mActivity);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, DataPrepareService.class);
                    intent.putExtra(DataPrepareService.EXTRA_TYPE, type);
                    // The page is identified by the activity's class name.
                    intent.putExtra(DataPrepareService.EXTRA_HOT_MAP_PAGE, mActivity.getClass().getName());
                    intent.putExtra(DataPrepareService.EXTRA_USER_TYPE, mUserType);
                    intent.putExtra(DataPrepareService.EXTRA_START_TIME, mStartTime);
                    intent.putExtra(DataPrepareService.EXTRA_END_TIME, mEndTime);
                    mActivity.startService(intent);
                }
            });
            return button;
        }

        /**
         * Replaces the range used by all later clicks of this window's buttons.
         */
        @Override
        public void loadSelectTimeListInfo(String startTime, String endTime) {
            mStartTime = startTime;
            mEndTime = endTime;
        }

        /**
         * The header's date popup is anchored to the bottom of this activity's decor view.
         */
        @Override
        public void showSelectTimePopWindow(PopupWindow timePopWindow) {
            timePopWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
