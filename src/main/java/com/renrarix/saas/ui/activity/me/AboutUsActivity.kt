/*
 * Builds the About screen: data binding receives the view model and a ProxyClick, whose methods
 * open the agreement and privacy pages, start a version request, count hidden taps and switch the
 * saved environment. Five testLog taps within 3000 ms show a hint naming the environment, taken
 * from CacheUtil.HOST_API. The version request is answered through versionResult, observed in
 * createObserver, which offers an update dialog only when the server code is higher. changeHost
 * writes an environment key and then ends the process.
 */
package com.renrarix.saas.ui.activity.me

import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.AppUtils
import com.renrarix.baselibrary.util.LogUtils
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.ext.parseState
import com.renrarix.saas.app.util.AppUpdateHelper
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.databinding.ActivityAboutUsBinding
import com.renrarix.saas.router.RouteSender
import com.renrarix.saas.viewmodel.request.ReqAppViewModel
import com.renrarix.saas.viewmodel.state.AboutUsViewModel

class AboutUsActivity : BaseActivity<AboutUsViewModel, ActivityAboutUsBinding>() {

    private val requestAppViewModel: ReqAppViewModel by viewModels()
    /**
     * Tap counter for the hidden gesture; between calls it stays between 0 and 6, and
     * continuousClick resets it once it passes 5.
     */
    var count = 0

    //第一次点击的时间
    private var startTime = 0L

    /**
     * Binding the click handler here lets the layout call ProxyClick methods directly.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        val click = ProxyClick()
        mDatabind.click = click
    }


    inner class ProxyClick {

        fun web1(){
          RouteSender.getInstance().openVebView(this@AboutUsActivity, "https://b.saas-host.example/b/text/Agreement")
      }

        fun web2(){
          RouteSender.getInstance().openVebView(this@AboutUsActivity, "https://b.saas-host.example/b/text/Privacy")
      }

        fun feedback(){
            toast(getString(R.string.this_version_not_apply))
      }

        /**
         * The answer arrives asynchronously through versionResult, so nothing is shown here.
         */
        fun checkVersion(){
            requestAppViewModel.getVersionReq()
      }

        fun testLog(){
            continuousClick()
      }

        fun closeLog(){
            findViewById<TextView>(R.id.tv_hint_log).visibility = View.GONE
            findViewById<Button>(R.id.tv_change_host).visibility = View.GONE
      }

        /**
         * The button label chooses the target: a label containing 预发 stores "pre", and any other
         * label stores "test".
         */
        fun changeHost(){
            val btnStr = findViewById<Button>(R.id.tv_change_host).text
            if (btnStr.contains("预发")) {//需要切换到预发环境
                CacheUtil.saveKeyToSp("test", "pre")

            } else {//需要切换到测试环境
                CacheUtil.saveKeyToSp("test", "test")

            }
            // After the key is saved, the loading message stays up for 2000 ms and then the
            // process is killed, so the app does not keep running with the old host.
            showLoading("切换环境了，正在关闭app...")
            Handler().postDelayed({
                Process.killProcess(Process.myPid())
            }, 2000)
      }

  }

    /**
     * If five taps span 3000 ms or more, count stays at 5. The sixth tap makes it 6, and the
     * seventh resets it to 1 and starts a new window.
     */
    private fun continuousClick() {
        if (count > 5) {
            count = 0
        }
        count += 1

        // Only the first tap of a window sets startTime, so the window is measured from that tap.
        if (count == 1) {
            startTime = System.currentTimeMillis()
            LogUtils.debugInfo("start===  "+startTime)
        }
        if (count == 5) {
            val end = System.currentTimeMillis()
            LogUtils.debugInfo("end===  "+end)
            // Example: a first tap at 10000 and a fifth at 12500 pass (2500 < 3000), while a fifth
            // at 13100 fails and nothing is shown.
            if (end > startTime && end - startTime < 3000) {
                var hint_str = ""
                // The test check runs first, so a host containing both "test" and "pre" is
                // labelled 测试. Only the exact production address gets 正式.
                if (CacheUtil.HOST_API.contains("test")) {
                    hint_str = "测试"
                } else if (CacheUtil.HOST_API.contains("pre")) {
                    hint_str = "预发"
                } else {
                    if (CacheUtil.HOST_API == "https://gw.saas-host.example") {
                        hint_str = "正式"
                    } else {
                        hint_str = "其他"
                    }
                }
                // This branch shows only the environment and the fixed version text. The other
                // branch also adds the package name and API host and reveals the switch button.
                if ("release" == "release"){//线上版本不展示更多信息
                    findViewById<TextView>(R.id.tv_hint_log).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_hint_log).text = "环境：" + hint_str + " \n版本：1.1.2  code:  5"
                }else{
                    findViewById<TextView>(R.id.tv_hint_log).text = "环境：" + hint_str + " \n版本：1.1.2  code:  5 \n包名：com.renrarix.saas \n接口地址：" + CacheUtil.HOST_API
                    toast("连续点击了五次")
                    findViewById<TextView>(R.id.tv_hint_log).visibility = View.VISIBLE
                    findViewById<Button>(R.id.tv_change_host).visibility = View.VISIBLE
                    when (hint_str) {
                        "测试" -> findViewById<Button>(R.id.tv_change_host).text = "切换到预发"
                        "预发" -> findViewById<Button>(R.id.tv_change_host).text = "切换到测试"
                    }
                }

                // Reset only after a successful reveal, so a later gesture needs five fresh taps.
                count = 0
            }
        }


    }

    override fun createObserver() {
        /*版本更新*/
        requestAppViewModel.versionResult.observe(this) {
            parseState(it, {
                // The update dialog appears only when the server code is strictly greater than the
                // installed version code. An equal code gives the no-update toast.
                if (it.code > AppUtils.getAppVersionCode()) {
                    AppUpdateHelper.showDialog(this@AboutUsActivity, it)
                } else {
                    toast(getString(R.string.update_no_version))
                }
            }, {
                toast(it.errorMsg)
            })
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_about_us
    }
}
