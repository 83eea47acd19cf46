/*
 * Uploads one image as a multipart form POST on RestDispatcher and reports the outcome through a
 * DeferredResult. Each call overload builds a form with an "image" part, taken either from a
 * Bitmap compressed to JPEG or from the file at a Uri's path. It then adds a fresh RequestId
 * header and passes the request to sendRequest. sendRequest runs the request synchronously on the
 * shared client, resolving the result on a successful response and rejecting it with a SYSTEM
 * error otherwise.
 */
package kz.garroro.mobile.modules.common.chooseimage.action

import android.graphics.Bitmap
import android.net.Uri

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.dispatchers.RestDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.utils.BitmapConverter

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object SendImageAction {
    /**
     * Read and write timeout in milliseconds (60000 = 60 s); the connect timeout is left at the
     * client default.
     */
    private const val REQUEST_TIMEOUT = 60000

    /**
     * Content type of the image part in both overloads, whatever the source format.
     */
    private val MEDIA_TYPE: MediaType? = "image/jpg".toMediaTypeOrNull()

    /**
     * One client is shared by every upload, so its timeouts and connection pool apply to all
     * calls.
     */
    private val client =
        OkHttpClient.Builder()
            .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .build()

    fun call(bitmap: Bitmap, url: String): DeferredResult<Unit> {
        Log(this).info("SendImageAction call ")
        val result = DeferrableResult<Unit>()
        RestDispatcher.execute {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            prepareImageRequest(bitmap, body)
            // A new random UUID per upload, so each request carries a distinct RequestId.
            val requestId = UUID.randomUUID().toString()
            val restReq =
                Request.Builder()
                    .addHeader("RequestId", requestId)
                    .url(url)
                    .post(body.build())
                    .build()
            sendRequest(restReq, result)
        }
        return result.deferred
    }

    fun call(uri: Uri, url: String): DeferredResult<Unit> {
        val result = DeferrableResult<Unit>()
        RestDispatcher.execute {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            // The Uri's path is read as a local file path, and the file's content is streamed from
            // disk when the body is written.
            val file = File(uri.path!!)
            body.addFormDataPart("image", "image", file.asRequestBody(MEDIA_TYPE))
            val requestId = UUID.randomUUID().toString()
            val restReq =
                Request.Builder()
                    .addHeader("RequestId", requestId)
                    .url(url)
                    .post(body.build())
                    .build()
            sendRequest(restReq, result)
        }
        return result.deferred
    }

    private fun prepareImageRequest(bitmap: Bitmap, body: MultipartBody.Builder) {
        Log(this).info("SendImageAction prepareImageRequest ")
        // Compresses at JPEG quality 70; the image part is added only when the conversion returns
        // bytes.
        val content = BitmapConverter.toByteArray(bitmap, 70, Bitmap.CompressFormat.JPEG)
        content?.let {
            body.addFormDataPart("image", "image", content.toRequestBody(MEDIA_TYPE, 0, content.size))
        }
    }

    private fun sendRequest(restReq: Request, deferrable: DeferrableResult<Unit>) {
        try {
            Log(this).info("SendImageAction sendChoose photo: url=${restReq.url}")
            // The call blocks this dispatcher thread, and use closes the response once its status
            // has been checked.
            FirebasePerfOkHttpClient.execute(client.newCall(restReq)).use { resp ->
                if (resp.isSuccessful) {
                    deferrable.resolve(Unit)
                } else {
                    deferrable.reject(AsyncError(type = AsyncErrorType.SYSTEM))
                }
            }
        } catch (e: Exception) {
            // Any exception, such as an IO failure or timeout, rejects the result with the
            // exception message as its description.
            Log(this).error(Exception("Failed to upload image for choose image: ${e.message}"))
            deferrable.reject(
                AsyncError(type = AsyncErrorType.SYSTEM, description = e.message)
            )
        }
    }
}
