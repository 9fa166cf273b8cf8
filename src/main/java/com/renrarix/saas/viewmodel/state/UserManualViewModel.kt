/*
 * Holds only a titled toolbar state for a user manual screen.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel

class UserManualViewModel : BaseViewModel(){
    val toolbarViewModel: ToolbarViewModel = ToolbarViewModel("用户手册", "")
}
