/*
 * Searches sale orders and purchase orders by keyword. Each call sends a one-entry map to its own
 * API query and posts the paged result state into its own LiveData. The two lookups share no state
 * beyond the toolbar and search text fields.
 */
package com.renrarix.saas.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.callback.databind.StringObservableField
import com.renrarix.baselibrary.state.ResultState
import com.renrarix.saas.app.ext.request
import com.renrarix.saas.app.network.apiService
import com.renrarix.saas.data.model.bean.ApiPagerResponse
import com.renrarix.saas.data.model.bean.PurchaseOrderInfo
import com.renrarix.saas.data.model.bean.SaleOrderInfo

class OrderListViewModel : BaseViewModel(){
    val toolbarViewModel: ToolbarViewModel = ToolbarViewModel("订单搜索", "")
    val searchStr: StringObservableField = StringObservableField()

    /**
     * Receives the result state of each query started by getSaleCount.
     */
    var salesCount = MutableLiveData<ResultState<ApiPagerResponse<ArrayList<SaleOrderInfo>?>>>()

    /**
     * Receives the result state of each query started by getPurchaseCount.
     */
    var purchaseCount = MutableLiveData<ResultState<ApiPagerResponse<ArrayList<PurchaseOrderInfo>?>>>()

    fun  getSaleCount(keyWord:String){
            // A capacity of 1 fits the single keyWord entry, and an empty keyword is passed on
            // unchanged.
            var map = HashMap<String,Any>(1)
            map.put("keyWord",keyWord)
            request ({apiService.querySaleOrderList(map)},salesCount,false,"")
        }
        fun  getPurchaseCount(keyWord:String){
            var map = HashMap<String,Any>(1)
            map.put("keyWord",keyWord)
             request ({apiService.queryPurchaseOrderList(map)},purchaseCount,false,"")
        }

}
