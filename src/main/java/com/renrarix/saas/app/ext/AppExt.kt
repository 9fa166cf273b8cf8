/*
 * Small UI helpers shared by the screens: an AlertDialog builder, a null test that can be called
 * on any value, and Glide loaders for plain and circle-cropped images.
 */
package com.renrarix.saas.app.ext

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.renrarix.saas.R

/**
 * Message dialog: the positive button (and the negative one, when it has a text) closes it and
 * runs its action.
 */
fun AppCompatActivity.showMessage(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
) {
    val builder = AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(positiveButtonText) { _, _ -> positiveAction() }
    // An empty text, which is the default, gives a dialog with one button.
    if (negativeButtonText.isNotEmpty()) {
        builder.setNegativeButton(negativeButtonText) { _, _ -> negativeAction() }
    }
    builder.show()
}

/**
 * Because it is declared on the nullable Any?, it can be called on a null receiver and then
 * returns true.
 */
fun Any?.isNull(): Boolean = this == null

fun setGlideCircleUrl(url: String, imageView: ImageView, context: Context) {
    // The placeholder shows until the image arrives, and CircleCrop then crops the loaded bitmap
    // to a circle.
    Glide.with(context).load(url)
        .apply(RequestOptions().placeholder(R.drawable.icon_head_default))
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(imageView)
}

fun setGlideUrl(url: String, imageView: ImageView, context: Context) {
    Glide.with(context).load(url).into(imageView)
}
