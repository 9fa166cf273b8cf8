/*
 * Holds one message with numeric type codes and a read flag; defaults on every field allow a
 * no-argument constructor.
 */
package com.renrarix.saas.data.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageInfo(
        var id:Int= 0,
        var messageTitle:String = "",
        var messageContent:String= "",
        var messageType:Int = 100,
        var type:Int = 2,
        var isRead:Int = 0,
        var pushTime:String = "",
        var openPath:String = "") : Parcelable
