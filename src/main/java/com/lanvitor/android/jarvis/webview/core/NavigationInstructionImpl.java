/*
 * Applies title-bar changes sent by a web page to the NavigationConfig held by an AppBar. Each
 * mutating method reads the current config from the app bar, changes one part of it, and hands it
 * back through updateConfig. The parts are the lead or tail button list, the center title, or the
 * whole config. Partial updates are merged the same way each time: the existing object and the
 * incoming bean are both turned into Gson JSON trees, combined with GsonUtil.extendJsonObject, and
 * deserialized back. On a merge conflict the stack trace is printed and that update is dropped.
 * Button and title requests also record a tracking point through BuriedPointHelper, tagged "left",
 * "right" or "center". Page start, finish, error and progress callbacks only drive the app bar's
 * progress indicator.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButtonItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarStyleBean;
import com.lanvitor.android.jarvis.webview.connectors.BuriedPointHelper;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.navigation.AppBar;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NavigationInstructionImpl implements NavigationInstruction {

    /**
     * Mode strings the bridge bean's mode is compared against; they select which side of the title
     * bar a request touches.
     */
    private static String LEAD_MODE = "leadMode";
    private static String TAIL_MODE = "tailMode";
    private AppBar mAppbar;

    NavigationInstructionImpl(AppBar appbar) {
        this.mAppbar = appbar;
    }

    @Override
    public void updateButtons(TitleBarButton titleBarButton) {
        // A null or empty mode skips everything below, including updateConfig.
        String mode = titleBarButton.getMode();
        NavigationConfig config = mAppbar.getConfig();
        if (!TextUtils.isEmpty(mode)) {
            if (mode.equals(LEAD_MODE)) {
                BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "left", titleBarButton, "DEFINE_BRIDGE");
                // The lead mode object is changed in place and then set back on the same config
                // before updateConfig.
                NavigationConfig.LeadMode leadMode = config.getLeadMode();
                /*
                 * 未传值时维持默认值
                 * 改变按钮是否显示
                 * */
                if (titleBarButton.getEnable() != null) {
                    leadMode.setEnable(titleBarButton.getEnable());
                }
                /*
                 * 改变按钮大小
                 * */
                float size = Float.parseFloat(titleBarButton.getSize());
                // The size string is parsed even when it was not sent, so a null or non-numeric
                // size makes parseFloat throw out of this method before updateConfig. A parsed
                // value of 0 or less keeps the current size.
                if (size > 0) {
                    leadMode.setSize(size);
                }
                /*
                 * 未传值时维持默认值
                 * 改变按钮颜色
                 * */
                if (!TextUtils.isEmpty(titleBarButton.getColor())) {
                    leadMode.setColor(titleBarButton.getColor());
                }
                /*
                 * 改变按钮
                 * */
                List<NavigationConfig.BtnBean> btns = leadMode.getBtn();
                // A list is created only when none exists and at least one item arrives. With no
                // items, btns stays null, changeButtons skips it, and setBtn writes null back.
                if (btns == null && titleBarButton.getBtn().size() > 0){
                    btns = new ArrayList<NavigationConfig.BtnBean>();
                }
                changeButtons(btns,titleBarButton.getBtn());
                // Needed because btns may be a newly created list that the lead mode does not hold
                // yet.
                leadMode.setBtn(btns);
                config.setLeadMode(leadMode);
            } else if (mode.equals(TAIL_MODE)) {
                BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "right", titleBarButton, "DEFINE_BRIDGE");
                NavigationConfig.TailMode tailMode = config.getTailMode();
                /*
                 * 未传值时维持默认值
                 * 改变按钮是否显示
                 * */
                if (titleBarButton.getEnable() != null) {
                    tailMode.setEnable(titleBarButton.getEnable());
                }
                /*
                 * 改变按钮大小
                 * */
                float size = Float.parseFloat(titleBarButton.getSize());
                // Same rule as the lead side: only a positive parsed size replaces the current
                // one.
                if (size > 0) {
                    tailMode.setSize(size);
                }
                /*
                 * 未传值时维持默认值
                 * 改变按钮颜色
                 * */
                if (!TextUtils.isEmpty(titleBarButton.getColor())) {
                    tailMode.setColor(titleBarButton.getColor());
                }
                /*
                 * 改变按钮
                 * */
                List<NavigationConfig.BtnBean> btns = tailMode.getBtn();
                // Same null-list handling as the lead side.
                if (btns == null && titleBarButton.getBtn().size() > 0){
                    btns = new ArrayList<NavigationConfig.BtnBean>();
                }
                changeButtons(btns,titleBarButton.getBtn());
                tailMode.setBtn(btns);
                config.setTailMode(tailMode);
            }
            // Reached for any non-empty mode, so a mode other than leadMode or tailMode still
            // re-applies the unchanged config.
            mAppbar.updateConfig(config);
        }
    }

    /**
     * 改变左右按钮,若下标越界则在末尾添加
     * @param srcBtns   原btns
     */
    private void changeButtons(List<NavigationConfig.BtnBean> srcBtns,List<TitleBarButtonItem> changeBtns){
        // Items are applied in order, and an item without a position is ignored. Example: with two
        // existing buttons, position "5" appends the item as index 2, not 5, while position "1"
        // merges the item into the second button.
        if (changeBtns != null && changeBtns.size() > 0){
            for (TitleBarButtonItem item : changeBtns){
                // The item is fully converted into a BtnBean, but that conversion is used only in
                // the append branch; merged items are rebuilt from the merged tree.
                String json = GsonUtil.getGson().toJson(item);
                NavigationConfig.BtnBean itemToUpdate = GsonUtil.getGson().fromJson(json,NavigationConfig.BtnBean.class);
                if (!TextUtils.isEmpty(item.getPosition())){
                    int position = Integer.parseInt(item.getPosition());
                    int size = srcBtns.size();
                    if (position >= size){
                        srcBtns.add(itemToUpdate);
                    }else if (position < size){
                        //由于想支持传一部分内容进来,而不是原NavigationConfig.BtnBean对象的全部属性,所以这里使用json相关合并
                        NavigationConfig.BtnBean oldItem = srcBtns.get(position);
                        // The old button is serialized first and the new item second, so
                        // extendJsonObject receives the existing values as its base.
                        JsonObject oldItemObj = GsonUtil.getGson().toJsonTree(oldItem).getAsJsonObject();
                        JsonObject newItemObj = GsonUtil.getGson().toJsonTree(item).getAsJsonObject();
                        try {
                            GsonUtil.extendJsonObject(oldItemObj,newItemObj);
                            // The merged result replaces the entry at the same index, so the order
                            // of the other buttons is kept.
                            srcBtns.set(position,GsonUtil.getGson().fromJson(oldItemObj,NavigationConfig.BtnBean.class));
                        } catch (GsonUtil.JsonObjectExtensionConflictException e) {
                            // On a conflict the old button stays as it was and the loop moves on
                            // to the next item.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void deleteButton(TitleBarIndexBean titleBarIndexBean) {
        // Only the two known modes are logged, but the call below is made for any mode; there, an
        // unknown mode changes nothing.
        if(TextUtils.equals(titleBarIndexBean.getMode(), LEAD_MODE)){
            BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "left", titleBarIndexBean, "DEFINE_BRIDGE");
        } else if(TextUtils.equals(titleBarIndexBean.getMode(), TAIL_MODE)){
            BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "right", titleBarIndexBean, "DEFINE_BRIDGE");
        }
        deleteButton(titleBarIndexBean.getMode(),titleBarIndexBean.getPosition());
    }

    @Override
    public void deleteButton(String mode, String position){
        NavigationConfig config = mAppbar.getConfig();
        if (TextUtils.equals(mode,LEAD_MODE)){
            NavigationConfig.LeadMode leadMode = config.getLeadMode();
            List<NavigationConfig.BtnBean> btns = leadMode.getBtn();
            // Nothing happens when the side has no list, the list is empty, or no position was
            // given.
            if (btns != null && btns.size() > 0 && !TextUtils.isEmpty(position)){
                int pos = Integer.parseInt(position);
                // Positions at or beyond the end are ignored. Example: with 3 buttons, "3" does
                // nothing, while "0" removes the first button and shifts the other two down.
                if (pos < btns.size()){
                    btns.remove(pos);
                    leadMode.setBtn(btns);
                    config.setLeadMode(leadMode);
                    // The app bar is refreshed only when a button was actually removed.
                    mAppbar.updateConfig(config);
                }
            }
        }else if (TextUtils.equals(mode,TAIL_MODE)){
            NavigationConfig.TailMode tailMode = config.getTailMode();
            List<NavigationConfig.BtnBean> btns = tailMode.getBtn();
            if (btns != null && btns.size() > 0 && !TextUtils.isEmpty(position)){
                int pos = Integer.parseInt(position);
                if (pos < btns.size()){
                    btns.remove(pos);
                    tailMode.setBtn(btns);
                    config.setTailMode(tailMode);
                    mAppbar.updateConfig(config);
                }
            }
        }
    }

    @Override
    public void changeTitleStyle(TitleBarStyleBean styleBean) {
        // The tracking point is recorded before the null check, so even a null style bean is
        // logged.
        BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "center", styleBean, "DEFINE_BRIDGE");
        NavigationConfig config = mAppbar.getConfig();
        if (styleBean != null) {
            // Style fields are merged at the root of the whole serialized config rather than into
            // one mode, and the result is a new config object.
            JsonObject cycleModeObj = GsonUtil.getGson().toJsonTree(config).getAsJsonObject();
            JsonObject styleBeanObj = GsonUtil.getGson().toJsonTree(styleBean).getAsJsonObject();
            try {
                GsonUtil.extendJsonObject(cycleModeObj,styleBeanObj);
                NavigationConfig newConfig = GsonUtil.getGson().fromJson(cycleModeObj,NavigationConfig.class);
                mAppbar.updateConfig(newConfig);
            } catch (GsonUtil.JsonObjectExtensionConflictException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void changeTitle(TitleBarCenter titleBarCenter) {
        BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "center", titleBarCenter, "DEFINE_BRIDGE");
        NavigationConfig config = mAppbar.getConfig();
        NavigationConfig.CenterMode centerMode = config.getCenterMode();
        // When the current center is not of type "title" and the request gives no type, the
        // incoming text is cleared before merging, so a text-only change is not applied to a
        // non-title center.
        if (!TextUtils.equals("title",centerMode.getType()) && TextUtils.isEmpty(titleBarCenter.getType())){
            titleBarCenter.setText(null);
        }
        // The merge here covers only the center mode; the rest of the config object is kept and
        // receives the rebuilt center mode.
        JsonObject cycleModeObj = GsonUtil.getGson().toJsonTree(centerMode).getAsJsonObject();
        JsonObject beanObj = GsonUtil.getGson().toJsonTree(titleBarCenter).getAsJsonObject();
        try {
            GsonUtil.extendJsonObject(cycleModeObj,beanObj);
            NavigationConfig.CenterMode newCenterMode = GsonUtil.getGson().fromJson(cycleModeObj,NavigationConfig.CenterMode.class);
            config.setCenterMode(newCenterMode);
            mAppbar.updateConfig(config);
        } catch (GsonUtil.JsonObjectExtensionConflictException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pageStart() {
        // Shows the app bar's progress when loading starts; finish and error both hide it.
        mAppbar.showProgress();
    }

    @Override
    public void pageFinish() {
        mAppbar.hideProgress();
    }

    @Override
    public void pageError() {
        mAppbar.hideProgress();
    }

    @Override
    public void updateNavigationConfig(Map map) {
        // A null or empty map is ignored. Otherwise the map's keys are merged at the root of the
        // serialized config, the same way as changeTitleStyle.
        if (map != null && map.size() > 0) {
            NavigationConfig config = mAppbar.getConfig();
            JsonObject cycleModeObj = GsonUtil.getGson().toJsonTree(config).getAsJsonObject();
            JsonObject beanObj = GsonUtil.getGson().toJsonTree(map).getAsJsonObject();
            try {
                GsonUtil.extendJsonObject(cycleModeObj,beanObj);
                NavigationConfig newConfig = GsonUtil.getGson().fromJson(cycleModeObj,NavigationConfig.class);
                mAppbar.updateConfig(newConfig);
            } catch (GsonUtil.JsonObjectExtensionConflictException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pageProgress(int progress) {
        // The progress value is passed to the app bar unchanged.
        mAppbar.setProgress(progress);
    }
}
