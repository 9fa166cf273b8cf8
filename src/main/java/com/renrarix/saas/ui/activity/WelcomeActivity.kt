/*
 * Serves as the launch screen, which either asks for consent or moves straight on, then after a
 * one-second pause opens the main or login screen. initView runs first, and on a first launch
 * showAgreeDialog shows a dialog whose text comes from getClickableSpan. Confirming the dialog
 * leads to startAct, the same step that later launches take. startAct clears the first-run flag,
 * so cancelling keeps the dialog coming back on each launch.
 */
package com.renrarix.saas.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.ext.view.visible
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.databinding.ActivityWelcomeBinding
import com.renrarix.saas.router.RouteSender
import com.renrarix.saas.ui.activity.login.LoginActivity
import com.renrarix.saas.ui.activity.main.MainActivity
import com.renrarix.saas.ui.dialog.UseAppDialog

class WelcomeActivity : BaseActivity<BaseViewModel, ActivityWelcomeBinding>(){
    override fun layoutId(): Int = R.layout.activity_welcome

    override fun initView(savedInstanceState: Bundle?) {
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes at once
        // and skips the whole splash flow.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        CacheUtil.setLoginBridgeUser()
        mDatabind.click = ProxyClick()
        // 是否第一次启动
        if (CacheUtil.isFirst()){
            showAgreeDialog()
        }else{
            startAct()
        }
    }

    private fun showAgreeDialog() {
        UseAppDialog.Builder(this)
            .setCancelable(false)
            .setMessage(getClickableSpan())
            .setListener(object : UseAppDialog.OnListener {
                override fun onConfirm(dialog: Dialog) {
                    // Consent is saved under the "agree_privacy" key before moving on; onCancel
                    // writes nothing and only finishes.
                    CacheUtil.saveKeyToSp("agree_privacy", "true")
                   startAct()
                }

                override fun onCancel(dialog: Dialog) {
                    finish()
                }
            })
            .show()
    }

    /**
     * Span bounds come from lengths of string literals copied from the start of content, so
     * changing the wording before or inside the two titles needs the same change in those
     * literals, or the spans land on the wrong characters.
     */
    private fun getClickableSpan(): SpannableString {
        var content = "我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，请您充分阅读并理解《用户服务协议》" +
                "和《隐私政策》的全部内容。同意并接受全部条款后开始使用我们的产品和服务。\n" +
                " 1.在浏览、使用时，我们可能会收集您的设备信息（包括设备型号、唯一设备标识符、设备MAC地址、软件安装列表、软件版本号等）、日志信息等。\n"+
                "2. 根据您在使用示例应用过程中的不同场景，需要你开通一些设备权限，包括通知、手机存储、摄像头等权限。\n"+
                        "3. 以上权限均不会默认或者强制开启，您有权拒绝使用权限。我们会努力采取各种安全技术保护您的个人隐私。"
        val spannableString = SpannableString(content)
        // The first link ends at the length of the prefix that ends with the agreement title;
        // tapping it opens the agreement page through RouteSender.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RouteSender.getInstance().openVebView(this@WelcomeActivity,"https://docs.app.example/b/text/Agreement")
            }
            override fun updateDrawState(ds: TextPaint) {
                // No underline, so the link is marked only by the accent color span.
                ds.isUnderlineText = false
            }
        }, 41, "我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，请您充分阅读并理解《用户服务协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(getResources().getColor(R.color.accent)),41, "我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，请您充分阅读并理解《用户服务协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second link starts one past the prefix, skipping the one-character "和", and ends at
        // the prefix length plus 7, the length of "和《隐私政策》", so it covers the 6 characters of the
        // privacy title.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RouteSender.getInstance().openVebView(this@WelcomeActivity,"https://docs.app.example/b/text/Privacy")
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText =false
            }
        }, "我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，请您充分阅读并理解《用户服务协议》".length+"和".length,"我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，请您充分阅读并理解《用户服务协议》".length+"和《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(getResources().getColor(R.color.accent)),"我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，请您充分阅读并理解《用户服务协议》".length+"和".length,"我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，请您充分阅读并理解《用户服务协议》".length+"和《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    inner class ProxyClick {
        fun toMain() {
            startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

    }
    private fun startAct(){
        // Cleared here rather than in initView, so only a confirmed dialog or a later launch gets
        // past the first-run check.
        CacheUtil.setFirst(false)
        findViewById<ConstraintLayout>(R.id.welcome_baseview).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<ImageView>(R.id.welcome_image).visible()
        findViewById<ImageView>(R.id.welcome_image).postDelayed({
            // The delayed task can run after the screen was closed within the 1000 ms, so it stops
            // if the activity is already finishing.
            if (isFinishing) return@postDelayed
                // Login state is read when the delay ends, not when it was scheduled.
                startActivity(Intent(
                    this,
                    if (CacheUtil.isLogin()) MainActivity::class.java else LoginActivity::class.java
                ))
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }, 1000)
    }

}
