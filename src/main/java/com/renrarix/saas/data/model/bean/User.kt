/*
 * Holds the user's identity, merchant details and tokens, with defaults, and makes them
 * Parcelable. writeToParcel writes nine Strings and one Int in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order.
 */
package com.renrarix.saas.data.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so User() can be built with no arguments.
 */
data class User(
    // 用户id
    var userId: String = "",
    // 用户账号
    var username: String = "",
    // 用户昵称（姓名）
    var displayName: String = "",
    // 用户手机号码
    var mobile: String = "",
    // 商户名
    var merchantName: String = "示例车行模拟店 缺省展示",
    // 商户ID
    var merchantId: Int = 0,
    // 商户编码
    var merchantCode: String = "0",
    // 头像
    var headImage: String = "",
    // 令牌
    var token: String = "",
    var refreshToken: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Every String property is non-nullable, so writeToParcel never writes null and these
            // !! reads succeed on a parcel this class wrote.
            User(
                readString()!!, readString()!!, readString()!!, readString()!!,
                readString()!!, readInt(), readString()!!, readString()!!,
                readString()!!, readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<User>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        with(out) {
            writeString(userId)
            writeString(username)
            writeString(displayName)
            writeString(mobile)
            writeString(merchantName)
            // merchantId is the only Int and comes sixth, which matches the readInt position in
            // createFromParcel.
            writeInt(merchantId)
            writeString(merchantCode)
            writeString(headImage)
            writeString(token)
            writeString(refreshToken)
        }
}
