/*
 * Drives the bottom "more" sheet of a web fragment, a popup whose lower row lists more-menu items
 * and whose upper row lists share items. Callers pass items through onShowMoreLayout or
 * onShowShareLayout. Both store the lists in fields and call showPopWindow, which builds the popup
 * and its two adapters once, then refreshes their data and shows it. Clicking a more item either
 * reloads the fragment or sends moreActionBridge with the item's id. Clicking a share item is
 * handed to the listener held by the current ShareAdapterItem.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget;

import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareAdapterItem;
import com.lanvitor.android.jarvis.webview.bridge.widget.popwindow.BottomMoreSheetPopWindow;
import com.lanvitor.android.jarvis.webview.bridge.widget.popwindow.MoreMenuAdapter;
import com.lanvitor.android.jarvis.webview.bridge.widget.popwindow.OnItemClickListener;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UIDelegate {
    /**
     * Id of the default refresh item; a caller's own more item with id 32767 would also trigger a
     * reload instead of moreActionBridge.
     */
    private static final int ID_REFRESH = Short.MAX_VALUE;
    private static final String MORE_ACTION_BRIDGE = "moreActionBridge";
    private JarvisWebviewFragment mFragment;
    /**
     * The lists persist between calls, so onShowShareLayout reuses more items set earlier, and
     * onShowMoreLayout keeps any earlier share items.
     */
    private List<MenuItem> mMoreItems;
    private List<MenuItem> mShareItems;
    private BottomMoreSheetPopWindow mMorePopWindow;
    private MoreMenuAdapter mMoreMenuAdapter;
    private MoreMenuAdapter mShareMenuAdapter;
    private ShareAdapterItem mShareAdapterItem;
    private LoadImageListener mLoadImageListener;

    public UIDelegate(JarvisWebviewFragment fragment) {
        this.mFragment = fragment;
    }

    public void onShowMoreLayout(List<MenuItem> menuItems, LoadImageListener imageListener) {
        this.mMoreItems = menuItems;
        this.mLoadImageListener = imageListener;
        showPopWindow();
    }

    public void onShowShareLayout(ShareAdapterItem adapterItem) {
        // adapterItem must not be null, since its list and listener are read without a check.
        this.mShareItems = adapterItem.getShareItemList();
        //如果分享item存在，但是更多item不存在，加入缺省的刷新item
        if (mMoreItems == null || mMoreItems.size() <= 0) {
            // addRefreshItem returns null when the fragment has no config, which leaves mMoreItems
            // null so the lower row is not updated.
            this.mMoreItems = addRefreshItem();
        }
        this.mShareAdapterItem = adapterItem;
        showPopWindow();
    }

    private void showPopWindow() {
        if (mMorePopWindow == null) {
            //为空时创建PopWindow并设置它的属性
            mMoreMenuAdapter = new MoreMenuAdapter(mFragment.getActivity());
            mShareMenuAdapter = new MoreMenuAdapter(mFragment.getActivity());
            mMorePopWindow = new BottomMoreSheetPopWindow.Builder(mFragment.getActivity())
                    .setDownAdapter(mMoreMenuAdapter)
                    .setUpAdapter(mShareMenuAdapter)
                    .create();
            // Listeners are attached only once, when the popup is created. They read
            // mShareAdapterItem and the adapters at click time, so later calls with new data need
            // no re-binding.
            mMoreMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter maps the clicked position to the item's menu id, and that id
                    // decides between reload and the bridge in clickMoreItem.
                    int id = mMoreMenuAdapter.getMenuId(position);
                    clickMoreItem(id);
                    mMorePopWindow.dismiss();
                }
            });
            mShareMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mShareAdapterItem == null) {
                        return;
                    }
                    OnShareItemClickListener shareItemClickListener = mShareAdapterItem.getListener();
                    if (shareItemClickListener == null) {
                        return;
                    }
                    // The position indexes the current ShareAdapterItem's list, which is the same
                    // list the last onShowShareLayout call gave the upper adapter.
                    MenuItem menuItem = mShareAdapterItem.getShareItemList().get(position);
                    shareItemClickListener.onItemClick(menuItem, position);
                    mMorePopWindow.dismiss();
                }
            });
        }
        //设置数据:如果设置了图片加载监听器，就交给它去加载
        if (mLoadImageListener != null) {
            // A null listener leaves whatever listener the adapter already had.
            mMoreMenuAdapter.setLoadImageListener(mLoadImageListener);
        }
        // A null list skips the update, so that adapter keeps showing its earlier data.
        if (mMoreItems != null) {
            mMoreMenuAdapter.setDatas(mMoreItems);
        }
        if (mShareItems != null) {
            mShareMenuAdapter.setDatas(mShareItems);
        }
        mMorePopWindow.show();
    }

    /**
     * 点击更多, 触发重新加载页面或者调用moreActionBridge
     *
     * @param menuId 默认menuId=Short.Max_VALUE时,重新加载页面，其他的调用moreActionBridge
     */
    private void clickMoreItem(int menuId) {
        if (menuId == ID_REFRESH) {
            mFragment.reload();
        } else {
            // The map carries the clicked id under "id"; for example, clicking item 5 sends
            // moreActionBridge with {id=5}.
            Map<String, Object> map = new HashMap<>();
            map.put("id", menuId);
            BridgeProcessor.getInstance().sendBridge(MORE_ACTION_BRIDGE, map);
        }
        LogUtil.instance().d("Click MoreItem" + ": " + MORE_ACTION_BRIDGE + "  id:" + menuId);
    }

    private List<MenuItem> addRefreshItem() {
        // Stays null rather than becoming an empty list when the fragment has no config.
        List<MenuItem> menuItemList = null;
        if (mFragment.getJarvisWebviewConfig() != null) {
            menuItemList = new ArrayList<>();
            menuItemList.add(new MenuItem(ID_REFRESH, "刷新", mFragment.getJarvisWebviewConfig().getRefreshIcon()));
        }
        return menuItemList;
    }

    /**
     * Lets the caller load item icons from an address into an ImageView; it is given to the more
     * adapter only, not to the share adapter.
     */
    public interface LoadImageListener {
        void loadImage(ImageView imageView, String imageAddr);
    }
}
