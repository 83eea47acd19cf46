/*
 * Shared constants and fire-and-forget helpers that start a new async task per request. Results
 * arrive only through the optional callback.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.handlers.Handlers
import kz.garroro.mobile.core.async.model.ResultCallback
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * 60 000 ms, the read and write timeout for byte downloads.
 */
internal const val GET_BYTES_REQUEST_TIMEOUT = 1000L * 60L

/**
 * toMediaTypeOrNull gives null if the string fails to parse.
 */
internal val JSON = "application/json;charset=utf-8".toMediaTypeOrNull()

private val actor: Actor = ActorImpl
    .create(App.context, Handlers.forName("garroro-network-rest-handler"))
    .also { it.resume() }

fun sendPostRequest(
    url: String,
    params: String,
    requestTimeoutMillis: Long,
    callback: ResultCallback<Unit>? = null
) {
    PostRequestAsyncTask(url, params, requestTimeoutMillis, callback).execute()
}

fun sendGetBytesRequest(url: String?, callback: ResultCallback<ByteArray>? = null) {
    GetBytesRequestAsyncTask(url, callback).execute()
}
