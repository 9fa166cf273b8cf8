/*
 * Shows search results in an embedded web view. newInstance packs a type and a keyword into the
 * arguments. initView reads them back and picks the purchase page for type 1 or the sale page
 * otherwise. It then finds the child web view fragment and passes control to initTower, which
 * registers the bridges and makes the first load. After that, each searchChangeStr event replaces
 * the keyword and forces a reload of the same page.
 */
package com.renrarix.saas.ui.fragment.search

import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.ModuleHandlerBridgeImp
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.OpenVCBridgeImp
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.UserBridgeImpl
import com.lanvitor.apps.cloud.webview.bridgeImp.basic.WebVCBridgeImp
import com.lanvitor.apps.cloud.webview.bridgeImp.img.BrowseImgBridgeImp
import com.lanvitor.apps.cloud.webview.bridgeImp.img.CaptureImgBridgeImp
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge
import com.renrarix.baselibrary.util.LogUtils
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseFragment
import com.renrarix.saas.app.eventViewModel
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.databinding.FragmentSearchListBinding
import com.renrarix.saas.viewmodel.state.SearchListViewModel

class SearchListFragment : BaseFragment<SearchListViewModel, FragmentSearchListBinding>() {

    companion object {
        /**
         * Values go into the arguments Bundle so that initView can read them back.
         */
        fun newInstance(type: Int, keyword: String): SearchListFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putString("keyword", keyword)
            val fragment = SearchListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Child web view fragment found in the layout by id tower. initView assigns it before
     * initTower or the observer use it.
     */
    private lateinit var tower: BasicWebViewFragment

    private lateinit var loadUrl: String
    /**
     * The timestamp is taken once, when the fragment is built, so every load from this instance
     * reuses the same t value. The keyword is URL-encoded and appended at the end.
     */
    private val saleUrl =
        "${CacheUtil.HOST_H5}/orderSales/AppSearch?t=${System.currentTimeMillis()}&keyWord="
    private val purchaseUrl =
        "${CacheUtil.HOST_H5}/orderPurchase/AppSearch?t=${System.currentTimeMillis()}&keyWord="

    /**
     * Stays 1 when there are no arguments. If arguments exist but lack a type key, getInt returns
     * 0, which selects the sale page.
     */
    var type = 1
    private var keyword = ""

    override fun layoutId() = R.layout.fragment_search_list

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing keyword becomes an empty string, so the first URL ends in keyWord= with no
            // value.
            keyword = it.getString("keyword") ?: ""
            type = it.getInt("type")
        }
        // For example, type 1 gives HOST_H5 + /orderPurchase/AppSearch?t=<time>&keyWord=, and type
        // 2 gives the /orderSales page. The encoded keyword is appended later.
        loadUrl = if (type == 1) purchaseUrl else saleUrl

        //绑定布局
        mDatabind.vm = mViewModel

        // The cast throws if the view with id tower is not a BasicWebViewFragment.
        tower =
            childFragmentManager.findFragmentById(R.id.tower) as BasicWebViewFragment
        tower?.useDefaultUIBridge()
        initTower()


    }

    override fun createObserver() {
        // Each new search string replaces keyword and forces a reload. Uri.encode turns a keyword
        // such as "a b" into "a%20b" before it is appended. The log line shows the keyword
        // unencoded.
        eventViewModel.searchChangeStr.observeInFragment(this) { change ->
            keyword = change
            tower?.loadUrlForce(loadUrl + Uri.encode(change))
            LogUtils.debugInfo("loadurl ------ \n ${loadUrl}${keyword} \n")

        }

    }


    /**
     * Subscribes a page bridge whose callbacks do nothing. Next come the module, controller, web
     * page, user and both image bridges, and only then the first load, so every bridge is
     * registered before the page starts.
     */
    private fun initTower() {
        tower?.subscribeBridge(object : PageBridge {
            override fun onPageStarted(progressBar: ProgressBar, url: String) {}
            override fun onPageFinished(progressBar: ProgressBar, url: String) {}
            override fun onPageProgress(progressBar: ProgressBar, progress: Int) {}
            override fun onPageError(
                progressBar: ProgressBar,
                failingUrl: String,
                errorCode: Int,
                description: String
            ) {
            }
        })
        tower?.subscribeBridge(ModuleHandlerBridgeImp())
        tower?.subscribeBridge(OpenVCBridgeImp())
        tower?.subscribeBridge(WebVCBridgeImp())
        // The user bridge and the image-capture bridge both receive the hosting activity.
        tower?.subscribeBridge(UserBridgeImpl(activity))
        tower?.subscribeBridge(BrowseImgBridgeImp())
        tower?.subscribeBridge(CaptureImgBridgeImp(activity))

        tower?.loadUrl(loadUrl + Uri.encode(keyword))
        LogUtils.debugInfo("loadurl ---111------ \n ${loadUrl}${keyword} \n")

    }

}
