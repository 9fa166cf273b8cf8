/*
 * Holds title, content, icon URL, type, count and push time, each with a default, as a Parcelable.
 */
package com.renrarix.saas.data.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageType(
        var title:String = "",
        var content:String = "",
        var iconUrl:String = "",
        var type:Int = 2,
        var count:Int = 0,
        var pushTime:String = "") :Parcelable
