/*
 * Supplies only the toolbar state for the account-switching screen: a title and a right-side
 * action label.
 */
package com.renrarix.saas.viewmodel.state

import com.renrarix.baselibrary.base.viewmodel.BaseViewModel

class ChangeAccountViewModel : BaseViewModel() {
    val toolbarViewModel = ToolbarViewModel("切换账号", "添加账号")
}
