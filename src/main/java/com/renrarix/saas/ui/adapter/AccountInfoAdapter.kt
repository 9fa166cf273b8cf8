/*
 * Binds User accounts to item_account rows: display name, merchant name, a circular avatar, and a
 * marker that shows only on the row whose userId matches the user cached by CacheUtil.
 */
package com.renrarix.saas.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renrarix.saas.R
import com.renrarix.saas.app.ext.setAdapterAnimation
import com.renrarix.saas.app.ext.setGlideCircleUrl
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.app.util.SettingUtil
import com.renrarix.saas.data.model.bean.User

class AccountInfoAdapter(data: ArrayList<User>) : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_account, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: User) {
        holder.setText(R.id.tv, item.displayName).setText(R.id.tv_shop_name,item.merchantName).setVisible(R.id.tv_login_type,item.userId == CacheUtil.getUser().userId)
        // An empty headImage skips loading, so a recycled row keeps the image it last showed.
        if (item.headImage.isNotEmpty()){
            setGlideCircleUrl(item.headImage, holder.getView(R.id.iv), context)
        }
    }

}
