/*
 * Holds only a titled toolbar state for a message list screen.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel

class MessageListViewModel : BaseViewModel(){
    val toolbarViewModel: ToolbarViewModel = ToolbarViewModel("消息通知", "")
}
