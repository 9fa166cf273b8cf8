package com.renrarix.saas.data.model.bean

/**
 * The gateway's reply: success flag, code, message and the payload.
 */
data class ApiResponse<out T>(val success: Boolean, val code: Int, val msg: String, val data: T)
