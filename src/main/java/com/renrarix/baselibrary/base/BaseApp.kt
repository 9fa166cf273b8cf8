package com.renrarix.baselibrary.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Application base: owns one ViewModelStore for the whole process, so the view models got from
 * getAppViewModelProvider are shared by every screen.
 */
open class BaseApp : Application(), ViewModelStoreOwner {

    /**
     * Never cleared here, so the app-wide view models live as long as the process.
     */
    private val mAppViewModelStore = ViewModelStore()

    private var mFactory: ViewModelProvider.Factory? = null

    override fun onCreate() {
        super.onCreate()
        // Set in onCreate. Calling getAppContext earlier throws
        // UninitializedPropertyAccessException, because appContext is lateinit.
        appContext = this
    }

    override fun getViewModelStore(): ViewModelStore = mAppViewModelStore

    fun getAppViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this, getAppFactory())
    }

    /**
     * Created on first use and reused for every provider.
     */
    private fun getAppFactory(): ViewModelProvider.Factory {
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return mFactory as ViewModelProvider.Factory
    }
}

private lateinit var appContext: Application

/**
 * The running application, set when BaseApp is created.
 */
fun getAppContext(): Context = appContext
