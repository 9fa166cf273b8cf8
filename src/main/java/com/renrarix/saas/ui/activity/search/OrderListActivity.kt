package com.renrarix.saas.ui.activity.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.eventViewModel
import com.renrarix.saas.app.ext.bindViewPager2
import com.renrarix.saas.app.ext.init
import com.renrarix.saas.app.ext.parseState
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.databinding.ActivityOrderListBinding
import com.renrarix.saas.ui.fragment.search.SearchListFragment
import com.renrarix.saas.viewmodel.state.OrderListViewModel
import kotlinx.android.synthetic.main.activity_order_list.*

class OrderListActivity : BaseActivity<OrderListViewModel, ActivityOrderListBinding>() {

    private lateinit var searchStr: String
    // Index 0 is purchase and 1 is sales; the count observers overwrite these titles by index, so
    // the order must match the fragments added below.
    var mDataList = arrayListOf("采购订单", "销售订单")
    private val fragments = ArrayList<Fragment>()

    companion object {
        fun newInstance(searchStr: String, activity: Activity) {
            val intent = Intent(activity, OrderListActivity::class.java)
            intent.putExtra("searchStr", searchStr)
            activity.startActivity(intent)
        }
    }

    override fun layoutId(): Int = R.layout.activity_order_list

    override fun initView(savedInstanceState: Bundle?) {
        var intent = getIntent()
        // If the extra is absent, searchStr stays uninitialized and the set call below would
        // throw.
        if (intent != null) {
            searchStr = intent.getStringExtra("searchStr")
        }

        mDatabind.vm = mViewModel
        //绑定 Click
        mDatabind.click = ProxyClick()
        mViewModel.searchStr.set(searchStr)
        //配置ViewPager2+Fragment
        view_pager.init(this, fragments)
        magic_indicator.bindViewPager2(view_pager, mDataList)
        fragments.add(SearchListFragment.newInstance( 1, searchStr))
        fragments.add(SearchListFragment.newInstance( 2, searchStr))
        // Keeping both pages alive lets each fragment receive searchChangeStr updates even when it
        // is off screen.
        view_pager.offscreenPageLimit = fragments.size


        et_content.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch()
                true
            } else false
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the counts and both lists load from
        // whatever the search box holds.
        startSearch()

    }

    private fun startSearch() {
        val searchStr = et_content.text
            .toString()
        CacheUtil.saveSearchText(searchStr)
        eventViewModel.searchChangeStr.value = searchStr
        mViewModel.getPurchaseCount(searchStr)
        mViewModel.getSaleCount(searchStr)
    }

    //点击事件
    inner class ProxyClick {
        fun search() {
            startSearch()
        }
    }

    override fun createObserver() {
        mViewModel.salesCount.observe(this) {
            parseState(it, {
                // For example, a total of 3 turns this tab title into "销售订单(3)"; the error branch
                // leaves the title unchanged.
                mDataList[1] = "销售订单(${it.total})"
                magic_indicator.navigator.notifyDataSetChanged()
            }, {

            })
        }

        mViewModel.purchaseCount.observe(this) {
            parseState(it, {
                mDataList[0] = "采购订单(${it.total})"
                magic_indicator.navigator.notifyDataSetChanged()
            }, {

            })
        }
    }


}
