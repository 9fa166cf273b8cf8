/*
 * Prepares recorded tap events for display on the current screen and then hands off to
 * ShowHeatMapWebAC. onCreate shows a blocking progress dialog, logs the tracked decor views,
 * starts the cache flush service and schedules loadData one second later. loadData fills
 * TempStore's display list from the event record files, and analyzeData indexes the live view
 * trees into mViewInfoMaps, converts each event to screen coordinates and drops those that cannot
 * be placed or are hidden. Surviving events get xAxis and yAxis as screen percentages, and
 * onDataLoaded opens the display activity with this activity's extras.
 */
package com.lanvitor.android.sdk.heatmap.lib.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapService;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.store.file.TempStore;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.view.IViewWrapper;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataPrepareActivity extends AppCompatActivity {

    /**
     * Extra keys for the page, phone, user type and time range; this activity forwards all of its
     * extras unchanged to ShowHeatMapWebAC.
     */
    public static final String EXTRA_HOT_MAP_PAGE = "HeatMap.PageId";
    public static final String EXTRA_PHONE = "HeatMap.Phone";
    public static final String EXTRA_TYPE = "HeatMap.Type";
    public static final String EXTRA_START_TIME = "HeatMap.StartTime";
    public static final String EXTRA_END_TIME = "HeatMap.EndTime";

    /**
     * Compile-time switches for analyzeData: with dialog combining off, either the dialog tree or
     * the activity tree is indexed, not both; with popup combining on, the popup window tree is
     * indexed too and its screen rect filters events on activity views.
     */
    private static final boolean COMB_DIALOG_WITH_ACTIVITY = false;
    private static final boolean COMB_POP_WINDOW_WITH_ACTIVITY = true;

    private static final String TAG = "HeatMap-" + DataPrepareActivity.class.getSimpleName();

    private ProgressDialog mProgress;
    /**
     * Keyed by each view's getViewLocalUUIDEx value, which recorded events reference through
     * elementId and elementPId; these maps are never cleared in this class, and a later view with
     * the same key replaces an earlier one.
     */
    private Map<String, View> mViewMaps = new HashMap<>();
    private Map<String, ViewUtils.ViewInfo> mViewInfoMaps = new HashMap<>();
    private List<View> mChildViews = new ArrayList<>();
    private List<ViewGroup> mViewGroups = new ArrayList<>();

    /**
     * Filled by analyzeViewInfo with the fragments of visible wrapper containers, keyed by
     * WrapperLayoutManager.getKey.
     */
    private Map<String, Fragment> mFragmentMapV4 = new HashMap<>();
    private Map<String, android.app.Fragment> mFragmentMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not cancelable, so the user waits until onDataLoaded dismisses it.
        mProgress = ProgressDialog.show(this, "处理中", "请稍候...", false, false);

        // dump decor views.
        List<View> unDetachedViews = WrapperLayoutManager.getInstance().getUnDetachedDecor();
        for (View decor : unDetachedViews) {
            Logger.v(TAG, "---------------------------");
            Logger.v(TAG, "Decor->" + decor + "/" + decor.getVisibility() + "/" + decor.isActivated() + "/" + decor.hasWindowFocus() + "/" + decor.hasFocus() + "/" + decor.hasFocusable());
            Logger.v(TAG, "Decor.getParent->" + decor.getParent());
            Context context = decor.getContext();
            Logger.v(TAG, "Decor.getContext->" + context);
            if (context instanceof Activity) {
                Logger.v(TAG, "Decor.Activity->" + ((Activity) context).hasWindowFocus() + "/" + ((Activity) context).getWindow().isActive() + "/" + ((Activity) context).getWindow().isFloating());
            } else if (context instanceof ContextThemeWrapper) {
                Context context2 = ((ContextThemeWrapper) context).getBaseContext();
                Logger.v(TAG, "Decor.ContextThemeWrapper->" + context2);
                if (context2 instanceof Activity) {
                    Logger.v(TAG, "Decor.Activity->" + ((Activity) context2).hasWindowFocus() + "/" + ((Activity) context2).getWindow().isActive() + "/" + ((Activity) context2).getWindow().isFloating());
                }
            } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
                Context context2 = ((androidx.appcompat.view.ContextThemeWrapper) context).getBaseContext();
                Logger.v(TAG, "Decor.ContextThemeWrapperV7->" + context2);
                if (context2 instanceof Activity) {
                    Logger.v(TAG, "Decor.Activity->" + ((Activity) context2).hasWindowFocus() + "/" + ((Activity) context2).getWindow().isActive() + "/" + ((Activity) context2).getWindow().isFloating());
                }
            }
        }

        // flush data.
        HeatMapUtil.startFlushCacheService(this);

        // load data after a delay.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 1000);
    }

    /**
     * Fetches the pending event list, clears TempStore, then writes that list to a file; it acts
     * only when TempStore reports events.
     */
    @Deprecated
    private void flushData() {
        Logger.v(TAG, "flushData()");

        if (TempStore.getINSTANCE().hasEvent()) {

            // 暂存数据
            List<SendInfoModel> modelList = TempStore.getINSTANCE().getModelList();
            Logger.w(TAG, "TempStore size -> " + modelList);

            // 清空暂存
            TempStore.getINSTANCE().clear();

            // 将数据写入到文件
            FileStoreHelper.getINSTANCE().writeToFile(modelList);
        }
    }

    /**
     * 将文件内容读入内存
     */
    private void loadData() {
        Logger.v(TAG, "loadData()");

        // 初始化文件管理
        if (FileStoreHelper.getINSTANCE() == null) {
            FileStoreHelper.initINSTANCE(this);
        }

        // 取出所有埋点文件
        File dir = FileStoreHelper.getINSTANCE().getEventRecordFileDir();

        // 加载到内存
        TempStore.getINSTANCE().clearModelToShow();
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                List<SendInfoModel> models = FileStoreHelper.getINSTANCE().getSerializableObj(file);
                if (models != null) {
                    TempStore.getINSTANCE().addModelToShow(models);
                }
            }
        }

        // 分析计算
        analyzeData();
    }

    /**
     * Converts each event in the display list to a screen position and removes events that cannot
     * be shown; removal goes through the iterator, so removed events are gone from the list
     * getModelToShow returned.
     */
    private void analyzeData() {
        Logger.v(TAG, "analyzeData(" + TempStore.getINSTANCE().getModelToShow().size() + ")");

        mChildViews.clear();
        mViewGroups.clear();

        // Both rects stay empty when the matching view is absent, and an empty RectF contains no
        // point, so the filters below then never fire.
        RectF dialogRect = new RectF();
        RectF popupWindowRect = new RectF();

        // 分析Activity视图和Dialog视图
        WrapperLayoutManager manager = WrapperLayoutManager.getInstance();
        View dialogView = manager.getCurrentDialogEx2();
        View popupWindowView = manager.getCurrentPopWindow();
        // Any of the three roots may be null, and a root that is not a ViewGroup is skipped by the
        // instanceof checks below.
        View activityView = manager.getCurrentActivityViewEx3();

        if (COMB_POP_WINDOW_WITH_ACTIVITY) {
            Logger.v(TAG, "analyzePopupWindowView(" + ViewUtils.dumpViewInfo(popupWindowView) + ")");
            if (popupWindowView instanceof ViewGroup) {
                popupWindowRect.set(ViewUtils.getLocationOnScreen(popupWindowView));
                Logger.v(TAG, "PopupWindowRect->" + popupWindowView);
                analyzeViewInfo((ViewGroup) popupWindowView);
            }
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());
        }

        if (COMB_DIALOG_WITH_ACTIVITY) {
            Logger.v(TAG, "analyzeDialogView(" + ViewUtils.dumpViewInfo(dialogView) + ")");
            if (dialogView instanceof ViewGroup) {
                dialogRect.set(ViewUtils.getLocationOnScreen(dialogView));
                Logger.v(TAG, "DialogRect->" + dialogRect);
                analyzeViewInfo((ViewGroup) dialogView);
            }

            Logger.v(TAG, "analyzeActivityView(" + ViewUtils.dumpViewInfo(activityView) + ")");
            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());

            if (activityView instanceof ViewGroup) {
                analyzeViewInfo((ViewGroup) activityView);
            }

            Logger.v(TAG, "ViewInfo -> " + mViewInfoMaps.size());

        } else {

            // A showing dialog replaces the activity tree here, so activity views are not indexed
            // while it is present.
            View view = dialogView == null ? activityView : dialogView;

            Logger.v(TAG, "analyzeView(" + ViewUtils.dumpViewInfo(view) + ")");
            if (view instanceof ViewGroup) {
                analyzeViewInfo((ViewGroup) view);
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

        Logger.d(TAG, "----------------------------------------------------");
        Logger.d(TAG, "----------------------------------------------------");

        List<SendInfoModel> seekList = TempStore.getINSTANCE().getModelToShow();

        Iterator<SendInfoModel> iterator = seekList.iterator();
        while (iterator.hasNext()) {
            SendInfoModel model = iterator.next();
            float xActual;
            float yActual;


            // Events whose elementId matches no indexed view are removed but still logged below
            // with position 0,0.
            ViewUtils.ViewInfo viewInfo = mViewInfoMaps.get(model.elementId);
            String suffix = "";
            if (viewInfo == null) {
                Logger.w(TAG, "ID->" + model.elementId + " NOT FOUND");
                xActual = 0;
                yActual = 0;
                iterator.remove();
            } else {
                Rect rect = viewInfo.getRect();
                // With a parent id, model.x and model.y are percentages of the parent's rect, so the
                // parent must be in mViewInfoMaps; events whose parent is missing are dropped.
                if (!TextUtils.isEmpty(model.elementPId)) {
                    ViewUtils.ViewInfo viewInfo2 = mViewInfoMaps.get(model.elementPId);
                    if (viewInfo2 == null) {
                        Logger.w(TAG, "PID->" + model.elementPId + " NOT FOUND");
                        iterator.remove();
                        continue;
                    }
                    View v2 = viewInfo2.getView();
                    int scrollX = 0;
                    int scrollY = 0;

                    // AbsListView yields only a vertical scroll offset, RecyclerView both through
                    // the ViewUtils helpers, and other views their own scroll values.
                    if (v2 instanceof AbsListView) {
                        scrollY = ViewUtils.getAbsListViewScrollY2((AbsListView) v2);
                    } else if (v2 instanceof RecyclerView) {
                        scrollX = ViewUtils.getRecyclerViewScrollX((RecyclerView) v2);
                        scrollY = ViewUtils.getRecyclerViewScrollY((RecyclerView) v2);
                    } else {
                        scrollX = v2.getScrollX();
                        scrollY = v2.getScrollY();
                    }
                    Logger.d(TAG, "ScrollX->" + scrollX + ", ScrollY->" + scrollY);

                    // 知道Parent的位置，已经可以算出实际的x,y的距离
                    Rect rect2 = viewInfo2.getRect();
                    Logger.v(TAG, "Parent->" + viewInfo2 + "/" + rect2);

                    // model.x and model.y are percentages: parent rect left 100, width 400 and model.x
                    // 25 give actualX 200.
                    float actualX = rect2.left + model.x * rect2.width() / 100F;
                    float actualY = rect2.top + model.y * rect2.height() / 100F;

                    // Scroll矫正
                    RectF rectF = new RectF();
                    // The parent rect is shifted by the scroll offset and the event must fall
                    // inside it; e.g. parent top 100, height 400, scrollY 300 gives 400 to 800, so
                    // model.y 50 (actualY 300) is dropped while model.y 100 (actualY 500) is kept
                    // and moved to 200.
                    rectF.set(rect2.left + scrollX, rect2.top + scrollY, rect2.right + scrollX, rect2.bottom + scrollY);
                    if (!rectF.contains(actualX, actualY)) {
                        Logger.d(TAG, "[ScrollOuter] ID->" + model.elementId + "(" + model.xAxis + "," + model.yAxis + ")/(" + model.x + "," + model.y + ")/(" + actualX + "," + actualY + ")");
                        iterator.remove();
                        continue;
                    } else {
                        // 修改actual位置
                        actualX -= scrollX;
                        actualY -= scrollY;
                    }

                    xActual = actualX;
                    yActual = actualY;

                } else {
                    // 知道Child的位置，已经可以算出实际的x,y的距离
                    xActual = rect.left + model.x * rect.width() / 100F;
                    yActual = rect.top + model.y * rect.height() / 100F;
                }

                // 校验弹框
                boolean filter = false;
                // The dialog check never runs while COMB_DIALOG_WITH_ACTIVITY is false; the popup
                // check drops events on activity-rooted views whose point lies under the popup
                // window.
                if (COMB_DIALOG_WITH_ACTIVITY) {
                    if (viewInfo.getView().getRootView() == activityView && dialogRect.contains(xActual, yActual)) {
                        // Activity视图中的View，但是在弹框范围
                        filter = true;
                        Logger.d(TAG, "[Dialog] ID->" + model.elementId + "(" + model.xAxis + "," + model.yAxis + ")/(" + model.x + "," + model.y + ")/(" + xActual + "," + yActual + ")");
                    }
                }

                if (COMB_POP_WINDOW_WITH_ACTIVITY) {
                    if (viewInfo.getView().getRootView() == activityView && popupWindowRect.contains(xActual, yActual)) {
                        // Activity视图中的View，但是在PopupWindow范围
                        filter = true;
                        Logger.d(TAG, "[PopupWindow] ID->" + model.elementId + "(" + model.xAxis + "," + model.yAxis + ")/(" + model.x + "," + model.y + ")/(" + xActual + "," + yActual + ")");
                    }
                }

                if (filter) {
                    iterator.remove();
                    continue;
                }

                // 视图是否在屏幕中，可见性
                if (!ViewUtils.isViewFullVisible(viewInfo.getView())) {
                    // 不可见
                    Logger.d(TAG, "[ViewInVisible] ID->" + model.elementId + "(" + model.xAxis + "," + model.yAxis + ")/(" + model.x + "," + model.y + ")/(" + xActual + "," + yActual + ")");
                    iterator.remove();
                    continue;
                }

                // 如果属于Fragment,判断Fragment是否显示
                if (viewInfo.isBindToFragment()) {
                    View fragmentView = viewInfo.getFragmentView();
                    if (fragmentView == null || !ViewUtils.isViewFullVisible(fragmentView)) {
                        // FragmentView都没有或者不可见
                        Logger.d(TAG, "[FragmentInVisible] ID->" + model.elementId + "(" + model.xAxis + "," + model.yAxis + ")/(" + model.x + "," + model.y + ")/(" + xActual + "," + yActual + ")");
                        iterator.remove();
                        continue;
                    }
                }


                // 填充x,y值
                model.xAxis = String.valueOf(Math.round(xActual * 1000.0 / HeatMapService.getDeviceInfoModel().screenWidth) / 10.0);
                float realCanvasHeight = HeatMapService.getDeviceInfoModel().getRealCanvasHeight();
                // yAxis is measured from below the status bar against the canvas height: yActual
                // 960, status bar 60, canvas 1800 gives 50.0.
                model.yAxis = String.valueOf(Math.round((yActual - HeatMapService.getDeviceInfoModel().statusBarHeight) * 1000.0 / realCanvasHeight) / 10.0);

                suffix = "/(" + ViewUtils.isViewFullVisible(viewInfo.getView()) + "/" + viewInfo.isFullVisible() + ")";
            }

            // Only not-found and fully placed events reach this log; the other removals skip it
            // with continue.
            Logger.v(TAG, "ID->" + model.elementId + "(" + model.xAxis + "," + model.yAxis + ")/(" + model.x + "," + model.y + ")/(" + xActual + "," + yActual + ")" + suffix);
        }

        Logger.d(TAG, "----------------------------------------------------");
        Logger.d(TAG, "----------------------------------------------------");

        // Runs synchronously on the UI thread, right after the analysis.
        onDataLoaded();
    }


    /**
     * Recursively indexes every descendant of viewGroup, except ViewStub children, into mViewMaps
     * and mViewInfoMaps; mViewGroups gets each nested ViewGroup after its own descendants.
     */
    private void analyzeViewInfo(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewStub) {
                continue;
            }

            ViewUtils.ViewInfo viewInfo = new ViewUtils.ViewInfo(childView);
            ViewUtils.dumpViewPathEx(viewInfo, childView);

            //检查是否属于fragmentContainer，如果是则保存下来
            if (childView instanceof IViewWrapper) {
                String description = (String) childView.getContentDescription();
                // Only wrapper containers whose content description is WrapperFragment and whose
                // bound fragment view is fully visible record their androidx and platform
                // fragments.
                if ("WrapperFragment".equals(description)) {
                    IViewWrapper fragmentContainer = (IViewWrapper) childView;
                    View fragmentView = fragmentContainer.getBindFragmentView();

                    if (fragmentView != null && ViewUtils.isViewFullVisible(fragmentView)) {
                        Fragment fragment = fragmentContainer.getBindFragmentV4();
                        if (fragment != null) {
                            mFragmentMapV4.put(WrapperLayoutManager.getKey(fragment), fragment);
                        }
                        android.app.Fragment fragmentOld = fragmentContainer.getBindFragment();
                        if (fragmentOld != null) {
                            mFragmentMap.put(WrapperLayoutManager.getKey(fragmentOld), fragmentOld);
                        }
                    }
                }
            }

            // Keys put later overwrite earlier ones, so with duplicate keys the last view visited
            // in pre-order wins.
            mViewMaps.put(viewInfo.getViewLocalUUIDEx(), childView);
            mViewInfoMaps.put(viewInfo.getViewLocalUUIDEx(), viewInfo);
            if (childView instanceof ViewGroup) {
                analyzeViewInfo((ViewGroup) childView);
                mViewGroups.add((ViewGroup) childView);
            } else {
                mChildViews.add(viewGroup);
            }
        }
    }

    /**
     * Copies every extra of the launching intent onto the new one, starts ShowHeatMapWebAC,
     * dismisses the progress dialog and finishes so this activity does not stay in the back stack.
     */
    private void onDataLoaded() {
        Logger.v(TAG, "onDataLoaded()");
        Intent intent = new Intent();
        intent.setClass(this, ShowHeatMapWebAC.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        mProgress.dismiss();

        finish();
    }

}
