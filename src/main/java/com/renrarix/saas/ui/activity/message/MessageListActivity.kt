/*
 * Shows a paged list of messages of one type, with the title and type passed as extras by
 * newInstance. The first load, the LoadSir retry and pull-to-refresh call getMsgList(true, type);
 * the list footer calls getMsgList(false, type) to load more. Every result comes back through
 * messageList, and loadListData applies it to the adapter, load service, list and refresh layout.
 * Tapping a message whose openPath is an http link opens it in a web view. If that message is
 * unread, it is also marked read and a flag is set so that onResume reloads the list once.
 */
package com.renrarix.saas.ui.activity.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kingja.loadsir.core.LoadService
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.ext.init
import com.renrarix.saas.app.ext.initFooter
import com.renrarix.saas.app.ext.loadListData
import com.renrarix.saas.app.ext.loadServiceInit
import com.renrarix.saas.app.ext.showLoading
import com.renrarix.saas.app.weight.DefineLoadMoreView
import com.renrarix.saas.data.model.bean.MessageInfo
import com.renrarix.saas.databinding.ActivityMessageListBinding
import com.renrarix.saas.router.RouteSender
import com.renrarix.saas.ui.adapter.MessageAdapter
import com.renrarix.saas.viewmodel.request.ReqMsgViewModel
import com.renrarix.saas.viewmodel.state.MessageListViewModel
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.activity_message_list.*
import kotlin.properties.Delegates

class MessageListActivity : BaseActivity<MessageListViewModel, ActivityMessageListBinding>() {

    private lateinit var loadsir: LoadService<Any>
    private var footView: DefineLoadMoreView? = null
    private lateinit var title: String
    /**
     * Reading this before initView assigns it throws IllegalStateException; a missing extra gives
     * 0.
     */
    private var type: Int by Delegates.notNull()
    /**
     * Set when an unread message is opened and cleared by onResume after it reloads the list.
     */
    private var isNeedRefresh = false
    /**
     * Created empty on first use; loadListData fills it from request results.
     */
    private val adapter: MessageAdapter by lazy { MessageAdapter(arrayListOf()) }

    private val requestMsgViewModel: ReqMsgViewModel by viewModels()

    companion object {
        // Starts the activity instead of returning an instance; initView reads the two extras back
        // under the same keys.
        fun newInstance(title: String, type: Int, activity: Activity) {
            val intent = Intent(activity, MessageListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type",type)
            activity.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setVm(mViewModel)
        intent?.let {
            // The !! throws if the activity was started without a "title" extra, so launching
            // through newInstance avoids that.
            title = it.getStringExtra("title")!!
            type = it.getIntExtra("type",0)
            mViewModel.toolbarViewModel.title = title
        }

        // The lambda is the retry action of the LoadSir state views; it uses loadsir only when it
        // runs, after this assignment has finished.
        loadsir = swipeRefresh.loadServiceInit {
            // show loadding
            loadsir.showLoading()
            requestMsgViewModel.getMsgList(true, type)
        }

        // init attaches the layout manager and adapter; initFooter adds the load-more footer,
        // whose listener asks for more with false.
        footView = recyclerView.init(LinearLayoutManager(this, RecyclerView.VERTICAL, false), adapter)
            .initFooter(SwipeRecyclerView.LoadMoreListener {
                requestMsgViewModel.getMsgList(false, type)
            })

        swipeRefresh.init {
            requestMsgViewModel.getMsgList(true, type)
        }

        adapter.setOnItemClickListener{
            _, _, position ->
            val messageInfo = (adapter.data[position]) as MessageInfo
            // Matches both http and https paths; taps on other messages do nothing.
            if (messageInfo.openPath.startsWith("http")){
                // unread messages are marked read and the list is refreshed on return
                if (messageInfo.isRead == 0) {
                    isNeedRefresh = true
                    // The result of the read request is not observed here; the list reload runs in
                    // onResume when the user returns from the web view.
                    requestMsgViewModel.readMsg(messageInfo.id)
                }
                RouteSender.getInstance().openVebView(this,messageInfo.openPath)
            }
        }

        loadsir.showLoading()
        requestMsgViewModel.getMsgList(true, type)
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the flag is still false, so this does not repeat the load that
        // initView started.
        if (isNeedRefresh){
            requestMsgViewModel.getMsgList(true, type)
            // Clearing the flag means later resumes do not reload the list again until another
            // unread message is opened.
            isNeedRefresh = false
        }
    }

    override fun createObserver() {
        requestMsgViewModel.messageList.observe(this, Observer { resultState ->
            resultState.loadListData(adapter, loadsir, recyclerView, swipeRefresh)
        })
    }

    override fun layoutId() = R.layout.activity_message_list
}
