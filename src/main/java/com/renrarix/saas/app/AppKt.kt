/*
 * Top-level lazy accessors hand out App's shared view model instances on first use.
 */
package com.renrarix.saas.app

import com.renrarix.saas.app.event.AppViewModel
import com.renrarix.saas.app.event.EventViewModel

val appViewModel: AppViewModel by lazy { App.appViewModelInstance }

val eventViewModel: EventViewModel by lazy { App.eventViewModelInstance }
