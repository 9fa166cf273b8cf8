/*
 * Hosts the app's two main pages in a ViewPager2, a home page and a me page, switched only through
 * a bottom navigation bar because swiping is turned off. During setup it asks for runtime
 * permissions and offers to open notification settings if notifications are off. It also requests
 * the latest version and, for a logged-in user whose merchantId is 0, reloads the user info.
 * Observers registered in createObserver show an update dialog when the server's version code is
 * higher than the installed one, and store fresh user info before clearing cookies and web
 * storage. Push links arrive in the pushUrl extra, both at launch and through new intents.
 */
package com.renrarix.saas.ui.activity.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebStorage
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.AppUtils
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.renrarix.baselibrary.network.manager.NetState
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.eventViewModel
import com.renrarix.saas.app.ext.parseState
import com.renrarix.saas.app.ext.showMessage
import com.renrarix.saas.app.network.NetworkApi
import com.renrarix.saas.app.util.AppUpdateHelper
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.app.util.SettingUtil
import com.renrarix.saas.databinding.ActivityMainBinding
import com.renrarix.saas.router.RouteSender
import com.renrarix.saas.ui.activity.login.LoginActivity
import com.renrarix.saas.ui.fragment.home.HomeFragment
import com.renrarix.saas.ui.fragment.me.MeFragment
import com.renrarix.saas.viewmodel.request.ReqAppViewModel
import com.renrarix.saas.viewmodel.state.MainViewModel
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.activity_main.main_bottom as mainBottom
import kotlinx.android.synthetic.main.activity_main.main_viewpager as mainViewpager

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
     * the first press always shows it.
     */
    var exitTime = 0L
    private val requestAppViewModel: ReqAppViewModel by viewModels()

    override fun layoutId(): Int {
        return R.layout.activity_main
    }


    override fun initView(savedInstanceState: Bundle?) {
        //初始化主页面viewpager用以切换
        mainViewpager.initMain(this)
        // Menu ids map to page indexes 0 and 1 of the adapter built by initMain; passing false for
        // smoothScroll jumps straight to the page.
        mainBottom.init {
            when (it) {
                R.id.menu_main -> mainViewpager.setCurrentItem(0, false)
                R.id.menu_me   -> mainViewpager.setCurrentItem(1, false)
            }
        }
        // Ids are passed in menu order because interceptLongClick pairs each id with the item view
        // at the same index.
        mainBottom.interceptLongClick(R.id.menu_main, R.id.menu_me)
        getPermission()
        checkNotificationP()
        requestAppViewModel.getVersionReq()
        // Runs only on a fresh start, so recreating the activity with the same intent does not
        // open its push link a second time.
        if (savedInstanceState == null) checkPushMessage()


        // A cached user with merchantId 0 triggers a reload, and the userInfo observer in
        // createObserver handles the result.
        if (CacheUtil.isLogin()){
            if (CacheUtil.getUser().merchantId==0){
                requestAppViewModel.getUserInfo_2()
            }
        }

    }

    /**
     * 获取系统权限
     */
    private fun getPermission() {
        val ss = arrayOf(
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        AndPermission.with(this).runtime().permission(arrayOf(ss)).onGranted {
        }.onDenied {
        }.start()
    }

    /**
     * 检查推送带来的跳转链接
     */
    private fun checkPushMessage() {
        // A missing or empty extra means there is no push link; otherwise the link is opened
        // through the web view route.
        val stringExtra = intent.getStringExtra("pushUrl")
        if (!TextUtils.isEmpty(stringExtra))
            RouteSender.getInstance().openVebView(this,stringExtra)
    }

    override fun onNewIntent(intent: Intent?) {
        // The stored intent is replaced first so that checkPushMessage reads the new intent's
        // extras rather than those of the launch intent.
        setIntent(intent)
        checkPushMessage()
        // A logout extra set to true sends the user to LoginActivity and closes this screen; a
        // null intent or a missing extra counts as false.
        val logoutt = intent?.getBooleanExtra("logout", false)
        if (null != logoutt && logoutt) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        super.onNewIntent(intent)
    }


    override fun onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at t=10000 stores that time; a
        // second press at t=11500 differs by 1500 and finishes, while one at t=12500 shows the
        // hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            toast("再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    /**
     * 网络状态改变后通知该方法
     */
    override fun onNetworkStateChanged(netState: NetState) {
        // The base class handles the new state first; here each change only shows a toast.
        super.onNetworkStateChanged(netState)
        if (netState.isSuccess) {
            toast("终于有网了啊")
        } else {
            toast("怎么断网了!")
        }
    }

    override fun createObserver() {
        eventViewModel.run {
            // A true account-change event resets the bottom bar to the first item, which moves the
            // pager through the listener set in initView.
            changeAccount.observeInActivity(this@MainActivity, {
                if (it) {
                    mainBottom.setCurrentItem(0)
                }
            })
        }
        requestAppViewModel.versionResult.observe(this,{
            parseState(it,{ version ->
                if (version.code>AppUtils.getAppVersionCode()){
                    AppUpdateHelper.showDialog(this,version)
                }
            },{

            })
        })




        requestAppViewModel.userInfo.observe(this, { resultState ->
            parseState(resultState, {
                // After the refreshed user is saved, cookies and all WebView storage are cleared,
                // so later requests and web pages carry none of the earlier stored data.
                CacheUtil.addUser(it, false)
                NetworkApi.INSTANCE.cookieJar.clear()
                WebStorage.getInstance().deleteAllData()

            }, { _ ->
            })
        })
    }

    /**
     * 检查通知权限
     */
    private fun checkNotificationP() {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        val b = notificationManagerCompat.areNotificationsEnabled()
        // When notifications are disabled, a dialog offers the settings screen; its negative
        // button opens it and the positive button only dismisses the dialog.
        if (!b){
            showMessage(message = "请在【设置】-【云上好车】中打开通知权限", negativeButtonText = "去设置", negativeAction = {
                openPush()
            }, positiveButtonText = "取消")
        }
    }

    private fun openPush(){
        val localIntent = Intent()
        // Picks the settings screen by API level: O and above pass the package extra to the app
        // notification page, Lollipop up to O passes package name and uid, and older levels fall
        // back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            localIntent.putExtra("app_package", packageName)
            localIntent.putExtra("app_uid", applicationInfo.uid)
        } else if (Build.VERSION.SDK_INT == 19) {
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.addCategory(Intent.CATEGORY_DEFAULT)
            localIntent.data = Uri.parse("package:$packageName")
        } else if (Build.VERSION.SDK_INT >= 15) {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", packageName, null)
        }
        startActivity(localIntent)
        // Records that the user has been sent to the notification settings.
        CacheUtil.setRequestPushFirst(true)
    }
}



/**
 * 初始化主页面viewpager及相关设置
 */
fun ViewPager2.initMain(activity: FragmentActivity): ViewPager2 {
    // Swiping is disabled so that pages change only through the bottom bar; a limit of 2 keeps
    // both pages alive once they are created.
    isUserInputEnabled = false
    offscreenPageLimit = 2
    adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return 2
        }

        // Any position other than 1 yields a HomeFragment; with getItemCount returning 2, only 0
        // and 1 occur.
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    HomeFragment()
                }
                1 -> {
                    MeFragment()
                }
                else -> {
                    HomeFragment()
                }

            }
        }
    }
    return this
}



/**
 * 初始化 BottomNavigation 各属性，设置点击事件监听
 */
fun BottomNavigationViewEx.init(navigationItemSelectedAction: (Int) -> Unit): BottomNavigationViewEx {
    enableAnimation(true)
    enableShiftingMode(false)
    enableItemShiftingMode(true)
    setItemTextColor(SettingUtil.getColorStateList(context))
    textSize = 12f
    // Returning true marks the tapped item as selected; every selection forwards the item id to
    // the caller's action.
    setOnNavigationItemSelectedListener {
        navigationItemSelectedAction.invoke(it.itemId)
        true
    }
    return this
}

/**
 * 拦截 MenuItem 的长按事件，不要toast显示 title
 */
fun BottomNavigationViewEx.interceptLongClick(vararg ids: Int) {
    // Expects the first child to be the menu view, with item views in menu order. Each id is
    // looked up under the item at the same index, and its long click is consumed so no title toast
    // appears.
    val viewGroup = getChildAt(0) as ViewGroup
    for (index in ids.indices) {
        viewGroup.getChildAt(index).findViewById<View>(ids[index]).setOnLongClickListener {
            true
        }
    }
}
