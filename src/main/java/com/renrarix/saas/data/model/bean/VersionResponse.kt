/*
 * Holds one app version record and makes it Parcelable by hand. writeToParcel writes the seven
 * fields in constructor order, and CREATOR reads them back in that same order, so the two
 * sequences must change together.
 */
package com.renrarix.saas.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class VersionResponse (
    var apkUrl: String="" ,
    var appSize:Double,
    var code: Int=0 ,
    var isForce:Int,
    var content:String="",
    var publishTime:String="",
    var version:String="",
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(apkUrl)
        out.writeDouble(appSize)
        out.writeInt(code)
        out.writeInt(isForce)
        out.writeString(content)
        out.writeString(publishTime)
        out.writeString(version)
    }
     companion object CREATOR :  Parcelable.Creator<VersionResponse> {
        override fun createFromParcel(parcel: Parcel): VersionResponse {
            // Values are read by position into apkUrl through version. Each readString()!! throws
            // if that string was written as null.
            return VersionResponse( parcel.readString()!!, parcel.readDouble(), parcel.readInt(),parcel.readInt(),parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VersionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
