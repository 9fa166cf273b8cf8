/*
 * Loads message lists page by page and message types from the network, and publishes each success
 * or failure as a list UI state on LiveData that observers watch. The page counter is shared
 * across getMsgList calls: a refresh resets it, and each successful load moves it forward.
 * Mark-as-read calls post their results to their own LiveData.
 */
package com.renrarix.saas.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.state.ResultState
import com.renrarix.saas.app.ext.request
import com.renrarix.saas.app.network.apiService
import com.renrarix.saas.app.network.stateCallback.ListDataUiState
import com.renrarix.saas.data.model.bean.MessageInfo
import com.renrarix.saas.data.model.bean.MessageType
import com.renrarix.saas.data.repository.request.httpRequestCoroutine

class ReqMsgViewModel : BaseViewModel() {
    /**
     * Next page to request. It starts at 1 and only advances after a successful load, so a failed
     * page is requested again on the next call.
     */
    var pageNum = 1

    var messageList = MutableLiveData<ListDataUiState<MessageInfo>>()
    var msgType = MutableLiveData<ListDataUiState<MessageType>>()

    var readMsgIdResult = MutableLiveData<ResultState<Void>>()
    var readMsgAllResult = MutableLiveData<ResultState<Void>>()

    fun getMsgList(isRefresh: Boolean, messageType: Int) {
        if (isRefresh) {
            pageNum = 1
        }
        request(
            { httpRequestCoroutine.getMsgList(pageNum, 3, messageType) },
            {
                pageNum++
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    isFirstEmpty = isRefresh && it.isEmpty(),
                    isRefresh = isRefresh,
                    isEmpty = it.isEmpty(),
                    listData = it.list,
                    hasMore = it.hasMore()
                )
                messageList.value = listDataUiState
            },
            {
                // On failure pageNum stays unchanged and observers get an empty list with the
                // error message.
                val listDataUiState = ListDataUiState(
                    isSuccess = false,
                    errMessage = it.errorMsg,
                    isRefresh = isRefresh,
                    listData = arrayListOf<MessageInfo>()
                )
                messageList.value = listDataUiState
            }
        )
    }

    fun getMsgType(isRefresh: Boolean) {
        request(
            { apiService.getMsgType() },
            {
                // There is no paging here, so isRefresh is only passed through to the state.
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    isRefresh = isRefresh,
                    isEmpty = it.isEmpty(),
                    listData = it
                )
                msgType.value = listDataUiState
            },
            {
                // Unlike the success state, the failure state leaves isRefresh unset.
                val listDataUiState = ListDataUiState(
                    isSuccess = false,
                    listData = arrayListOf<MessageType>(),
                    errMessage = it.errorMsg
                )
                msgType.value = listDataUiState
            }
        )
    }

    fun readMsg(id: Int) {
        val params = hashMapOf<String, Any>().apply {
            put("id", id)
        }
        // The result goes to readMsgIdResult, which is kept apart from readAllMsg's
        // readMsgAllResult so observers can tell single reads from read-all.
        request({ apiService.readMessageById(params) }, readMsgIdResult, false, "")
    }

    // Sends the read request without an id
    fun readAllMsg() {
        val params = hashMapOf<String, Any>()
        request({ apiService.readMessageById(params) }, readMsgAllResult, false, "")
    }
}
