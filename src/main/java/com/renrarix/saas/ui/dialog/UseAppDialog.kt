/*
 * A dialog built only through its nested Builder. The Builder collects cancelability, the message
 * and a listener. create applies them to a new dialog, wires both buttons and hides tvFwxy and
 * tvYszc. Builder.show is create followed by Dialog.show.
 */
package com.renrarix.saas.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import com.renrarix.saas.R
import com.renrarix.saas.databinding.DialogUseAppBinding

/**
 * The privacy consent dialog shown on the first launch: a title, the message (whose clickable
 * spans open the agreements) and the confirm / cancel buttons. Either button closes the dialog
 * and tells the listener.
 */
class UseAppDialog private constructor(activity: Activity) : Dialog(activity, R.style.AppDialog) {

    interface OnListener {
        fun onConfirm(dialog: Dialog)
        fun onCancel(dialog: Dialog)
    }

    val binding: DialogUseAppBinding = DialogUseAppBinding.inflate(activity.layoutInflater)

    init {
        setContentView(binding.root)
    }

    class Builder(private val activity: Activity) {
        private var cancelable = true
        private var message: CharSequence = ""
        private var listener: OnListener? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setMessage(message: SpannableString) = apply { this.message = message }

        fun setListener(listener: OnListener) = apply { this.listener = listener }

        fun create(): UseAppDialog {
            val dialog = UseAppDialog(activity)
            // One flag drives both cancelling by back and cancelling by a touch outside, so
            // setCancelable(false) blocks both.
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.binding.tvDialogMessageMessage.text = message
            // LinkMovementMethod makes clickable spans in the message react to taps; without it
            // the spans are drawn but do nothing.
            dialog.binding.tvDialogMessageMessage.movementMethod = LinkMovementMethod.getInstance()
            dialog.binding.tvDialogMessageConfirm.setOnClickListener {
                // The dialog is dismissed before the listener runs, so the listener receives an
                // already dismissed dialog; with no listener set, a click only dismisses.
                dialog.dismiss()
                listener?.onConfirm(dialog)
            }
            dialog.binding.tvDialogMessageCancel.setOnClickListener {
                dialog.dismiss()
                listener?.onCancel(dialog)
            }
            dialog.binding.tvFwxy.visibility = View.GONE
            dialog.binding.tvYszc.visibility = View.GONE
            return dialog
        }

        fun show(): UseAppDialog = create().apply { show() }
    }
}
