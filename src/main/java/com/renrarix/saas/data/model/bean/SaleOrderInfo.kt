/*
 * Wraps a single order id so it can cross a Parcel. writeToParcel writes only the id, and CREATOR
 * reads it back from that same position.
 */
package com.renrarix.saas.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class SaleOrderInfo(
    var id: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaleOrderInfo> =
            object : Parcelable.Creator<SaleOrderInfo> {
                // The non-null assert relies on the id always having been written as a non-null
                // String.
                override fun createFromParcel(source: Parcel): SaleOrderInfo = SaleOrderInfo(source.readString()!!)
                override fun newArray(size: Int): Array<SaleOrderInfo?> = arrayOfNulls(size)
            }
    }
}
