/*
 * Holds nine BigDecimal figures for a store's revenue, gross and rate goals and their progress
 * values, and makes them Parcelable. writeToParcel writes each field with writeSerializable, and
 * CREATOR.createFromParcel reads them back in the same order, casting each to BigDecimal. Both
 * sides must stay in step: moving or adding a field on one side only puts values into the wrong
 * properties.
 */
package com.renrarix.saas.data.model.bean

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class StoreGoalResponse(
    var monthlyRevenue: BigDecimal,
    var revenue: BigDecimal,
    var revenueProgressValue: BigDecimal,
    var gross: BigDecimal,
    var grossProfit: BigDecimal,
    var grossProgressValue: BigDecimal,
    var grossRate: BigDecimal,
    var grossMargin: BigDecimal,
    var rateProgressValue: BigDecimal
) : Parcelable {
    /**
     * Android's Parcelable mechanism finds the creator through this companion named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<StoreGoalResponse> {


        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The nine positional arguments follow the constructor order, which matches the write
            // order in writeToParcel.
            StoreGoalResponse(
                readSerializable() as BigDecimal,
                readSerializable() as BigDecimal,
                readSerializable() as BigDecimal,
                readSerializable() as BigDecimal,
                readSerializable() as BigDecimal,
                readSerializable() as BigDecimal,
                readSerializable() as BigDecimal,
                readSerializable() as BigDecimal,
                readSerializable() as BigDecimal
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<StoreGoalResponse>(size)
    }
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) =
        with(out) {
            writeSerializable(monthlyRevenue)
            writeSerializable(revenue)
            writeSerializable(revenueProgressValue)
            writeSerializable(gross)
            writeSerializable(grossProfit)
            writeSerializable(grossProgressValue)
            writeSerializable(grossRate)
            writeSerializable(grossMargin)
            writeSerializable(rateProgressValue)
        }
}
