/*
 * Fixed values for the app: a Basic auth header value and page addresses, most built on one
 * private base address.
 */
package com.renrarix.saas.app

import okhttp3.Credentials

/**
 * 描述　:常量
 */

object Constants {

    /**
     * Built once on first access via Credentials.basic, giving 'Basic ' plus Base64 of id:secret;
     * a val since it needs a call.
     */
    val BASIC_TOKEN = Credentials.basic("CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER")


    private const val H5PAGE = "https://b.carsaas.example/b"
    const val H5PAGE_ZW = "http://172.18.12.176:8080"
    const val H5PAGE_ZXL = "http://172.18.10.195:8081/"

    //智点
    const val APPNAME = "renrarix"
    /**
     * Ends in an open tabType= query, so callers append the tab value.
     */
    const val TODO_URL = "$H5PAGE/backlog/list?tabType="//待办
    const val VEHICLE_FOR_SALE_URL = "$H5PAGE/carSales/list"//车辆销售
    const val PURCHASE_ORDER_URL = "$H5PAGE/carSales/list"//采购版采购单
    const val SALES_ORDER_URL = "$H5PAGE/orderSales/list"//销售单
    const val APPROVAL_MANAGEMENT_URL = "$H5PAGE/orderApproval/list"//审批管理
    const val LICENSE_MANAGEMENT_URL = "$H5PAGE/certificateManage/list"//证书管理

    //我的
    const val CARNEWVEHICLE_URL = "$H5PAGE/Car/CarNewVehicle"//我的“装新车”
    const val PRIVACY_URL = "$H5PAGE/text/Privacy"//我的“隐私政策”
    const val AGREEMENT_URL = "$H5PAGE/text/Agreement"//我的“用户协议”
    const val INTRODUCE_URL = "https://img.carsaas.example/app/introduce/renrarix_introduce_1.0.pdf"//我的“使用说明”


}
