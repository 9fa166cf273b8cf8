/*
 * Wraps a single string id, empty by default, as a Parcelable.
 */
package com.renrarix.saas.data.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchaseOrderInfo(var id:String = "") : Parcelable
