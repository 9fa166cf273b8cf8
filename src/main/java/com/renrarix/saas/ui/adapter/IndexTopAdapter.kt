/*
 * Shows permission entries in one of two row layouts, chosen per item. Items whose parentId is
 * "33" use item_home_agent and show their own name and count. All others use item_home_entrance
 * and show the Chinese name from PermissionType. Both kinds take their icon from
 * PermissionType.byType on resourcesCode.
 */
package com.renrarix.saas.ui.adapter

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renrarix.saas.R
import com.renrarix.saas.app.ext.setAdapterAnimation
import com.renrarix.saas.app.util.SettingUtil
import com.renrarix.saas.data.model.bean.RolePermissionsResponse
import com.renrarix.saas.data.model.enums.PermissionType

class IndexTopAdapter(data: ArrayList<RolePermissionsResponse>) :
    BaseDelegateMultiAdapter<RolePermissionsResponse, BaseViewHolder>(data) {
    private val isFirst = 1
    private val isTwo = 2

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
        setMultiTypeDelegate(object :BaseMultiTypeDelegate<RolePermissionsResponse>(){
            override fun getItemType(data: List<RolePermissionsResponse>, position: Int): Int {
                // Example: parentId "33" gives type 2; "12" or null gives type 1.
                return if (data[position].parentId == "33") isTwo else isFirst
            }
        })

        // Registers one layout for each type number that getItemType can return.
        getMultiTypeDelegate()?.apply{
            addItemType(isFirst,
                R.layout.item_home_entrance)
            addItemType(isTwo,
                R.layout.item_home_agent)
        }
    }

    override fun convert(holder: BaseViewHolder, item: RolePermissionsResponse) {
        // itemViewType holds the value getItemType returned, so each branch fills the view ids of
        // its own layout; count is shown as text.
        when (holder.itemViewType) {
            isFirst -> holder.setImageResource(R.id.iv,
                PermissionType.byType(item.resourcesCode).icon)
                .setText(R.id.tv, PermissionType.byType(item.resourcesCode).chineseName)
            isTwo -> holder.setImageResource(R.id.iv,
                PermissionType.byType(item.resourcesCode).icon)
                .setText(R.id.tv_name, item.name).setText(R.id.tv_count, item.count.toString())
        }
    }


}
