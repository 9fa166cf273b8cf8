/*
 * Models one node of a role-permission tree that can be passed through an Android Parcel.
 * writeToParcel writes seven strings, then the child count and each child's full record inline,
 * then count, resourcesCode and type. CREATOR reads the same fields in the same order and rebuilds
 * the child list by recursion. Any change to field order must be made in both methods at once.
 */
package com.renrarix.saas.data.model.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 *    key :  角色权限
 */

data class RolePermissionsResponse(
    var id: String = "",
    var parentId: String = "",
    var name: String = "",
    var menuPath: String = "",
    var component: String = "",
    var iconName: String = "",
    var sort: String = "",
    var role2LevelResourcesItemVos: ArrayList<RolePermissionsResponse>,
    var count: Int = 0,
    var resourcesCode: String,
    var type: Int = 1
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(id)
        writeString(parentId)
        writeString(name)
        writeString(menuPath)
        writeString(component)
        writeString(iconName)
        writeString(sort)
        // The size goes first so the reader knows how many child records follow. For example, two
        // children produce 2 followed by both records, each with its own nested children.
        writeInt(role2LevelResourcesItemVos.size)
        role2LevelResourcesItemVos.forEach {
            // Each child is written directly, with no class name, so the reader must rebuild it
            // with createFromParcel.
            it.writeToParcel(dest, flags)
        }
        writeInt(count)
        writeString(resourcesCode)
        writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RolePermissionsResponse> =
            object : Parcelable.Creator<RolePermissionsResponse> {
                override fun createFromParcel(source: Parcel): RolePermissionsResponse =
                    RolePermissionsResponse(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        ArrayList<RolePermissionsResponse>().apply {
                            // This reads the size written before the children and recurses once
                            // per child.
                            repeat(source.readInt()) {
                                add(createFromParcel(source))
                            }
                        },
                        source.readInt(),
                        source.readString()!!,
                        source.readInt()
                    )

                override fun newArray(size: Int): Array<RolePermissionsResponse?> =
                    arrayOfNulls(size)
            }
    }
}
