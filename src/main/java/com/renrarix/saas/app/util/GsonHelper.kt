/*
 * Gives out a single Gson created when the object is first used and shared by every caller.
 */
package com.renrarix.saas.app.util

import com.google.gson.Gson

/**
 * One shared Gson.
 */
object GsonHelper {
    private val gson = Gson()

    @JvmStatic
    fun getInstance(): Gson = gson
}
