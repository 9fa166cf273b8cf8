package com.renrarix.saas.ui.activity.message

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.kingja.loadsir.core.LoadService
import com.renrarix.baselibrary.ext.view.clickNoRepeat
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.ext.init
import com.renrarix.saas.app.ext.loadServiceInit
import com.renrarix.saas.app.ext.showEmpty
import com.renrarix.saas.app.ext.showError
import com.renrarix.saas.app.ext.showLoading
import com.renrarix.saas.databinding.ActivityMessageTypeListBinding
import com.renrarix.saas.ui.adapter.MessageTypeAdapter
import com.renrarix.saas.viewmodel.request.ReqMsgViewModel
import com.renrarix.saas.viewmodel.state.MessageListTypeViewModel
import kotlinx.android.synthetic.main.activity_message_type_list.*

// 消息类型列表页面
class MessageTypeListActivity : BaseActivity<MessageListTypeViewModel, ActivityMessageTypeListBinding>() {
    // Assigned in initView before any call that shows a state; the retry lambda reads it only
    // later, after the assignment has completed.
    private lateinit var loadsir: LoadService<Any>
    private val adapter: MessageTypeAdapter by lazy { MessageTypeAdapter(arrayListOf()) }

    private val requestMsgViewModel: ReqMsgViewModel by viewModels()

    override fun layoutId(): Int = R.layout.activity_message_type_list

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel

        mDatabind.includeToolbar.toolbarClearCount.clickNoRepeat {
            clearCount()
        }
        //状态页配置
        loadsir = swipeRefresh.loadServiceInit {
            // 点击重试时触发的操作
            loadsir.showLoading()
            // The retry passes false, the same as the first load, while the swipe handler passes
            // true.
            requestMsgViewModel.getMsgType(false)
        }
        //初始化recyclerView
        recyclerView.init(LinearLayoutManager(this), adapter)
        // 点击条目进入对应类型的消息列表，返回时刷新
        adapter.setOnItemClickListener { _, _, position ->
            isNeedRefresh = true
            val item = adapter.data[position]
            MessageListActivity.newInstance(item.title, item.type, this)
        }
        // 初始化刷新组件
        swipeRefresh.init {
            requestMsgViewModel.getMsgType(true)
        }
        // 显示加载中
        loadsir.showLoading()
        // 请求数据
        requestMsgViewModel.getMsgType(false)

    }

    override fun createObserver() {
        // Every result, success or failure, ends the pull-to-refresh spinner, so it never stays
        // spinning after a reload.
        requestMsgViewModel.msgType.observe(this) {
            swipeRefresh.isRefreshing = false
            when {
                it.isSuccess -> {
                    // An empty success shows the empty page and leaves the adapter's previous rows
                    // untouched.
                    if (it.isEmpty)
                        loadsir.showEmpty()
                    else {
                        loadsir.showSuccess()
                        adapter.setList(it.listData)
                    }
                }
                else -> {
                    //异常
                    loadsir.showError(it.errMessage)
                }
            }
        }
        requestMsgViewModel.readMsgAllResult.observe(this) {
            // 全部已读后将各类型的未读数清零
            val old = adapter.data
            old.forEach { type->
                type.count = 0
            }
            adapter.setList(old)
        }

    }

    /*清除未读消息*/
    private fun clearCount() {
        requestMsgViewModel.readAllMsg()
    }

    private var isNeedRefresh = false
    override fun onResume() {
        super.onResume()
        // The flag is cleared after the reload so later resumes, like returning from the
        // background, do not request again.
        if (isNeedRefresh) {
            requestMsgViewModel.getMsgType(false)
            isNeedRefresh = false
        }
    }


}
