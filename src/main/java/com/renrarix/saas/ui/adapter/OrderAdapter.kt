/*
 * Binds User objects to item_order rows; the only per-row binding is the tv_login_type marker.
 */
package com.renrarix.saas.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renrarix.saas.R
import com.renrarix.saas.app.ext.setAdapterAnimation
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.app.util.SettingUtil
import com.renrarix.saas.data.model.bean.User

class OrderAdapter(data: ArrayList<User>) : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_order, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: User) {
        // The marker shows only where userId equals the cached user's; when hidden it is
        // invisible, not gone, so it keeps its space.
        holder.setVisible(R.id.tv_login_type,item.userId == CacheUtil.getUser().userId)
    }

}
