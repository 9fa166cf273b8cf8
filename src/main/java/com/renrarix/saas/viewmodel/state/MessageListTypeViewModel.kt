/*
 * Holds the toolbar state for a message list screen and sets its clearCount to 1 at the start.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel

class MessageListTypeViewModel : BaseViewModel(){
    val toolbarViewModel: ToolbarViewModel = ToolbarViewModel("消息通知", "")

    init {
        toolbarViewModel.clearCount.set(1)
    }
}
