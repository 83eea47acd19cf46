/*
 * Holds a finished HTTP response: status code, JSON body, optional raw bytes and cache max age.
 */
package kz.garroro.mobile.core.network.http.model

import kz.garroro.mobile.utils.json.JSObject

class HttpResponse(
    val code: Int,
    val body: JSObject,
    val bodyMedia: ByteArray? = null,
    val maxAge: Int? = null,
    val isSuccessful: Boolean? = true,
)
