package com.renrarix.saas.app.util

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.renrarix.saas.R
import com.renrarix.saas.data.model.bean.VersionResponse
import com.renrarix.saas.databinding.DialogUpdateBinding

object AppUpdateHelper {

    /**
     * Shows the new version's name, size and notes; "update" opens the APK address for download.
     * A forced update (isForce == 1) has no cancel button and cannot be dismissed.
     */
    fun showDialog(activity: Activity, version: VersionResponse) {
        val binding = DialogUpdateBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity, R.style.AppDialog)
        dialog.setContentView(binding.root)
        val force = version.isForce == 1
        // A forced update cannot be closed with back or an outside tap.
        dialog.setCancelable(!force)
        binding.tvUpdateName.text = "发现新版本 V${version.version}"
        // appSize is shown as given, with an M suffix, and is not converted.
        binding.tvUpdateSize.text = "新版本大小：${version.appSize}M"
        binding.tvUpdateContent.text = version.content
        // The progress bar stays hidden; the download happens outside the app.
        binding.pbUpdateProgress.visibility = View.GONE
        binding.llUpdateCancel.visibility = if (force) View.GONE else View.VISIBLE
        binding.tvDialogMessageCancel.setOnClickListener { dialog.dismiss() }
        binding.tvUpdateUpdate.setOnClickListener {
            // A forced update keeps the dialog open, so the user cannot go on without updating.
            if (!force) dialog.dismiss()
            // apkUrl is opened by whatever app handles ACTION_VIEW for it.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.apkUrl)))
        }
        dialog.show()
    }
}
