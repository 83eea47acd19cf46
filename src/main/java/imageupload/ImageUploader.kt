/*
 * Uploads a bitmap as a JPEG in a multipart form to a given URL and turns the outcome into a
 * Result. upload first re-encodes the image at falling quality until it fits a byte limit. It then
 * builds a POST with the file part and, when a session exists, a token header. The request runs
 * synchronously through the shared client with Firebase Performance tracing, so the call blocks
 * until the reply is read. Any HTTP reply becomes Success carrying the status code and the parsed
 * JSON; only thrown exceptions become Failure.
 */
package imageupload

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import app.user.session.ServiceLocator
import app.json.JSObject
import app.ui.dialog.ViewUtils
import app.user.session.UserSession
import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import payment.models.ImageResponse
import kz.garroro.mobile.utils.BitmapConverter
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import logging.wrapClassOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.context.ContextUtils
import kotlin.jvm.internal.Ref
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class ImageUploader {

    /**
     * A single client is reused for every upload; a read or a write may each stall for up to 60
     * seconds before the call fails.
     */
    val client = OkHttpClient.Builder().apply {
        readTimeout(60000L, TimeUnit.MILLISECONDS)
        writeTimeout(60000L, TimeUnit.MILLISECONDS)
    }.build()

    fun upload(bitmap: Bitmap, url: String, maxSizeKb: Int): Result<ImageResponse> {
        val multipartBuilder = MultipartBody.Builder().apply { setType(MultipartBody.FORM) }
        // The limit is in bytes, counting 1000 per KB; for example, maxSizeKb = 300 gives 300000.
        val maxSize = maxSizeKb * 1000
        /* compress A bitmap, lowering the JPEG quality until it fits maxSize */
        val dataRef = Ref.ObjectRef<ByteArray>()
        var imgByte: ByteArray? = null
        // Encoding starts at quality 100; if that first encoding returns null, no file part is
        // added.
        BitmapConverter.toByteArray(bitmap, 100, Bitmap.CompressFormat.JPEG)?.also {
            dataRef.element = it
            LazyMessage(dataRef, maxSize, 0).invoke()
            var size = it.size
            var quality = 100

            // Each pass lowers quality by 10 and re-encodes. For example, with a 300000 limit and
            // sizes 520000 at quality 100, 410000 at 90 and 290000 at 80, the loop stops at 80. A
            // null encoding ends the loop at the last size.
            while (size > maxSize) {
                quality -= 10

                val attempt = BitmapConverter.toByteArray(bitmap, quality, Bitmap.CompressFormat.JPEG)

                if (attempt != null) {
                    dataRef.element = attempt
                    size = attempt.size
                    LazyMessage(dataRef, maxSize, 1).invoke()
                } else {
                    break
                }
            }

            // Only bytes within the limit are attached; if the last attempt is still too large,
            // imgByte stays null and the form gets no file part.
            if (size <= maxSize) {
                LazyMessage(dataRef, maxSize, 2).invoke()
                imgByte = dataRef.element
            }
        }

        imgByte?.apply {
            multipartBuilder.addFormDataPart(
                "file", "image_${SystemClock.uptimeMillis()}", toRequestBody(JPEG_MEDIA_TYPE, 0, size)
            )
        }
        val request = Request.Builder().apply {
            url(url)
            post(multipartBuilder.build())

            // The X-Token header is added only when there is an active session whose ssoTicket is
            // non-null.
            ServiceLocator.get().userSession.activeSession?.ssoTicket
                ?.let {
                    addHeader("X-Token", it)
                }

        }.build()

        // The status code is not checked, so a 4xx or 5xx reply still yields Success and the
        // caller must inspect the code. use closes the response after the body is read.
        return try {
            FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                val body = response.body
                val code = response.code
                val jsonString: String? = body?.byteStream()?.bufferedReader()?.use {
                    it.readText()
                }
                // A missing or non-JSON body gives null json instead of failing the upload.
                val json: JSObject? = try { JSObject(jsonString) } catch (e: Exception) { null }
                wrapClassOf(this).onValue("SendImageAction code = $code, result = ${json?.toString()}")
                Success(ImageResponse(code, json))
            }
        } catch (e: Exception) {
            wrapClassOf(this).onError(Exception("Failed to upload image for choose image: ${e.message}"))
            // UnknownHostException maps to a network-unavailable error with localized title and
            // description taken from the app context. Every other exception gives SYSTEM_ERROR,
            // with the exception's message as its title.
            if (e is UnknownHostException) {
                val context = ContextUtils.context as Context
                Failure(
                    AsyncError(
                        type = ErrorType.SYSTEM,
                        code = "#NETWORK_UNAVAILABLE",
                        title = ViewUtils.getString(context, R.string.connection_error_title),
                        description = ViewUtils.getString(context, R.string.error_label_error_connection)
                    )
                )
            } else {
                Failure(
                    AsyncError(
                        code = "SYSTEM_ERROR",
                        title = e.message,
                    )
                )
            }
        }
    }

    companion object {
        val JPEG_MEDIA_TYPE = "image/jpg".toMediaType()
    }
}
