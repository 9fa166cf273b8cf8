/*
 * Renders a header with Today, Current month and a custom-range button, and keeps two pairs of
 * date strings. The committed start/end pair is what gets reported to the SeparateHeaderListener,
 * and the pending pair is what the popup edits. Clicking Today or Current month fills both pairs
 * from CalendarUtils, recolours the labels and calls loadSelectTimeListInfo at once. The range
 * button hands the popup to the listener to show; its two fields open CalendarDialog pickers whose
 * results arrive through onEvent into the pending pair. Confirming copies the pending pair into
 * the committed one and reloads, while cancelling only dismisses. Nothing loads until a listener
 * is set, so setSeparateListener should come before initDefaultLoadState.
 */
package com.lanvitor.android.sdk.heatmap.lib.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.sdk.heatmap.lib.R;
import com.lanvitor.android.sdk.heatmap.lib.widget.misc.CalendarUtils;
import com.lanvitor.android.sdk.heatmap.lib.widget.misc.TimeRefreshEvent;

import java.util.Calendar;

public class TimeSelectHeaderView extends LinearLayout implements CalendarDialog.Callback {

    /**
     * Pickers for the start and end boundary; each is rebuilt when it is next opened if mContext
     * no longer matches the context it was created with.
     */
    private CalendarDialog mStartDialog;
    private CalendarDialog mEndDialog;
    private PopupWindow mTimePopWindow;
    /**
     * Last value passed to loadShopList (mSectionTime, mTodayTime or mMonthTime), written even
     * when no listener is attached.
     */
    private int mCurrentLoadType;
    private Calendar mCalendar;
    /**
     * Pending boundaries shown in the popup; null until a quick range loads or a date is picked,
     * and copied into mStartTime/mEndTime only when the popup is confirmed.
     */
    private String mStartTmpString;
    private String mEndTmpString;
    private TextView mTvStartSelectTime;
    private TextView mTvEndSelectTime;
    private TextView mTvTmpShowStartSelect;
    private TextView mTvTmpShowEndSelect;
    LinearLayout mSelectTimeLayout;
    TextView mTimeTodayTxt;
    TextView mTimeCurMonthTxt;
    private Context mContext;

    /**
     * called when popWindow Init, because create window dialog at first, we should update the Context
     *
     * @param context
     */
    public void updateContext(Context context) {
        // Only the calendar dialogs follow this change, the next time one is opened; the popup
        // view keeps the context it was inflated with.
        this.mContext = context;
    }

    private SeparateHeaderListener mSeparateListener;

    public void setSeparateListener(SeparateHeaderListener listener){
        this.mSeparateListener = listener;
    }

    /**
     * Host callbacks: loadSelectTimeListInfo receives the committed range on every load, and
     * showSelectTimePopWindow receives the popup so the host decides where and how to show it.
     */
    public interface SeparateHeaderListener{

        void loadSelectTimeListInfo(String startTime, String endTime);
        void showSelectTimePopWindow(PopupWindow timePopWindow);
    }

    public TimeSelectHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must supply every id looked up below, and initViewState then attaches
        // listeners to these views, so the lookups have to come first.
        inflate(context, R.layout.heatmap_item_view_separate_header, this);
        mTvStartSelectTime = (TextView) findViewById(R.id.start_select_time);
        mTvEndSelectTime = (TextView) findViewById(R.id.end_select_time);
        mSelectTimeLayout = (LinearLayout) findViewById(R.id.select_time_layout);
        mTimeTodayTxt = (TextView) findViewById(R.id.time_today_txt);
        mTimeCurMonthTxt = (TextView) findViewById(R.id.time_cur_month_txt);
        this.mContext = context;
        initViewState();
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public TimeSelectHeaderView(Context context) {
        this(context, null);
    }

    public TimeSelectHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Compile-time constants, which is what lets them serve as case labels in the switch in
     * loadShopList.
     */
    private final int mSectionTime = 0;
    private final int mTodayTime = 1;
    private final int mMonthTime = 2;
    /**
     * Initialised before the constructor body runs, so getStartTime and getEndTime return an empty
     * string until the first load or setter call.
     */
    private String mStartTime = "";
    private String mEndTime = "";

    private void initViewState() {
        // Captured once; the same Calendar instance is passed to CalendarUtils on every Today or
        // Current month load.
        mCalendar = Calendar.getInstance();
        //设置指定的开始时间和结束时间
        mStartDialog = new CalendarDialog(mContext, CalendarDialog.TimeType.query_start);
        // Both dialogs report back to onEvent through the Callback this view implements, and
        // onEvent tells them apart by their TimeType.
        mStartDialog.setCallback(this);
        mEndDialog = new CalendarDialog(mContext, CalendarDialog.TimeType.query_end);
        mEndDialog.setCallback(this);

        mSelectTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示pop选取自定义起始时间
                showTimeSelectWindow();
            }
        });
        mTimeTodayTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShopList(mTodayTime);
            }
        });
        mTimeCurMonthTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShopList(mMonthTime);
            }
        });
        // Built eagerly so the two popup text fields exist before any click, showTimeSelectWindow
        // or onEvent touches them.
        initTimeSelectPopView();
    }

    //展示自定义时间选择面板
    private void showTimeSelectWindow() {

        // Without a listener the popup is never shown, because showing it is left to the host.
        if (mSeparateListener != null) {

            // Refresh the popup fields from the pending pair, which after a cancel still holds the
            // unconfirmed picks.
            mTvTmpShowStartSelect.setText(mStartTmpString);
            mTvTmpShowEndSelect.setText(mEndTmpString);
            mSeparateListener.showSelectTimePopWindow(mTimePopWindow);
        }
    }

    //创建时间选择pop view
    private void initTimeSelectPopView() {
        View timeSettingPopView = LayoutInflater.from(mContext).inflate(R.layout.heatmap_popview_report_time_select, this, false);
        mTimePopWindow = new PopupWindow(timeSettingPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mTimePopWindow.setBackgroundDrawable(new ColorDrawable(0Xfff5f5f5));
        // Focusable window (last constructor argument) that also closes on an outside touch, which
        // like the cancel button leaves the committed range unchanged.
        mTimePopWindow.setOutsideTouchable(true);
        mTimePopWindow.setAnimationStyle(R.style.PopupAnimation);

        mTvTmpShowStartSelect = (TextView) timeSettingPopView.findViewById(R.id.report_start_time);
        mTvTmpShowEndSelect = (TextView) timeSettingPopView.findViewById(R.id.report_end_time);
        mTvTmpShowStartSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayStartTimeDialog();
            }
        });
        mTvTmpShowEndSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayEndTimeDialog();
            }
        });
        timeSettingPopView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePopWindow.dismiss();
            }
        });
        timeSettingPopView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then commit the pending pair and reload.
                mTimePopWindow.dismiss();
                configTimeSettingOk();
            }
        });
    }

    //设置完成
    private void configTimeSettingOk() {
        // Copies the pending pair even if a side was never picked; that side then still holds the
        // last quick-range value, or null if none was loaded.
        mStartTime = mStartTmpString;
        mEndTime = mEndTmpString;
        mTvStartSelectTime.setText(mStartTime);
        mTvEndSelectTime.setText(mEndTime);
        // The custom range becomes the highlighted choice: both quick-range labels get the plain
        // colour and the two date fields get the highlight colour.
        disHighLightText(mTimeTodayTxt, mTimeCurMonthTxt);
        highLightText(mTvStartSelectTime, mTvEndSelectTime);

        //设置完时间后，加载数据
        loadShopList(mSectionTime);
    }

    private void displayStartTimeDialog() {
        if (mStartDialog.getContext() != mContext) {//same activity, not the same contexts hold a Calendar Dialog
            // Rebuilt with the current mContext after updateContext, and this view is registered
            // again as its callback.
            mStartDialog = new CalendarDialog(mContext, CalendarDialog.TimeType.query_start);
            mStartDialog.setCallback(this);
        }
        // Shown first, then given the pending start string.
        mStartDialog.toShow();
        mStartDialog.setShowTime(mStartTmpString);
    }

    private void displayEndTimeDialog() {
        if (mEndDialog.getContext() != mContext) {
            mEndDialog = new CalendarDialog(mContext, CalendarDialog.TimeType.query_end);
            mEndDialog.setCallback(this);
        }
        mEndDialog.toShow();
        mEndDialog.setShowTime(mEndTmpString);
    }

    /**
     * 初始化加载当月的数据
     */
    public void initDefaultLoadState() {
        mCurrentLoadType = mMonthTime;
        // The default load is the current-month range, and it reaches the listener only if
        // setSeparateListener was called earlier.
        loadShopList(mMonthTime);
    }

    private void loadShopList(int tag) {

        // Recorded before the listener check, so the type changes even when nothing is loaded.
        mCurrentLoadType = tag;
        // With no listener, Today and Current month also leave labels, fields and colours
        // untouched, because those steps sit inside the cases below.
        if (mSeparateListener == null) {
            return;
        }
        switch (tag) {
            case mTodayTime:
                // Sets the committed and pending boundaries to the same day string, so the
                // listener gets a one-day range.
                initTodayTimeInfo();
                mSeparateListener.loadSelectTimeListInfo(mStartTime, mEndTime);
                break;
            case mMonthTime:
                //当月的第一天和当天
                initCurrentMothInfo();
                mSeparateListener.loadSelectTimeListInfo(mStartTime, mEndTime);
                break;
            //加载用户自定义的起始时间内数据
            case mSectionTime:
                // No recomputation here: the listener gets whatever configTimeSettingOk last
                // committed.
                mSeparateListener.loadSelectTimeListInfo(mStartTime, mEndTime);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(TimeRefreshEvent event) {
        // The event month is shifted up by one, and month and day are zero-padded to two digits;
        // for example mMonth 2 and mDay 5 give "<year>-03-05".
        int month = event.mMonth + 1;
        String tempTime = event.mYear + "-" + ((month < 10) ? ("0" + month) : (month)) + "-" + ((event.mDay < 10) ? ("0" + event.mDay) : (event.mDay));
        // Comparing ordinals matches comparing the TimeType constants. Only the popup text and the
        // pending string for that side change; the committed range waits for confirmation.
        if (event.mType.ordinal() == CalendarDialog.TimeType.query_start.ordinal()) {
            mTvTmpShowStartSelect.setText(tempTime);
            mStartTmpString = tempTime;
        } else if (event.mType.ordinal() == CalendarDialog.TimeType.query_end.ordinal()) {
            mTvTmpShowEndSelect.setText(tempTime);
            mEndTmpString = tempTime;
        }
        // Pushes both pending boundaries back into the dialogs so each picker is given the other
        // side's current choice.
        configDialogSetting(mStartTmpString, mEndTmpString);
    }


    //设置当前月显示信息
    private void initCurrentMothInfo() {
        // Both strings come from CalendarUtils for the captured Calendar, and they overwrite the
        // committed and pending pairs alike, discarding any unconfirmed custom picks.
        String selectStartTimeText = CalendarUtils.getSelectMonthStartDay(mCalendar);
        String selectEndTimeText = CalendarUtils.getSelectMonthCurrentDay(mCalendar);
        mTvEndSelectTime.setText(selectEndTimeText);
        mTvStartSelectTime.setText(selectStartTimeText);
        setStartEndTimeInfo(selectStartTimeText, selectEndTimeText);
        // Current month label highlighted; Today and the custom date fields dimmed.
        highLightText(mTimeCurMonthTxt);
        disHighLightText(mTimeTodayTxt, mTvStartSelectTime, mTvEndSelectTime);
    }

    //设置当日显示信息
    private void initTodayTimeInfo() {
        String timeText = CalendarUtils.getSelectMonthCurrentDay(mCalendar);
        mTvEndSelectTime.setText(timeText);
        mTvStartSelectTime.setText(timeText);
        setStartEndTimeInfo(timeText, timeText);
        highLightText(mTimeTodayTxt);
        disHighLightText(mTimeCurMonthTxt, mTvStartSelectTime, mTvEndSelectTime);
    }

    //高亮显示
    private void highLightText(TextView... textViews) {
        if (textViews == null) {
            return;
        }
        // The colour is resolved through getContext(), the constructor's context, not through
        // mContext.
        for (TextView textView : textViews)
            textView.setTextColor(getContext().getResources().getColor(R.color.base_fc_c1));
    }

    //取消高亮显示
    private void disHighLightText(TextView... textViews) {
        if (textViews == null) {
            return;
        }
        for (TextView textView : textViews)
            textView.setTextColor(getContext().getResources().getColor(R.color.base_fc_c4));
    }

    /**
     * 统一设置起始时间和结束时间
     *
     * @param startTime
     * @param endTime
     */
    private void setStartEndTimeInfo(String startTime, String endTime) {
        // Keeps all four strings in step so the popup reopens on the range that was just loaded.
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mStartTmpString = startTime;
        this.mEndTmpString = endTime;
        configDialogSetting(startTime, endTime);
    }

    /**
     * 时间选择控件的设置
     *
     * @param startTime
     * @param endTime
     */
    private void configDialogSetting(String startTime, String endTime) {
        // Crossed: the start dialog receives the end boundary and the end dialog the start
        // boundary, with true and false telling the two calls apart.
        mStartDialog.setHadSelectedTime(endTime, true);
        mEndDialog.setHadSelectedTime(startTime, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes any open picker or popup before the view detaches.
        dismissShowingDialog();
        unBinderButterKnife();
        super.onDetachedFromWindow();
    }

    private void dismissShowingDialog() {
        // Each window is dismissed only if it exists and is currently showing.
        if (mStartDialog != null && mStartDialog.isShowing()) {
            mStartDialog.dismiss();
        }
        if (mEndDialog != null && mEndDialog.isShowing()) {
            mEndDialog.dismiss();
        }
        if (mTimePopWindow != null && mTimePopWindow.isShowing()) {
            mTimePopWindow.dismiss();
        }
    }

    private void unBinderButterKnife() {
    }

}
