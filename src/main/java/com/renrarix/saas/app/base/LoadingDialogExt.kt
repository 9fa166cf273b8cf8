/*
 * Keeps a single loading dialog, shared across activities, in one file-level variable.
 * showLoadingExt drops a dialog that belongs to another activity and builds one for this activity
 * if none is held. It then sets the text and shows the dialog. The dismiss listener and
 * dismissLoadingExt both clear the reference.
 */
package com.renrarix.saas.app.base

import android.app.Activity
import android.app.Dialog
import com.renrarix.saas.R
import com.renrarix.saas.databinding.LayoutCustomProgressDialogViewBinding

// the loading dialog on screen, if any (one at a time)
private var loadingDialog: Dialog? = null

/**
 * Shows (or re-labels) the loading dialog with message.
 */
fun Activity.showLoadingExt(message: String = "请求网络中...") {
    if (isFinishing) return
    loadingDialog?.let { old ->
        if (old.ownerActivity !== this) {
            val owner = old.ownerActivity
            // The old dialog is dismissed only while its owner is still alive, but the reference
            // is dropped either way.
            if (owner != null && !owner.isFinishing && !owner.isDestroyed) old.dismiss()
            loadingDialog = null
        }
    }
    if (loadingDialog == null) {
        val binding = LayoutCustomProgressDialogViewBinding.inflate(layoutInflater)
        binding.loadingTips.text = message
        loadingDialog = Dialog(this, R.style.AppDialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setContentView(binding.root)
            // The identity check keeps a late dismiss of a replaced dialog from clearing the newer
            // one.
            setOnDismissListener { if (loadingDialog === this) loadingDialog = null }
        }
    }
    // This also runs when the dialog already existed, so a second call changes its text.
    loadingDialog?.findViewById<android.widget.TextView>(R.id.loading_tips)?.text = message
    loadingDialog?.show()
}

fun Activity.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}
