/*
 * Binds MessageInfo entries to item_message_info rows with title, content and push time.
 */
package com.renrarix.saas.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renrarix.saas.R
import com.renrarix.saas.app.ext.setAdapterAnimation
import com.renrarix.saas.app.util.SettingUtil
import com.renrarix.saas.data.model.bean.MessageInfo

class MessageAdapter(data: ArrayList<MessageInfo>) : BaseQuickAdapter<MessageInfo, BaseViewHolder>(
    R.layout.item_message_info, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: MessageInfo) {
        // Any isRead other than 0 hides the unread dot, so only 0 means unread; setGone frees the
        // dot's space.
        holder.setGone(R.id.iv_unread,item.isRead != 0)
            .setText(R.id.tv_name,item.messageTitle)
            .setText(R.id.tv_content,item.messageContent)
            .setText(R.id.tv_time,item.pushTime)
    }
}
