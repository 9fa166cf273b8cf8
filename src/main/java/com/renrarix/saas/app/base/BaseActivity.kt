/*
 * Base for the app's screens: on create it reports app start to the push agent and, when the
 * layout has a toolbar, makes it the action bar with a back icon whose click finishes the screen.
 */
package com.renrarix.saas.app.base

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding

import com.lanvitor.android.sdk.fcprompt.toast.FCToast
import com.umeng.message.PushAgent
import com.renrarix.baselibrary.base.activity.BaseVmDbActivity
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.saas.R

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {

    abstract override fun initView(savedInstanceState: Bundle?)
    abstract override fun layoutId(): Int
    override fun createObserver() {}
    private var toolbar: Toolbar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushAgent.getInstance(this).onAppStart()
        toolbar = findViewById(R.id.toolbar_layout)
        // The toolbar is optional; layouts without toolbar_layout skip action bar setup entirely.
        if (toolbar != null){
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            toolbar!!.setNavigationIcon(R.drawable.webview_ic_common_back)
        }
    }

    override fun showLoading(message: String) {
        showLoadingExt(message)
    }

    override fun dismissLoading() {
        dismissLoadingExt()
    }

    fun toast(text: String) {
        FCToast.toast(this, text, 0, 0)
    }

    /**
     * Returns true for every item, so the home button finishes and any other menu item is consumed
     * with no action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }
}
