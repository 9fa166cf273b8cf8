/*
 * Binds MessageType entries to item_message_type rows: title, content, push time, an icon loaded
 * from iconUrl, and a count badge.
 */
package com.renrarix.saas.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renrarix.saas.R
import com.renrarix.saas.app.ext.setAdapterAnimation
import com.renrarix.saas.app.ext.setGlideUrl
import com.renrarix.saas.app.util.SettingUtil
import com.renrarix.saas.data.model.bean.MessageType

class MessageTypeAdapter(data: ArrayList<MessageType>) : BaseQuickAdapter<MessageType, BaseViewHolder>(
         R.layout.item_message_type,data) {
    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }
    override fun convert(helper: BaseViewHolder, item: MessageType) {
        // The count text is always set, but the badge is visible only when count is above 0: 0
        // keeps it invisible, 3 shows "3".
        helper.setText(R.id.tv_type_name,item.title)
            .setText(R.id.tv_content,item.content)
            .setText(R.id.tv_time,item.pushTime)
            .setText(R.id.tv_count,item.count.toString())
            .setVisible(R.id.tv_count, item.count > 0)
        // The icon is requested on every bind, so a recycled row gets its own item's image.
        setGlideUrl(item.iconUrl, helper.getView(R.id.iv_type), context)
    
    }

}
