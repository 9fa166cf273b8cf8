/*
 * Drives the home screen: a grid of top entries, a grid of agent or commission entries with
 * pending counts, a target section and an unread-message count. On start, loadData either sends
 * the user to the login screen, or asks for a token refresh when expiry is under 48 hours away, or
 * calls loadApiData directly. A successful refresh caches the new login response and then calls
 * loadApiData as well. loadApiData requests role permissions; that observer caches them and calls
 * setData, which fills both adapters from the cache and starts the agent-count and store-goal
 * requests. Pull-to-refresh and an account switch reuse loadApiData.
 */
package com.renrarix.saas.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebStorage
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.renrarix.baselibrary.util.LogUtils
import com.lanvitor.apps.destiny.utils.TimeUtil
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseFragment
import com.renrarix.saas.app.eventViewModel
import com.renrarix.saas.app.ext.init
import com.renrarix.saas.app.ext.loadList
import com.renrarix.saas.app.ext.parseState
import com.renrarix.saas.app.network.NetworkApi
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.data.model.bean.AgentCountResponse
import com.renrarix.saas.data.model.bean.RolePermissionsResponse
import com.renrarix.saas.data.model.enums.PermissionType
import com.renrarix.saas.databinding.FragmentHomeBinding
import com.renrarix.saas.router.RouteSender
import com.renrarix.saas.ui.activity.login.LoginActivity
import com.renrarix.saas.ui.activity.message.MessageTypeListActivity
import com.renrarix.saas.ui.activity.search.SearchOrderActivity
import com.renrarix.saas.ui.adapter.IndexTopAdapter
import com.renrarix.saas.viewmodel.request.ReqUserViewModel
import com.renrarix.saas.viewmodel.state.HomeViewModel
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.empty_auto as view_top_null
import kotlinx.android.synthetic.main.fragment_home.empty_order as rl_input

class HomeFragment : BaseFragment<HomeViewModel, FragmentHomeBinding>() {
    /**
     * Allows at most one refresh request per fragment instance; once it is set, later loadData
     * calls always go straight to loadApiData.
     */
    private var hasRefreshToken = false
    /**
     * topAdapter feeds the rl_input grid, and topAdapter2 feeds rv_agent; setCount writes its
     * badge counts into the items of topAdapter2.
     */
    private val topAdapter by lazy { IndexTopAdapter(arrayListOf()) }
    private val topAdapter2 by lazy { IndexTopAdapter(arrayListOf()) }

    //viewmodel
    private val requestUserViewModel: ReqUserViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        //绑定当前VM
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()

        rl_input.init(GridLayoutManager(context, 4), topAdapter)

        rv_agent.init(GridLayoutManager(context, 3), topAdapter2)

        swipeRefresh.init {
            loadApiData()
        }
        // Each item's resourcesCode is mapped through PermissionType.byType, and that entry's path
        // decides where toUrl navigates.
        topAdapter.setOnItemClickListener { _, _, position ->
            val response = topAdapter.data[position] as RolePermissionsResponse
            toUrl(PermissionType.byType(response.resourcesCode).path,response.menuPath)
        }
        topAdapter2.setOnItemClickListener { _, _, position ->
            val response = topAdapter2.data[position] as RolePermissionsResponse
            toUrl(PermissionType.byType(response.resourcesCode).path,response.menuPath)
        }
    }

    //本地路由跳转和跳到web
    private fun toUrl(tourl:String,mPath:String) {
        // A path that does not start with "http" is opened as a route as it is; for one that does,
        // the item's menuPath is opened instead.
        if(!tourl.startsWith("http")){
            RouteSender.getInstance().openVebView(activity, tourl)
        }else{
            RouteSender.getInstance().openVebView(activity, mPath)
        }
    }

    override fun onResume() {
        // Counts are requested again on every resume, but only while the agent grid is visible;
        // the result reaches setCount through the count observer.
        if(rv_agent.visibility==View.VISIBLE)requestUserViewModel.getAgentCount()
        super.onResume()
    }

    override fun initData() {
        loadData()
    }

    override fun createObserver() {
        requestUserViewModel.getRefreshToken().observe(this) { resultState ->
            parseState(resultState, {
                LogUtils.debugInfo("首页刷新token了------")
                // The new login response and the current user are written to the cache before
                // loadApiData runs, so the permission request starts only after the cache is
                // updated.
                CacheUtil.setLoginRsp(it, false)
                CacheUtil.addUser(CacheUtil.getUser(), false)
                loadApiData()
            }, {
                toast(it.errorMsg)
            })
        }
        //主页角色信息
        requestUserViewModel.getRpResult().observe(this) { resultState ->
            parseState(resultState, {
                CacheUtil.saveRolePermissions(it)
                setData()
            }, {
                toast(it.errorMsg)
                // setData, which normally stops the spinner, does not run on failure, so it is
                // stopped here.
                swipeRefresh.isRefreshing = false
            })
        }
        //未读及待办数量
        requestUserViewModel.getCountResult().observe(this) { resultState ->
            parseState(resultState, {
                setCount(it)
            }, {
                toast(it.errorMsg)
            })
        }
        //目标信息
        requestUserViewModel.getStoreGoalResult().observe(this) { resultState ->
            parseState(resultState, {
                mViewModel.setStoreGoal(it)
            }, {
                // A failed goal request resets the target values rather than leaving earlier ones
                // in place.
                mViewModel.setNullStoreGoal()
            })
        }
        //切换账号刷新接口
        eventViewModel.changeAccount.observeInFragment(this) {
            // Only a true event resets the default data and reloads; false is ignored.
            if(it){
                mViewModel.setDefaultData()
                loadApiData()
            }
        }
    }
    /**
     * The unread count goes to the view model, and each agent item is matched by resourcesCode to
     * one pending count. For example, an approveWaitCount of 3 sets count 3 on the
     * commissionApprove item, and items with other codes keep their old count.
     */
    fun setCount(res: AgentCountResponse) {
        mViewModel.count.set(res.unreadCount)
        topAdapter2.data.forEach {
            when (it.resourcesCode) {
                PermissionType.commissionApprove.type -> it.count = res.approveWaitCount
                PermissionType.commissionPayment.type -> it.count = res.purchaseWaitCount
                PermissionType.commissionReceipt.type -> it.count = res.saleWaitCount
            }
        }
        topAdapter2.notifyDataSetChanged()
    }

    inner class ProxyClick {
        fun toMessageList() {
            activity?.startActivity(Intent(activity, MessageTypeListActivity::class.java))
        }

        fun homeToSearch() {
            activity?.startActivity(Intent(activity, SearchOrderActivity::class.java))
        }
    }

    override fun layoutId(): Int = R.layout.fragment_home

    fun loadApiData() {
        requestUserViewModel.getRolePermissions()
    }

    private fun loadData() {
        if (!CacheUtil.isLogin()) {
            activity?.startActivity(Intent(activity, LoginActivity::class.java))
            activity?.finish()
        } else {
            mViewModel?.setDefaultData()
            val loginRsp = CacheUtil.getLoginRsp(false)
            // Expiration is either a date string containing "-", which is completed by getData and
            // parsed by TimeUtil, or a numeric string that is read directly as milliseconds.
            val timeOut =
                if (loginRsp.expiration.contains("-"))
                    TimeUtil.getTimeStamp(getData(loginRsp.expiration))
                else
                    loginRsp.expiration.toLong()
            LogUtils.debugInfo(" ---- \n\n timeOut --- ${loginRsp.expiration}  $timeOut  \n ---- \n ")
            // 172800000 ms is 48 hours. Expiry 100 hours ahead gives 360000000, so permissions
            // load directly. An expired token gives a negative gap, which also triggers a refresh.
            // In the refresh branch, data is loaded only if the refresh succeeds.
            if (hasRefreshToken == false && (timeOut - System.currentTimeMillis()) < 172800000){
                // 距离过期不足48小时时刷新token
                requestUserViewModel.refreshToken()
                hasRefreshToken = true
            }else{
                loadApiData()
            }
        }
    }
    /**
     * A date-only value gets " 00:00:00" appended; a value that already contains a space is
     * returned unchanged.
     */
    private fun getData(data:String):String{
        return if(data.contains(" ")) data else "$data 00:00:00"
    }
    fun setData() {
        rv_agent.removeAllViews()
        var hasTarget = false
        // The target section depends only on whether any index permission maps to indexTargetRate.
        CacheUtil.getRPList(PermissionType.index.type)?.forEach {
            if (PermissionType.byType(it.resourcesCode) == PermissionType.indexTargetRate) {
                hasTarget = true
            }
        }
        val agentList = arrayListOf<RolePermissionsResponse>()
        CacheUtil.getRPList(PermissionType.topCommission.type)?.forEach {
            // Entries whose code maps to NullPermission are dropped, so they never get a grid
            // cell.
            if(PermissionType.byType(it.resourcesCode) != PermissionType.NullPermission)agentList.add(it)
        }
        // The agent count is requested only when at least one agent entry exists.
        if (agentList.size > 0) {
            loadList(agentList, topAdapter2, rv_agent)
            requestUserViewModel.getAgentCount()
        }
        mViewModel.hasAgent.set(if (agentList.size > 0) true else false)
        rl_input.removeAllViews()
        val tmp = arrayListOf<RolePermissionsResponse>()
        CacheUtil.getRPList(PermissionType.indexTop.type)?.forEach {
            if(PermissionType.byType(it.resourcesCode) != PermissionType.NullPermission)tmp.add(it)
        }
        loadList(tmp, topAdapter, rv_agent)
        // Exactly five entries use five columns; any other count, such as 4 or 6, uses four.
        if (tmp.size == 5) {
            rl_input.layoutManager = GridLayoutManager(context, 5)
        } else {
            rl_input.layoutManager = GridLayoutManager(context, 4)
        }
        // With both lists empty, both views are hidden. With only agent entries, view_top_null is
        // shown instead of rl_input. Any top entry shows rl_input.
        if(tmp.size==0&&agentList.size==0){
            view_top_null.visibility=View.GONE
            rl_input.visibility=View.GONE
        }else if(tmp.size==0&&agentList.size>0){
            view_top_null.visibility=View.VISIBLE
            rl_input.visibility=View.GONE
        }else if(tmp.size>0){
            view_top_null.visibility=View.GONE
            rl_input.visibility=View.VISIBLE
        }
        // The store goal is requested only when the target permission exists; otherwise the target
        // views stay hidden.
        if (hasTarget) {
            tv_home_target.visibility = View.VISIBLE
            ll_target.visibility = View.VISIBLE
            requestUserViewModel.getStoreGoal()
        } else {
            tv_home_target.visibility = View.GONE
            ll_target.visibility = View.GONE
        }
        swipeRefresh.isRefreshing = false
        // 首页接口调用完成清除webview的缓存数据
        NetworkApi.INSTANCE.cookieJar.clear()
        WebStorage.getInstance().deleteAllData()
    }
}
