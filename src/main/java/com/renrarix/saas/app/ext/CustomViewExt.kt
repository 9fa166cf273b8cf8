/*
 * Extension helpers that wire list and paging widgets together: LoadSir status layers over a view,
 * RecyclerView, SwipeRefreshLayout and ViewPager2 setup, the SwipeRecyclerView load-more footer,
 * and MagicIndicator tabs. loadListData is where a page result in ListDataUiState reaches the
 * screen. It stops the refresh spinner, updates the footer, and then either fills the adapter or
 * switches the LoadSir layer. loadList and loadUserList do the same for lists fetched in one
 * piece, which never have another page.
 */
package com.renrarix.saas.app.ext

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.renrarix.saas.R
import com.renrarix.saas.app.network.stateCallback.ListDataUiState
import com.renrarix.saas.app.util.EmptyCallback
import com.renrarix.saas.app.util.ErrorCallback
import com.renrarix.saas.app.util.LoadingCallback
import com.renrarix.saas.app.weight.DefineLoadMoreView
import com.renrarix.saas.data.model.bean.RolePermissionsResponse
import com.renrarix.saas.data.model.bean.User
import com.renrarix.saas.ui.adapter.AccountInfoAdapter
import com.renrarix.saas.ui.adapter.IndexTopAdapter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Puts a LoadSir status layer (loading / empty / error pages) over this view; a tap on the error
 * or empty page calls callback.
 */
fun View.loadServiceInit(callback: () -> Unit): LoadService<Any> {
    // register wraps this view in a LoadSir container. The returned service switches what that
    // container shows, and the lambda is its reload listener.
    val loadsir = LoadSir.getDefault().register(this) {
        callback()
    }
    // The service starts on the wrapped content itself, so nothing covers the view until a state
    // is set.
    loadsir.showSuccess()
    return loadsir
}

fun LoadService<*>.showLoading() {
    showCallback(LoadingCallback::class.java)
}

fun LoadService<*>.showEmpty() {
    showCallback(EmptyCallback::class.java)
}

fun LoadService<*>.showError(message: String = "") {
    // setCallBack edits the error page's view before it shows, writing message into error_text.
    // The empty default blanks that text.
    setCallBack(ErrorCallback::class.java) { _, view ->
        view.findViewById<TextView>(R.id.error_text)?.text = message
    }
    showCallback(ErrorCallback::class.java)
}

/**
 * Sets the layout manager, adapter and nested scrolling in one chain and returns the list for
 * further calls. isScroll = false turns nested scrolling off.
 */
fun <T : RecyclerView> T.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): T {
    layoutManager = layoutManger
    // This holds only if the list's own bounds do not depend on how many items the adapter has.
    setHasFixedSize(true)
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    return this
}

/**
 * Adds the load-more footer; listener is called when the list is scrolled to its end.
 */
fun SwipeRecyclerView.initFooter(loadMoreListener: SwipeRecyclerView.LoadMoreListener): DefineLoadMoreView {
    val footerView = DefineLoadMoreView(context)
    // The footer is added as a footer item and also registered as the LoadMoreView, so
    // SwipeRecyclerView itself switches its onLoading, onLoadFinish and onLoadError states.
    addFooterView(footerView)
    setLoadMoreView(footerView)
    setLoadMoreListener(loadMoreListener)
    return footerView
}

fun SwipeRefreshLayout.init(onRefreshListener: () -> Unit) {
    // Only one colour is given, so the refresh spinner stays in the accent colour.
    setColorSchemeColors(ContextCompat.getColor(context, R.color.accent))
    setOnRefreshListener { onRefreshListener() }
}

fun ViewPager2.init(
    activity: FragmentActivity,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    // Each page is the fragment at that position in the list, and the page count follows
    // fragments.size.
    adapter = object : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
    return this
}

/**
 * Tab titles for viewPager: a tap selects its page, and paging moves the selected title.
 */
fun MagicIndicator.bindViewPager2(viewPager: ViewPager2, mStringList: List<String>) {
    val commonNavigator = CommonNavigator(context)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int = mStringList.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return SimplePagerTitleView(context).apply {
                text = mStringList[index]
                textSize = 15f
                normalColor = ContextCompat.getColor(context, R.color.gray)
                selectedColor = ContextCompat.getColor(context, R.color.accent)
                // A title tap changes viewPager's page. The page callback registered below then
                // moves the highlight.
                setOnClickListener { viewPager.currentItem = index }
            }
        }

        // A LinePagerIndicator with default settings draws the line under the selected title.
        override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context)
    }
    navigator = commonNavigator
    // Each ViewPager2 page event is passed on to the indicator. This is what moves the line and
    // the selected title, both during a swipe and after a title tap.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            this@bindViewPager2.onPageSelected(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@bindViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            this@bindViewPager2.onPageScrollStateChanged(state)
        }
    })
}

/**
 * Shows one loaded page: a refresh replaces the rows, a later page is appended; failures show the
 * error page (refresh) or the footer's error (later page).
 */
fun <T> ListDataUiState<T>.loadListData(
    baseQuickAdapter: BaseQuickAdapter<T, *>,
    loadService: LoadService<*>,
    recyclerView: SwipeRecyclerView,
    swipeRefreshLayout: SwipeRefreshLayout
) {
    // The refresh spinner stops on every outcome, success or failure.
    swipeRefreshLayout.isRefreshing = false
    // The footer is told whether the list is empty and whether another page exists before the rows
    // change.
    recyclerView.loadMoreFinish(isEmpty, hasMore)
    if (isSuccess) {
        when {
            // isFirstEmpty is checked before isRefresh. An empty first page therefore shows the
            // empty status page and leaves the adapter rows unchanged.
            isFirstEmpty -> loadService.showEmpty()
            isRefresh -> {
                // setList replaces every row, so a refresh drops earlier pages. addData below
                // appends a later page to the end.
                baseQuickAdapter.setList(listData)
                loadService.showSuccess()
            }
            else -> {
                baseQuickAdapter.addData(listData)
                loadService.showSuccess()
            }
        }
    } else {
        // A failed refresh covers the list with the error page. A failed later page keeps the
        // loaded rows and puts errMessage in the footer, with error code 0.
        if (isRefresh) loadService.showError(errMessage) else recyclerView.loadMoreError(0, errMessage)
    }
}

/**
 * Shows a whole (unpaged) list: the rows are replaced and the list reports no further pages.
 */
fun loadList(list: ArrayList<RolePermissionsResponse>, adapter: IndexTopAdapter, recyclerView: SwipeRecyclerView) {
    adapter.setList(list)
    // hasMore is always false here, so the footer goes to its end state. It reports dataEmpty as
    // true for an empty list.
    recyclerView.loadMoreFinish(list.isEmpty(), false)
}

fun loadUserList(list: ArrayList<User>, adapter: AccountInfoAdapter, recyclerView: SwipeRecyclerView) {
    adapter.setList(list)
    recyclerView.loadMoreFinish(list.isEmpty(), false)
}

/**
 * Item animation of a list: mode 0 shows rows without animation.
 */
fun setAdapterAnimation(adapter: BaseQuickAdapter<*, *>, mode: Int) {
    // Any non-zero mode only turns animation on. The mode's value does not choose an animation
    // type.
    adapter.animationEnable = mode != 0
}
