package com.renrarix.baselibrary.callback.databind

import androidx.databinding.ObservableField

/**
 * ObservableField whose get() never returns null (the data-binding layouts and view models read
 * them as plain values).
 */
open class StringObservableField(value: String = "") : ObservableField<String>(value) {
    /**
     * A null value reads as its default: after set(null), get() returns "".
     */
    override fun get(): String = super.get() ?: ""
}

/**
 * After set(null), get() returns false here and 0 in IntObservableField.
 */
open class BooleanObservableField(value: Boolean = false) : ObservableField<Boolean>(value) {
    override fun get(): Boolean = super.get() ?: false
}

open class IntObservableField(value: Int = 0) : ObservableField<Int>(value) {
    override fun get(): Int = super.get() ?: 0
}
