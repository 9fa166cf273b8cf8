/*
 * Lists the permission entries the app knows. Each entry has a parent key, a type key used for
 * lookup, a display name, an icon resource and a web path. An entry's parentName matches the name
 * of another constant, and entries with an empty parentName have no parent. byType turns a server
 * type string back into an entry and falls back to NullPermission when nothing matches.
 */
package com.renrarix.saas.data.model.enums

import com.renrarix.saas.R

enum class  PermissionType(val parentName:String,val type:String,val chineseName:String,val icon:Int,val path:String){
    indexTop("","indexTop","",R.drawable.ic_home_selected,""),
    topBuy("indexTop","topBuy","车辆采购",R.drawable.ic_vehicle_purchase,"https://portal.example/b/Car/CarNewVehicle"),//车辆采购
    topSsell("indexTop","topSsell","车辆出售",R.drawable.ic_vehicle_sales,"https://portal.example/b/carSales/list"),//车辆出售
    topApprove("indexTop","topApprove","审批管理",R.drawable.ic_approval_management,"https://portal.example/b/orderApproval/list"),//审批管理
    topBuyOrder("indexTop","topBuyOrder","采购订单",R.drawable.ic_purchase_order,"https://portal.example/b/carSales/list"),//采购订单
    topSellOrder("indexTop","topSellOrder","销售订单",R.drawable.ic_sales_order,"https://portal.example/b/orderSales/list"),//销售订单
    topCertificateManagement("indexTop","topCertificateManagement","牌证管理",R.drawable.ic_license_management,"https://portal.example/b/certificateManage/list"),//牌证管理
    topCommission("","topCommission","代办事项",R.drawable.ic_home_selected,""),//代办事项
    commissionApprove("topCommission","commissionApprove","审批",R.drawable.ic_approve,"https://portal.example/b/backlog/list?tabType=1"),//代办事项-审批
    commissionPayment("topCommission","commissionPayment","付款",R.drawable.ic_payment,"https://portal.example/b/backlog/list?tabType=2"),//代办事项-付款
    commissionReceipt("topCommission","commissionReceipt","收款",R.drawable.ic_receive_payment,"https://portal.example/b/backlog/list?tabType=3"),//代办事项-收款
    /**
     * Its type repeats commissionPayment's. Since byType scans in declaration order,
     * byType("commissionPayment") returns the earlier commissionPayment entry rather than this
     * one.
     */
    topCommissionPayment("","commissionPayment","付款",R.drawable.ic_receive_payment,""),//付款
    payBtn("topCommissionPayment","payBtn","付款按钮",R.drawable.ic_receive_payment,""),//付款按钮
    /**
     * It is declared ahead of its parent index, which is harmless because byType matches only on
     * type.
     */
    indexTargetRate("index","indexTargetRate","目标进度",R.drawable.ic_home_selected,""),//目标进度
    index("","index","云上好车首页",R.drawable.ic_home_selected,""),//首页



    /**
     * Its type "-1" marks the fallback returned for unknown strings.
     */
    NullPermission("","-1","",R.drawable.ic_home_selected,"");
    companion object {
        /**
         * Linear scan over values() that returns the first entry whose type equals the argument
         * exactly, case included.
         */
        fun byType(type: String): PermissionType {
            for (permissionType in values()) {
                if (type == permissionType.type) {
                    return permissionType
                }
            }
            return NullPermission
        }
    }
}
