/*
 * Lists the locally cached accounts and lets the user switch to one with a tap, delete one with a
 * long press, or add one from the toolbar. A tap on another account asks requestLoginViewModel to
 * change user. The login2Result observer then caches the returned user and calls
 * successChangeUser, which clears WebView storage, raises eventViewModel.changeAccount and
 * restarts MainActivity. The same changeAccount event is observed here to reload the list. The
 * account whose userId matches CacheUtil.getUser() can be neither switched to nor deleted.
 */
package com.renrarix.saas.ui.activity.me

import android.content.Intent
import android.os.Bundle
import android.webkit.WebStorage
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.renrarix.baselibrary.ext.view.clickNoRepeat
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.eventViewModel
import com.renrarix.saas.app.ext.init
import com.renrarix.saas.app.ext.loadUserList
import com.renrarix.saas.app.ext.parseState
import com.renrarix.saas.app.ext.showMessage
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.app.weight.SpaceItemDecoration
import com.renrarix.saas.data.model.bean.User
import com.renrarix.saas.databinding.ActivityChangeAccountBinding
import com.renrarix.saas.ui.activity.main.MainActivity
import com.renrarix.saas.ui.adapter.AccountInfoAdapter
import com.renrarix.saas.viewmodel.request.ReqLoginViewModel
import com.renrarix.saas.viewmodel.state.ChangeAccountViewModel
import kotlinx.android.synthetic.main.activity_change_account.*

class ChangeAccountActivity :
    BaseActivity<ChangeAccountViewModel, ActivityChangeAccountBinding>() {

    // Only this view model's login2Result completes a switch, so the observer registered in
    // createObserver must be present for a tap to have any visible effect.
    private val requestLoginViewModel: ReqLoginViewModel by viewModels()

    // Starts empty and is filled only by loadList.
    private val accountAdapter by lazy { AccountInfoAdapter(java.util.ArrayList()) }

    override fun layoutId(): Int = R.layout.activity_change_account

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.vm = mViewModel

        mDatabind.includeToolbar.toolbarRight.clickNoRepeat {
            //添加新账号
            toAddAccount()
        }

        // The item spacing is 8dp, converted to pixels for the decoration.
        rv_account.init(
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false),
            accountAdapter
        )
            .addItemDecoration(SpaceItemDecoration(ConvertUtils.dp2px(8f), 0))

        accountAdapter.apply {

            setOnItemClickListener { adapter, view, position ->
                val user = accountAdapter.data[position]

                // Tapping the current account sends no request.
                if (user.userId != CacheUtil.getUser().userId) {
                    requestLoginViewModel.changeUser(user)
                }
            }

            // Returning true consumes the long press, so no click is also delivered for the same
            // press.
            setOnItemLongClickListener { adapter, view, position ->
                val user = accountAdapter.data[position]
                if (user.userId != CacheUtil.getUser().userId) {
                    //删除账号
                    delAccount(user)
                }
                true
            }
        }

        loadList()

    }

    // Clearing WebView storage keeps web pages from carrying over the previous account's stored
    // data. Setting the flag lets every screen observing changeAccount refresh. CLEAR_TOP removes
    // the activities above an existing MainActivity in the task before it is shown.
    internal fun successChangeUser() {
        toast("账号切换成功")
        WebStorage.getInstance().deleteAllData()//清除webview缓存
        eventViewModel.changeAccount.value = true
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()

    }

    // If getAllUser returns null, the adapter keeps its current rows.
    private fun loadList() {
        CacheUtil.getAllUser()?.let {
            loadUserList(it, accountAdapter, rv_account)
        }
    }


    override fun createObserver() {

        // successChangeUser also sets this flag just before finishing, so this list reloads on its
        // own switches as well.
        eventViewModel.changeAccount.observeInActivity(this) {
            if (it == true) {
                //账号变化时刷新列表
                loadList()
            }
        }

        //切换账号
        requestLoginViewModel.login2Result.observe(this) { panEntity ->
            parseState(panEntity, { user ->
                CacheUtil.addUser(user, false)
                // The user is cached before successChangeUser restarts MainActivity.
                successChangeUser()
            }, {
                toast(it.errorMsg)
            })
        }

    }

    //删除账号
    private fun delAccount(user: User) {
        // Nothing is removed unless the delete button is pressed; cancel only closes the dialog.
        showMessage("确认是否删除当前账号",
            "关联账号删除",
            "删除", {
                // The adapter and the cache are both updated so the visible list matches what
                // loadList would rebuild.
                accountAdapter.remove(user)
                CacheUtil.removeUser(user, true)
                toast("账号删除成功")
            }, "取消")
    }

    private fun toAddAccount() {
        startActivity(Intent(this, AddAccountActivity::class.java))
    }
}
