/*
 * Prepares heat map data for display from a started Service, or runs one of two helper actions
 * picked by an int extra: logging window and view state, or deleting recorded event files. For the
 * display action, onStartCommand stores the request extras, and onStartProc shows an overlay
 * progress dialog, starts the cache flush service and posts loadData one second later on the main
 * thread. loadData picks a page id, then fills TempStore from the network in admin mode or from
 * local files. analyzeData then walks the on-screen view trees into id-keyed maps, drops events it
 * cannot place and rewrites the rest as screen percentages. onDataLoaded opens ShowHeatMapWebAC
 * with the original extras and dismisses the dialog.
 */
package com.lanvitor.android.sdk.heatmap.lib.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapService;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapDataModel;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapModel;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.net.HeatMapGetImp;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.store.file.TempStore;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IViewWrapper;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;
import com.lanvitor.android.sdk.net.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only started through intents; the fields below carry state from onStartCommand through the
 * delayed, possibly network-driven, load to onDataLoaded.
 */
public class DataPrepareService extends Service {

    /**
     * Intent extra holding the action to run; it is read with getIntExtra, so a missing value
     * means TYPE_ACTION_0.
     */
    public static final String EXTRA_TYPE = "HeatMap.Type";
    /**
     * Action values for EXTRA_TYPE: 0 logs window and view state, 1 deletes event record files, 2
     * prepares and shows the heat map.
     */
    public static final int TYPE_ACTION_0 = 0;
    public static final int TYPE_ACTION_1 = 1;
    public static final int TYPE_ACTION_2 = 2;
    /**
     * Request extras: they are read into the m* fields below and also forwarded unchanged to
     * ShowHeatMapWebAC through mIntent.
     */
    public static final String EXTRA_HOT_MAP_PAGE = "HeatMap.PageId";
    public static final String EXTRA_PHONE = "HeatMap.Phone";
    public static final String EXTRA_START_TIME = "HeatMap.StartTime";
    public static final String EXTRA_END_TIME = "HeatMap.EndTime";
    public static final String EXTRA_USER_TYPE = "HeatMap.UserType";
    private static final String TAG = "HeatMap-" + DataPrepareService.class.getSimpleName();
    /**
     * Compile-time switches that pick which overlay analyzeData walks and uses to drop covered
     * events; with these values, the popup window is combined and the dialog is not.
     */
    private static final boolean COMB_DIALOG_WITH_ACTIVITY = false;
    private static final boolean COMB_POP_WINDOW_WITH_ACTIVITY = true;
    /**
     * Main-thread handler created in onCreate; it runs the delayed loadData and moves network
     * callback results back onto the UI thread.
     */
    private Handler mHandler = null;
    private Intent mIntent = null;

    /**
     * Page id override; unlike the fields below it stays null when absent, and loadData treats
     * null as "use the current page".
     */
    private String mPageId;
    /**
     * Query values sent with the network request; onStartCommand replaces a missing one with an
     * empty string, so they are never null after a start with an intent.
     */
    private String mPhone;
    private String mUserType;
    private String mStartTime;
    private String mEndTime;
    /**
     * Dialog created in onStartProc; it is dismissed by onDataLoaded or by the network failure
     * paths.
     */
    private ProgressDialog mProgress;

    /**
     * Both maps use ViewInfo.getViewLocalUUIDEx() as the key, and SendInfoModel.elementId and
     * elementPId are looked up against it; a later view with the same key replaces an earlier one.
     * They are not cleared between runs.
     */
    private Map<String, View> mViewMaps = new HashMap<>();
    private Map<String, ViewUtils.ViewInfo> mViewInfoMaps = new HashMap<>();

    /**
     * Leaf views and view groups seen during the walk; analyzeData clears them at the start of
     * each run and only logs their sizes.
     */
    private List<View> mChildViews = new ArrayList<>();
    private List<ViewGroup> mViewGroups = new ArrayList<>();

    /**
     * Fragments whose wrapper view was fully visible during the walk, keyed by
     * WrapperLayoutManager.getKey, kept separately for the androidx and platform Fragment types.
     */
    private Map<String, Fragment> mFragmentMapV4 = new HashMap<>();
    private Map<String, android.app.Fragment> mFragmentMap = new HashMap<>();

    public DataPrepareService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper so that posted work can touch views, dialogs and toasts,
        // whichever thread the network callback uses.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept so that onDataLoaded forwards this start's extras (page, time range) to the display.
        mIntent = intent;
        // With no intent nothing runs, and the m* fields keep their values from the previous
        // start.
        if (intent == null) {
            Logger.w(TAG, "Param intent is null");
            return super.onStartCommand(null, flags, startId);
        }
        // A missing extra selects the debug dump; values other than 0, 1 and 2 match no case and
        // do nothing.
        int type = intent.getIntExtra(EXTRA_TYPE, TYPE_ACTION_0);
        Logger.v(TAG, "onStartCommand -> " + type);
        mPageId = intent.getStringExtra(EXTRA_HOT_MAP_PAGE);
        mPhone = intent.getStringExtra(EXTRA_PHONE);
        mUserType = intent.getStringExtra(EXTRA_USER_TYPE);
        mStartTime = intent.getStringExtra(EXTRA_START_TIME);
        mEndTime = intent.getStringExtra(EXTRA_END_TIME);
        // Empty strings stand in for missing values, so the network query in loadDataFromNet gets
        // a value for every parameter.
        if (mPhone == null) {
            mPhone = "";
        }
        if (mStartTime == null) {
            mStartTime = "";
        }
        if (mEndTime == null) {
            mEndTime = "";
        }
        if (mUserType == null) {
            mUserType = "";
        }

        // Actions 0 and 1 finish before this returns; action 2 only starts work that continues
        // later on mHandler.
        switch (type) {
            case TYPE_ACTION_0:
                /**
                 * 只用于调试，打印日志.
                 */
                doType0();
                break;
            case TYPE_ACTION_1:
                /**
                 * 清除文件
                 */
                doType1();
                break;
            case TYPE_ACTION_2:
                doType2();
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Display action; all its work runs through onStartProc and the delayed loadData.
     */
    private void doType2() {
        onStartProc();
    }

    /**
     * Deletes each entry listed directly in the event record directory and logs the result for
     * each; the completion toast is shown even when some deletions fail or the directory is
     * missing. The FileStoreHelper singleton is created first if this is its first use.
     */
    private void doType1() {
        FileStoreHelper storeHelper = FileStoreHelper.getINSTANCE();
        if (storeHelper == null) {
            FileStoreHelper.initINSTANCE(getApplicationContext());
            storeHelper = FileStoreHelper.getINSTANCE();
        }
        File file = storeHelper.getEventRecordFileDir();
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.delete()) {
                    Logger.d(TAG, "File " + f.getName() + " deleted");
                } else {
                    Logger.d(TAG, "File " + f.getName() + " deleted failure");
                }
            }
        }
        Toast.makeText(getApplicationContext(), "缓存数据清理完成", Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs each unpaused activity, each undetached decor view, and then the result of every
     * current-view getter of WrapperLayoutManager; each getter's dump is followed by a marker line
     * naming it, so the output for a getter comes before its label.
     */
    private void doType0() {
        List<Activity> activityList = WrapperLayoutManager.getInstance().getUnPausedActivity();
        for (Activity activity : activityList) {
            Logger.v(TAG, "------------------------------------------------------");
            Logger.v(TAG, "Activity -> " + activity);
            Logger.v(TAG, "Activity -> " + activity.hasWindowFocus() + "/"
                    + activity.getWindow().isActive() + "/"
                    + activity.getWindow().isFloating());
        }
        if (activityList.isEmpty()) {
            Logger.w(TAG, "Activity list is empty ???");
        }
        List<View> decorList = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        for (View view : decorList) {
            dumpViewInfo(view);
        }
        dumpViewInfo(WrapperLayoutManager.getInstance().getCurrentDialog());
        Logger.v(TAG, "[getCurrentDialog]");
        dumpViewInfo(WrapperLayoutManager.getInstance().getCurrentDialogEx());
        Logger.v(TAG, "[getCurrentDialogEx]");
        dumpViewInfo(WrapperLayoutManager.getInstance().getCurrentDialogEx2());
        Logger.v(TAG, "[getCurrentDialogEx2]");
        dumpViewInfo(WrapperLayoutManager.getInstance().getCurrentPopWindow());
        Logger.v(TAG, "[getCurrentPopWindow]");
        dumpViewInfo(WrapperLayoutManager.getInstance().getCurrentActivityView());
        Logger.v(TAG, "[getCurrentActivityView]");
        dumpViewInfo(WrapperLayoutManager.getInstance().getCurrentActivityViewEx());
        Logger.v(TAG, "[getCurrentActivityViewEx]");
        dumpViewInfo(WrapperLayoutManager.getInstance().getCurrentActivityViewEx2());
        Logger.v(TAG, "[getCurrentActivityViewEx2]");
        dumpViewInfo(WrapperLayoutManager.getInstance().getCurrentActivityViewEx3());
        Logger.v(TAG, "[getCurrentActivityViewEx3]");
    }

    /**
     * A null view is logged and skipped. The view's context is resolved to an Activity directly or
     * through one wrapper level, and that Activity's focus and window state is logged. The
     * appcompat ContextThemeWrapper does not extend the platform one, which is why it needs its
     * own branch.
     */
    private void dumpViewInfo(View view) {
        Logger.v(TAG, "------------------------------------------------------");
        if (view == null) {
            Logger.v(TAG, "View is null");
            return;
        }
        Logger.v(TAG, "Decor->" + view + "/"
                + view.getVisibility() + "/"
                + view.isActivated() + "/"
                + view.hasWindowFocus() + "/"
                + view.hasFocus() + "/"
                + view.hasFocusable());
        Logger.v(TAG, "Decor.getParent->" + view.getParent());
        Context context = view.getContext();
        Logger.v(TAG, "Decor.getContext->" + context);
        if (context instanceof Activity) {
            Activity activityEx = (Activity) context;
            Logger.v(TAG, "Decor.Activity->" + activityEx.hasWindowFocus() + "/"
                    + activityEx.getWindow().isActive() + "/"
                    + activityEx.getWindow().isFloating());
        } else if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) context;
            Context contextThemeWrapperEx = contextThemeWrapper.getBaseContext();
            Logger.v(TAG, "Decor.ContextThemeWrapper->" + contextThemeWrapperEx);
            if (contextThemeWrapperEx instanceof Activity) {
                Activity activityEx = (Activity) contextThemeWrapperEx;
                Logger.v(TAG, "Decor.Activity->" + activityEx.hasWindowFocus() + "/"
                        + activityEx.getWindow().isActive() + "/"
                        + activityEx.getWindow().isFloating());
            }
        } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
            androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = (androidx.appcompat.view.ContextThemeWrapper) context;
            Context contextThemeWrapperEx = contextThemeWrapper.getBaseContext();
            Logger.v(TAG, "Decor.ContextThemeWrapperV7->" + contextThemeWrapperEx);
            if (contextThemeWrapperEx instanceof Activity) {
                Activity activityEx = (Activity) contextThemeWrapperEx;
                Logger.v(TAG, "Decor.Activity->" + activityEx.hasWindowFocus() + "/"
                        + activityEx.getWindow().isActive() + "/"
                        + activityEx.getWindow().isFloating());
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog over other windows, logs each decor, starts the cache
     * flush service and schedules loadData; the dialog stays up until onDataLoaded or a network
     * failure dismisses it.
     */
    private void onStartProc() {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle("处理中");
        progress.setMessage("请稍候...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setOnCancelListener(null);
        // A dialog shown from a Service context needs an overlay window type, which requires the
        // app to hold the draw-over-other-apps permission.
        if (progress.getWindow() != null) {
            // A Service has no activity window, so the dialog needs an overlay window type to
            // be shown from here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                progress.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                progress.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        progress.show();
        mProgress = progress;

        // Logging only, with the same checks dumpViewInfo makes; it does not affect the data that
        // is loaded.
        List<View> decorList = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        for (View view : decorList) {
            Logger.v(TAG, "---------------------------");
            Logger.v(TAG, "Decor->" + view + "/"
                    + view.getVisibility() + "/"
                    + view.isActivated() + "/"
                    + view.hasWindowFocus() + "/"
                    + view.hasFocus() + "/"
                    + view.hasFocusable());
            Logger.v(TAG, "Decor.getParent->" + view.getParent());
            Context context = view.getContext();
            Logger.v(TAG, "Decor.getContext->" + context);
            if (context instanceof Activity) {
                Activity activityEx = (Activity) context;
                Logger.v(TAG, "Decor.Activity->" + activityEx.hasWindowFocus() + "/"
                        + activityEx.getWindow().isActive() + "/"
                        + activityEx.getWindow().isFloating());
            } else if (context instanceof ContextThemeWrapper) {
                ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) context;
                Context contextThemeWrapperEx = contextThemeWrapper.getBaseContext();
                Logger.v(TAG, "Decor.ContextThemeWrapper->" + contextThemeWrapperEx);
                if (contextThemeWrapperEx instanceof Activity) {
                    Activity activityEx = (Activity) contextThemeWrapperEx;
                    Logger.v(TAG, "Decor.Activity->" + activityEx.hasWindowFocus() + "/"
                            + activityEx.getWindow().isActive() + "/"
                            + activityEx.getWindow().isFloating());
                }
            } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
                androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = (androidx.appcompat.view.ContextThemeWrapper) context;
                Context contextThemeWrapperEx = contextThemeWrapper.getBaseContext();
                Logger.v(TAG, "Decor.ContextThemeWrapperV7->" + contextThemeWrapperEx);
                if (contextThemeWrapperEx instanceof Activity) {
                    Activity activityEx = (Activity) contextThemeWrapperEx;
                    Logger.v(TAG, "Decor.Activity->" + activityEx.hasWindowFocus() + "/"
                            + activityEx.getWindow().isActive() + "/"
                            + activityEx.getWindow().isFloating());
                }
            }
        }

        // The flush service and loadData are not synchronised; only the one-second delay below
        // separates them.
        HeatMapUtil.startFlushCacheService(this);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 1000);
    }

    /**
     * 暂时没用到
     */
    @Deprecated
    private void flushData() {
        // Moves buffered events from TempStore into a file; the list is taken before TempStore is
        // cleared, so the clear does not lose it.
        Logger.v(TAG, "flushData()");
        if (TempStore.getINSTANCE().hasEvent()) {
            List<SendInfoModel> list = TempStore.getINSTANCE().getModelList();
            Logger.w(TAG, "TempStore size -> " + list);
            TempStore.getINSTANCE().clear();
            FileStoreHelper.getINSTANCE().writeToFile(list);
        }
    }

    /**
     * Finds the page to show, loads its events into TempStore, then hands over to analyzeData,
     * either directly or after the network reply.
     */
    private void loadData() {
        Logger.v(TAG, "loadData()");
        // These three are the same views analyzeData walks later, so the page id and the analysed
        // views come from the same windows as long as nothing changes in between.
        View dialogEx2 = WrapperLayoutManager.getInstance().getCurrentDialogEx2();
        View popWindow = WrapperLayoutManager.getInstance().getCurrentPopWindow();
        View activityEx3 = WrapperLayoutManager.getInstance().getCurrentActivityViewEx3();

        // The Activity is looked for in order: the dialog's context, the popup's, the activity
        // view's, and last the layout manager's own current activity.
        Activity activity = getActivity(dialogEx2);
        if (activity == null) {
            activity = getActivity(popWindow);
        }
        if (activity == null) {
            activity = getActivity(activityEx3);
        }
        if (activity == null) {
            activity = WrapperLayoutManager.getInstance().getCurrentActivityEx3();
        }
        String pageId = activity == null ? null : activity.getClass().getName();
        Logger.i(TAG, "PageID -> " + pageId);

        // 传入的 pageId 优先于当前页面
        if (pageId == null) {
            pageId = mPageId;
            Logger.i(TAG, "PageID[A] -> " + pageId);
        }
        // Together with the null case above, a non-null mPageId always wins. For example, with the
        // current activity com.a.Main and an extra com.a.Detail, com.a.Detail is used; with no
        // extra, com.a.Main is used; if both are null, pageId stays null.
        if (pageId != null && mPageId != null && !pageId.equals(mPageId)) {
            pageId = mPageId;
            Logger.i(TAG, "PageID[B] -> " + pageId);
        }

        // In admin mode analyzeData runs later, posted from the network callback; otherwise local
        // loading and analysis both run now on the main thread.
        if (HookHelper.isAdminMode()) {
            loadDataFromNet(pageId, new Runnable() {
                @Override
                public void run() {
                    analyzeData();
                }
            });
        } else {
            loadDataFromLocal(pageId);
            analyzeData();
        }
    }

    /**
     * @param pageId 为 NULL 则加载所有的本地数据
     */
    private void loadDataFromLocal(String pageId) {
        // The singleton is created on first use so that the event directory can be resolved here.
        if (FileStoreHelper.getINSTANCE() == null) {
            FileStoreHelper.initINSTANCE(this);
        }
        File file = FileStoreHelper.getINSTANCE().getEventRecordFileDir();
        // The models from earlier runs are cleared before loading, so a run shows only what it
        // loads now.
        TempStore.getINSTANCE().clearModelToShow();
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            List<SendInfoModel> list;
            // With a page id, only files named "mer_" + pageId + "_" followed by anything are
            // read. For example, pageId com.a.Main matches mer_com.a.Main_x but not
            // mer_com.a.MainTab_x. Files that return no list are skipped, and the lists that
            // remain are appended in listing order.
            for (File f : files) {
                list = null;
                if (pageId != null) {
                    if (f.getName().startsWith("mer_" + pageId + "_")) {
                        list = FileStoreHelper.getINSTANCE().getSerializableObj(f);
                    }
                } else {
                    list = FileStoreHelper.getINSTANCE().getSerializableObj(f);
                }
                if (list == null) {
                    continue;
                }
                TempStore.getINSTANCE().addModelToShow(list);
            }
        }
    }

    /**
     * Requests events for LogPage within the stored phone, user type and time range; on success it
     * replaces TempStore's display list and posts callback to the main thread.
     */
    private void loadDataFromNet(String LogPage, final Runnable callback) {
        NetWorkUtil.sendEventData(
                HeatMapGetImp.getInstance(
                        new HeatMapGetImp.Callback<HeatMapModel>() {
                            @Override
                            public void onSuccess(final HeatMapModel data) {
                                // A reply counts as success only when success is true and code is
                                // 200; data.data is cast without checks to a list of
                                // HeatMapDataModel, and each entry is converted to a
                                // SendInfoModel.
                                if (data.success && data.code == 200) {
                                    List<SendInfoModel> list = new ArrayList<>();
                                    for (HeatMapDataModel model : (List<HeatMapDataModel>) (List) data.data) {
                                        list.add(model.convert());
                                    }
                                    // This runs on whatever thread delivers the reply; only the
                                    // callback, and with it the view work, goes through mHandler.
                                    TempStore.getINSTANCE().clearModelToShow();
                                    TempStore.getINSTANCE().addModelToShow(list);
                                    Logger.i(TAG, "HeatMapDataModel count " + list.size());
                                    mHandler.post(callback);
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "数据获取失败(" + data.code + "/" + data.msg + ")", Toast.LENGTH_SHORT).show();
                                            mProgress.dismiss();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(final int code, Throwable e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "数据获取失败(" + code + ")", Toast.LENGTH_SHORT).show();
                                        mProgress.dismiss();
                                    }
                                });
                                Logger.w(TAG, "Code -> " + code);
                                Logger.w(TAG, e);
                            }

                        },
                        LogPage,
                        mPhone,
                        mUserType,
                        mStartTime,
                        mEndTime
                )
        );
    }

    /**
     * Returns the Activity behind a view's context, looking through at most one wrapper layer,
     * platform or appcompat; it returns null for a null view or any other context.
     */
    private Activity getActivity(View dialogEx2) {
        if (dialogEx2 == null) {
            return null;
        }

        Context context = dialogEx2.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) context;
            Context contextThemeWrapperEx = contextThemeWrapper.getBaseContext();
            if (contextThemeWrapperEx instanceof Activity) {
                return (Activity) contextThemeWrapperEx;
            }
        } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
            androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = (androidx.appcompat.view.ContextThemeWrapper) context;
            Context contextThemeWrapperEx = contextThemeWrapper.getBaseContext();
            if (contextThemeWrapperEx instanceof Activity) {
                return (Activity) contextThemeWrapperEx;
            }
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void analyzeData() {

        // Events in this list that cannot be placed are removed through the iterator; those that
        // remain get xAxis and yAxis rewritten as screen percentages.
        List<SendInfoModel> list = TempStore.getINSTANCE().getModelToShow();
        Logger.v(TAG, "analyzeData(" + list.size() + ")");

        // Only these two lists are reset; the view and fragment maps keep entries from earlier
        // runs.
        mChildViews.clear();
        mViewGroups.clear();
        RectF dialogRect = new RectF();
        RectF popupRect = new RectF();
        // Despite its name, activityView starts as the current dialog view and falls back to the
        // activity view further down.
        View activityView = WrapperLayoutManager.getInstance().getCurrentDialogEx2();
        View popupWindow = WrapperLayoutManager.getInstance().getCurrentPopWindow();
        View activityView2 = WrapperLayoutManager.getInstance().getCurrentActivityViewEx3();
        // Always true here: the popup tree is walked first and its screen rect kept, and popupRect
        // stays empty when there is no popup.
        if (COMB_POP_WINDOW_WITH_ACTIVITY) {
            Logger.v(TAG, "analyzePopupWindowView(" + ViewUtils.dumpViewInfo(popupWindow) + ")");
            if (popupWindow instanceof ViewGroup) {
                popupRect.set(ViewUtils.getLocationOnScreen(popupWindow));
                Logger.v(TAG, "PopupWindowRect->" + popupWindow);
                ViewGroup viewGroup = (ViewGroup) popupWindow;
                analyzeViewInfo(viewGroup);
            }
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
        }

        // Always false here, so the else branch walks only one of the two views: the dialog if one
        // is shown, otherwise the activity view. Popup entries are therefore in the maps as well.
        if (COMB_DIALOG_WITH_ACTIVITY) {
            Logger.v(TAG, "analyzeDialogView(" + ViewUtils.dumpViewInfo(activityView) + ")");
            if (activityView instanceof ViewGroup) {
                dialogRect.set(ViewUtils.getLocationOnScreen(activityView));
                Logger.v(TAG, "DialogRect->" + dialogRect);
                ViewGroup viewGroup = (ViewGroup) activityView;
                analyzeViewInfo(viewGroup);
            }

            Logger.v(TAG, "analyzeActivityView(" + ViewUtils.dumpViewInfo(activityView2) + ")");
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
            if (activityView2 instanceof ViewGroup) {
                ViewGroup viewGroup;
                viewGroup = (ViewGroup) activityView2;
                analyzeViewInfo(viewGroup);
            }
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
        } else {
            if (activityView == null) {
                activityView = activityView2;
            }
            Logger.v(TAG, "analyzeView(" + ViewUtils.dumpViewInfo(activityView) + ")");
            if (activityView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) activityView;
                analyzeViewInfo(viewGroup);
            }
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
        }

        Logger.v(TAG, "ChildViews -> " + mChildViews.size());
        Logger.v(TAG, "ViewGroups -> " + mViewGroups.size());
        Logger.v(TAG, "ViewMaps -> " + mViewMaps.size());
        Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
        Logger.v(TAG, "screenHeight -> " + HeatMapService.getDeviceInfoModel().screenHeight);
        Logger.v(TAG, "screenWidth -> " + HeatMapService.getDeviceInfoModel().screenWidth);
        Logger.v(TAG, "statusBarHeight -> " + HeatMapService.getDeviceInfoModel().statusBarHeight);
        Logger.v(TAG, "navigationBarHeight -> " + HeatMapService.getDeviceInfoModel().navigationBarHeight);
        Logger.v(TAG, "getRealCanvasHeight -> " + HeatMapService.getDeviceInfoModel().getRealCanvasHeight());

        /**
         * 过滤掉以下事件，并把剩余事件换算成屏幕上的百分比坐标：
         *
         * 1、ID 找不到（或者说 View 不见了）;
         * 2、View 被覆盖（例如 PopupWindow 弹出）；
         * 3、View 或其所属的 Fragment 无法全部显示；
         * 4、有滚动机制的 View，并且子元素处于滚动部分（ScrollView 等）；
         */
        Logger.d(TAG, "----------------------------------------------------");
        Logger.d(TAG, "----------------------------------------------------");
        // Each event is dropped if its view or parent id was not collected, it falls outside its
        // scroll parent, it lies under the popup, or its view or fragment is not fully visible.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            SendInfoModel info = (SendInfoModel) iterator.next();
            ViewUtils.ViewInfo viewInfo = mViewInfoMaps.get(info.elementId);
            float screenX = 0, screenY = 0;
            if (viewInfo != null) {
                Rect rect = viewInfo.getRect();
                if (!TextUtils.isEmpty(info.elementPId)) {
                    // When elementPId is set, the parent id must also have been collected by
                    // analyzeViewInfo. Events whose parent was not collected are dropped.
                    ViewUtils.ViewInfo parent = mViewInfoMaps.get(info.elementPId);
                    if (parent == null) {
                        Logger.w(TAG, "PID->" + info.elementPId + " NOT FOUND");
                        iterator.remove();
                        continue;
                    }
                    // Scroll offsets come from ViewUtils for list and recycler views, whose own
                    // getScrollX and getScrollY do not reflect item scrolling, and from the view
                    // itself otherwise.
                    View parentView = parent.getView();
                    int scrollX = 0, scrollY = 0;
                    if (parentView instanceof AbsListView) {
                        scrollY = ViewUtils.getAbsListViewScrollY2((AbsListView) parentView);
                    } else if (parentView instanceof RecyclerView) {
                        scrollX = ViewUtils.getRecyclerViewScrollX((RecyclerView) parentView);
                        scrollY = ViewUtils.getRecyclerViewScrollY((RecyclerView) parentView);
                    } else {
                        scrollX = parentView.getScrollX();
                        scrollY = parentView.getScrollY();
                    }
                    Logger.d(TAG, "ScrollX->" + scrollX + ", ScrollY->" + scrollY);
                    Rect parentRect = parent.getRect();
                    Logger.v(TAG, "Parent->" + parent + "/" + parentRect);
                    // info.x and info.y are percentages of the parent rect and may go past 100 for
                    // scrolled content. Example: parent at left 0, top 200, size 1080x1000, with
                    // x=50 and y=150, gives (540, 1700). With scrollY=600 the shifted rect spans
                    // 800 to 1800, so the event is kept and screenY becomes 1100; with scrollY=0
                    // the rect spans 200 to 1200 and the event is dropped.
                    screenX = parentRect.left + info.x * parentRect.width() / 100F;
                    screenY = parentRect.top + info.y * parentRect.height() / 100F;
                    RectF rectF = new RectF();
                    rectF.set(parentRect.left + scrollX, parentRect.top + scrollY, parentRect.right + scrollX, parentRect.bottom + scrollY);
                    if (!rectF.contains(screenX, screenY)) {
                        Logger.d(TAG, "[ScrollOuter] ID->" + info.elementId + "(" + info.xAxis + "," + info.yAxis + ")/(" + info.x + "," + info.y + ")/(" + screenX + "," + screenY + ")");
                        iterator.remove();
                        continue;
                    }
                    screenX -= scrollX;
                    screenY -= scrollY;
                } else {
                    // Without a parent, the percentages apply to the view's own rect, and no
                    // scroll correction is made.
                    screenX = rect.left + info.x * rect.width() / 100F;
                    screenY = rect.top + info.y * rect.height() / 100F;
                }
                if (COMB_DIALOG_WITH_ACTIVITY) {
                    if (viewInfo.getView().getRootView() == activityView2 && dialogRect.contains(screenX, screenY)) {
                        Logger.d(TAG, "[Dialog] ID->" + info.elementId + "(" + info.xAxis + "," + info.yAxis + ")/(" + info.x + "," + info.y + ")/(" + screenX + "," + screenY + ")");
                        iterator.remove();
                        continue;
                    }
                } else {
                    // Events on views in the activity window whose point lies inside the popup are
                    // dropped; an empty popupRect contains no point, so nothing is dropped when no
                    // popup is shown.
                    if (COMB_POP_WINDOW_WITH_ACTIVITY && viewInfo.getView().getRootView() == activityView2 && popupRect.contains(screenX, screenY)) {
                        Logger.d(TAG, "[PopupWindow] ID->" + info.elementId + "(" + info.xAxis + "," + info.yAxis + ")/(" + info.x + "," + info.y + ")/(" + screenX + "," + screenY + ")");
                        iterator.remove();
                        continue;
                    }
                }
                if (!ViewUtils.isViewFullVisible(viewInfo.getView())) {
                    Logger.d(TAG, "[ViewInVisible] ID->" + info.elementId + "(" + info.xAxis + "," + info.yAxis + ")/(" + info.x + "," + info.y + ")/(" + screenX + "," + screenY + ")");
                    iterator.remove();
                    continue;
                }
                // An event bound to a fragment also needs the fragment's view to be present and
                // fully visible.
                if (viewInfo.isBindToFragment()) {
                    View bindFragmentView = viewInfo.getFragmentView();
                    if (bindFragmentView == null || !ViewUtils.isViewFullVisible(bindFragmentView)) {
                        Logger.d(TAG, "[FragmentInVisible] ID->" + info.elementId + "(" + info.xAxis + "," + info.yAxis + ")/(" + info.x + "," + info.y + ")/(" + screenX + "," + screenY + ")");
                        iterator.remove();
                        continue;
                    }
                }
                // Stored with one decimal place as a percentage of the screen width. Example:
                // screenX 540 on a 1080-wide screen gives round(500)/10 = 50.0.
                info.xAxis = String.valueOf((Math.round(screenX * 1000D / HeatMapService.getDeviceInfoModel().screenWidth)) / 10D);
                // Y is measured from below the status bar over the real canvas height. Example:
                // screenY 1100, a status bar of 60 and a canvas of 2000 give round(520)/10 = 52.0.
                float canvasHeight = HeatMapService.getDeviceInfoModel().getRealCanvasHeight();
                float offset = screenY - HeatMapService.getDeviceInfoModel().statusBarHeight;
                info.yAxis = String.valueOf((Math.round(offset * 1000D / canvasHeight)) / 10D);
            } else {
                Logger.w(TAG, "ID->" + info.elementId + " NOT FOUND");
                iterator.remove();
            }
            String strExtra = viewInfo == null ? ""
                    : "/(" + ViewUtils.isViewFullVisible(viewInfo.getView()) + "/" + viewInfo.isFullVisible() + ")";
            Logger.v(TAG, "ID->" + info.elementId + "(" + info.xAxis + "," + info.yAxis + ")/(" + info.x + "," + info.y + ")/(" + screenX + "," + screenY + ")" + strExtra);
        }
        Logger.d(TAG, "----------------------------------------------------");
        Logger.d(TAG, "----------------------------------------------------");

        // Called on the main thread in both load paths, after the list has been filtered.
        onDataLoaded();
    }

    /**
     * Depth-first walk that records every descendant, but not viewGroup itself, under its local
     * id. Each ViewInfo gets its path from dumpViewPathEx before the id is read. Groups are added
     * to mViewGroups after their children have been walked.
     */
    private void analyzeViewInfo(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        View view;
        for (int index = 0; index < childCount; index++) {
            view = viewGroup.getChildAt(index);
            // ViewStubs are placeholders that are never laid out, so they get no entry.
            if (view instanceof ViewStub) {
                continue;
            }
            ViewUtils.ViewInfo viewInfo = new ViewUtils.ViewInfo(view);
            ViewUtils.dumpViewPathEx(viewInfo, view);
            if (view instanceof IViewWrapper) {
                IViewWrapper viewWrapper = (IViewWrapper) view;
                String contentDes = (String) view.getContentDescription();
                // Only wrappers marked with this content description carry a bound fragment; the
                // fragment is recorded only when its view is fully visible.
                if ("WrapperFragment".equals(contentDes)) {
                    View viewEx = viewWrapper.getBindFragmentView();
                    /**
                     * 说明 Fragment 已经显示了、对用户而言可见了（还未必可滑动可交互），
                     * 这里仅仅用了 fully visible 来做判断
                     */
                    if (viewEx != null && ViewUtils.isViewFullVisible(viewEx)) {
                        Fragment fragment = viewWrapper.getBindFragmentV4();
                        if (fragment != null) {
                            mFragmentMapV4.put(WrapperLayoutManager.getKey(fragment), fragment);
                        }
                        android.app.Fragment nativeFragment = viewWrapper.getBindFragment();
                        if (nativeFragment != null) {
                            mFragmentMap.put(WrapperLayoutManager.getKey(nativeFragment), nativeFragment);
                        }
                    }
                }
            }
            // A later view with the same id replaces an earlier one; because the popup is walked
            // first, an id found in both trees resolves to the dialog or activity view.
            mViewMaps.put(viewInfo.getViewLocalUUIDEx(), view);
            mViewInfoMaps.put(viewInfo.getViewLocalUUIDEx(), viewInfo);

            if (view instanceof ViewGroup) {
                analyzeViewInfo((ViewGroup) view);
                mViewGroups.add((ViewGroup) view);
            } else {
                mChildViews.add(view);
            }
        }
    }

    /**
     * Opens the heat map web activity carrying every extra of the start intent, and dismisses the
     * progress dialog.
     */
    private void onDataLoaded() {
        Logger.v(TAG, "onDataLoaded()");
        Intent intent = new Intent();
        // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(DataPrepareService.this, ShowHeatMapWebAC.class);
        if (mIntent != null) {
            intent.putExtras(mIntent);
        }
        startActivity(intent);
        mProgress.dismiss();
    }
}
