package com.renrarix.baselibrary.network

/**
 * A failed request: the server's error code and message, or a local failure (code -1).
 */
class AppException(val errCode: Int, error: String?) : Exception(error) {
    /**
     * When error is null, message stays null and only errorMsg gets the fixed text.
     */
    val errorMsg: String = error ?: "请求失败，请稍后再试"
}
