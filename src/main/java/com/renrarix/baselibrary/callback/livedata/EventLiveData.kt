package com.renrarix.baselibrary.callback.livedata

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for events: an observer only gets the values set after it subscribed, never the one
 * already held (so an event is not replayed to a screen that opens later).
 */
open class EventLiveData<T> : MutableLiveData<T>() {

    /**
     * Counts values set. postValue ends in setValue, so posted values count too.
     */
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    fun observeInActivity(activity: AppCompatActivity, observer: Observer<in T>) {
        observeEvents(activity, observer)
    }

    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        // viewLifecycleOwner exists only between onCreateView and onDestroyView, and asking for it
        // outside that span throws.
        observeEvents(fragment.viewLifecycleOwner, observer)
    }

    private fun observeEvents(owner: LifecycleOwner, observer: Observer<in T>) {
        // With version 3 at subscription, the replayed value 3 is dropped, and the next set
        // (version 4) is delivered.
        val since = version
        super.observe(owner) { if (version > since) observer.onChanged(it) }
    }
}
