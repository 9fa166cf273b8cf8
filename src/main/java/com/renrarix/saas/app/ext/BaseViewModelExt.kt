package com.renrarix.saas.app.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renrarix.baselibrary.base.activity.BaseVmDbActivity
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.network.AppException
import com.renrarix.baselibrary.state.ResultState
import com.renrarix.saas.data.model.bean.ApiResponse
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * A failure as the screens show it: the server's AppException as is, a network failure or any
 * other error with a readable message.
 */
private fun Throwable.toAppException(): AppException = when (this) {
    is AppException -> this
    is IOException -> AppException(-1, "网络连接异常，请稍后重试")
    else -> AppException(-1, message ?: "请求失败，请稍后重试")
}

@Suppress("UNCHECKED_CAST")
private fun <T> ApiResponse<T?>.dataOrThrow(): T {
    // A reply with success false becomes an AppException with the server's code and msg.
    if (!success) throw AppException(code, msg)
    // The cast is unchecked. A successful reply with null data hands null on as T.
    return data as T
}

/**
 * Runs block in the view model's scope and posts Loading (only if isShowDialog), then Success with
 * the reply's data, or Error (a reply with success == false, or a failed call) to resultState.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> ApiResponse<T?>,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
) {
    viewModelScope.launch {
        // viewModelScope runs on the main thread, so value is set directly. Without isShowDialog,
        // observers only get the final state.
        if (isShowDialog) resultState.value = ResultState.onAppLoading(loadingMessage)
        resultState.value = try {
            ResultState.onAppSuccess(block().dataOrThrow())
        } catch (e: Throwable) {
            ResultState.onAppError(e.toAppException())
        }
    }
}

/**
 * Runs block in the view model's scope and hands the reply's data to success, or the failure to
 * error; the loading dialog goes through loadingChange.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> ApiResponse<T?>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
) {
    viewModelScope.launch {
        // The dialog is shown before the call and closed after it, whatever the outcome.
        if (isShowDialog) loadingChange.showDialog.value = loadingMessage
        val result = try {
            Result.success(block().dataOrThrow())
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // The dialog is dismissed before success or error runs, so a callback can open its own
        // dialog.
        if (isShowDialog) loadingChange.dismissDialog.value = false
        result.onSuccess(success).onFailure { error(it.toAppException()) }
    }
}

/**
 * Dispatches a request's state on a screen: the loading dialog for Loading, then onSuccess or
 * onError.
 */
fun <T> BaseVmDbActivity<*, *>.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    // Success and Error both close the dialog opened for Loading.
    when (resultState) {
        is ResultState.Loading -> showLoading(resultState.loadingMessage)
        is ResultState.Success -> {
            dismissLoading()
            onSuccess(resultState.data)
        }
        is ResultState.Error -> {
            dismissLoading()
            onError?.invoke(resultState.error)
        }
    }
}

fun <T> Fragment.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    // Loading is ignored here, so a fragment shows no loading dialog.
    when (resultState) {
        is ResultState.Loading -> {}
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> onError?.invoke(resultState.error)
    }
}
