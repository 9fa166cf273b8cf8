/*
 * Carries login tokens and their expirations as plain strings, made Parcelable by Parcelize.
 */
package com.renrarix.saas.data.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginResponse(
    var expiration: String,
    var refreshToken: String,
    var refreshTokenExpiration: String,
    var token: String,
    var tokenType: String) : Parcelable
