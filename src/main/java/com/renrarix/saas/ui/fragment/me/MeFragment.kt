/*
 * Shows the user's own page and reacts to taps on it. initView hands the view model and a
 * ProxyClick instance to the data-binding layout, then draws the avatar. createObserver listens
 * for account-change events and, on a true value, reloads the user and redraws the avatar.
 * ProxyClick's methods are called from the layout; they open activities, send a share request
 * through the router, or show a toast.
 */
package com.renrarix.saas.ui.fragment.me

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.lanvitor.android.router.core.RouteIntent
import com.lanvitor.android.router.core.Router
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseFragment
import com.renrarix.saas.app.eventViewModel
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.databinding.FragmentMeBinding
import com.renrarix.saas.ui.activity.me.AboutUsActivity
import com.renrarix.saas.ui.activity.me.MeInfoActivity
import com.renrarix.saas.ui.activity.me.SettingActivity
import com.renrarix.saas.ui.activity.me.UserManualActivity
import com.renrarix.saas.viewmodel.state.MeViewModel

class MeFragment : BaseFragment<MeViewModel, FragmentMeBinding>() {

    override fun layoutId() = R.layout.fragment_me
    /**
     * The layout reaches state and click handlers only through the vm and click variables set
     * here. setHead then draws the avatar of whichever user is cached when the view is built.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //绑定布局
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()

        setHead()
    }

    override fun createObserver() {
        // A false value is ignored. On true, getUser is called on the view model and setHead draws
        // the avatar again from the cached user.
        eventViewModel.changeAccount.observeInFragment(this) { change ->
            if (change) {
                mViewModel.getUser()
                setHead()
            }
        }


    }

    /**
     * Loads the cached user's headImage into iv_head with the default head placeholder, a circular
     * crop and a 500 ms cross-fade. It finds the ImageView through the fragment's root view, so it
     * can run only once that view exists, as it does in initView and in the observer.
     */
    private fun setHead() {
        val options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.icon_head_default)

        Glide.with(requireContext())
            .load(CacheUtil.getUser().headImage)
            .apply(options)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(view?.findViewById<ImageView>(R.id.iv_head)!!)
    }


    /**
     * Handlers bound to the layout through the click variable; each one runs when its matching
     * element is tapped.
     */
    inner class ProxyClick {

        fun meInfo() = startActivity(Intent(activity, MeInfoActivity::class.java))
        fun setting() = startActivity(Intent(activity, SettingActivity::class.java))
        /**
         * Opens the share panel through the router with the tabShareHandler route and its open
         * action. The map keys are the parameters that handler reads.
         */
        fun share() {
            val intent = RouteIntent.createWithParams("tabShareHandler", "open", hashMapOf<String, Any>(
                    "isTitleHidden" to true,//是否隐藏分享面板的title
                    "title" to "2222222",//分享面板的title
                    "channels" to listOf("SCCWechatSession"),//分享渠道名称列表，微信好友是SCCWechatSession，微信朋友圈是SCCWechatTimeline
                    "url" to "http://www.baidu.com", //分享链接
                    "content" to "YOUR_MINI_PROGRAM_ID", //微信小程序原始id
                    "image" to "http://img.lanvitor.com/f2e/cc4f2af547cdfb687d0be01d77698cec.png" //分享的图片
                )
            )

            //路由分发
            Router.start(activity, intent)
        }

        fun introduce() = startActivity(Intent(activity, UserManualActivity::class.java))
        fun aboutAs() = startActivity(Intent(activity, AboutUsActivity::class.java))
        /**
         * ruleSetting, approvalSetting and staffManager only show a toast saying that this version
         * does not have that feature yet.
         */
        fun ruleSetting() {
            toast("此版本 暂时没有规则")
        }
        fun approvalSetting() {
            toast("此版本 暂时没有审批管理")
        }
        fun staffManager() {
            toast("此版本 暂时没有员工管理")
        }

    }

}
