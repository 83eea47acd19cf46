package app.crop

import actions.model.AsyncError as ActionError
import actions.model.Failure as FailedResult
import actions.model.Result as ActionResult
import actions.model.Success as SuccessResult
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import di.AppComponents
import app.picker.PhotoPickSettings as ChooseImageParams
import app.picker.StatusInfo as UploadResult
import java.util.concurrent.TimeUnit
import app.json.JSObject as ResponseJson
import kotlin.text.Charsets
import kz.garroro.mobile.utils.BitmapConverter
import logging.Logger as AppLogger
import app.network.interceptor.NetworkInterceptor as AppInterceptor
import network.SessionCookieJar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.cache6.FileCacheUtils as UriUtils
import app.cache6.getFileExtension
import app.cache6.getMimeType

/**
 * The cropped picture's upload (CropImageFragment): belnolin.AnalyticsTracker's upload role (its kind 11, built
 * from a cookie url and the picker settings), which R8 merged there, split out with the members the crop reaches
 * (uploadBitmap, addImagePart, execute), text unchanged. The answer is app.picker.StatusInfo (HTTP code and body),
 * as the crop's compiled DismissAndEmitCoroutine reads a success's data.
 */
class CropResultBuilder(
    url: String?,
    chooseImageParams: ChooseImageParams?,
) {

    // the upload client (secondary) and the picker settings (primary), under AnalyticsTracker's names
    var secondary: Any? = null
    var primary: Any? = chooseImageParams

    /**
     * Builds the upload client, adding AppInterceptor(4) before the shared interceptor. The cookie
     * jar is only set when a URL is given, and both timeouts are 60000 ms (60 s).
     */
    init {
        val client = OkHttpClient.Builder()

        if (url != null) {
            client.cookieJar(SessionCookieJar(url, '\u0000'))
        }

        client.addInterceptor(AppInterceptor(4))
        client.addInterceptor(AppComponents.component.primary as AppInterceptor)

        // The builder's b/d, chosen as read/write timeouts: the app's other photo upload (SendPhotoAction)
        // sets those two to the same 60 s.
        client.readTimeout(60000L, TimeUnit.MILLISECONDS)
        client.writeTimeout(60000L, TimeUnit.MILLISECONDS)

        secondary = client.build()

    }

    /**
     * Unlike the other uploads, a failure while building this body is not caught here and reaches
     * the caller.
     */
    fun uploadBitmap(bitmap: Bitmap, url: String, uri: Uri?, context: Context): ActionResult<*> {
        val body = MultipartBody.Builder()
        body.setType(MultipartBody.FORM)
        addImagePart(bitmap, uri, context, body)
        val request = Request.Builder()
        request.url(url)
        request.post(body.build())
        return execute(request.build())
    }

    fun addImagePart(bitmap: Bitmap, uri: Uri?, context: Context, body: MultipartBody.Builder) {
        val params = primary as ChooseImageParams?
        val sendOriginal = params?.isDarkTheme ?: false
        var mimeType = "image/jpg"
        val jpegType = "image/jpg".toMediaTypeOrNull()
        var extension = "jpeg"
        var part: RequestBody? = null
        // With sendOriginal, the file's own bytes are sent with its MIME type, falling back to
        // image/jpg and the extension jpeg. Otherwise the bitmap is compressed to JPEG at quality
        // 70.
        if (sendOriginal) {
            if (uri != null) {
                val uriMimeType = uri.getMimeType(context)
                if (uriMimeType != null) {
                    mimeType = uriMimeType
                }
            }
            val mediaType = mimeType.toMediaTypeOrNull()
            if (uri != null) {
                val uriExtension = uri.getFileExtension(context)
                if (uriExtension != null) {
                    extension = uriExtension
                }
            }
            var bytes: ByteArray? = null
            if (uri != null) {
                bytes = try {
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                } catch (e: Exception) {
                    UriUtils.errorReporter.onError(Exception("Failed to read bytes from Uri: $uri", e))
                    null
                }
            }
            if (bytes != null) {
                part = bytes.toRequestBody(mediaType)
            }
        } else {
            val bytes = BitmapConverter.toByteArray(bitmap, 70, Bitmap.CompressFormat.JPEG)
            if (bytes != null) {
                part = bytes.toRequestBody(jpegType, 0, bytes.size)
            }
        }
        // When neither path produced bytes, the image is silently left out of the body.
        if (part != null) {
            val partName = params?.title ?: ("image_" + bitmap.hashCode())
            body.addFormDataPart(partName, "image_" + bitmap.hashCode() + "." + extension, part)
        }
    }

    fun execute(request: Request): ActionResult<*> {
        return try {
            // Any HTTP status gives SuccessResult, and callers must check the code inside
            // UploadResult. The response is closed by use, and the body is read as UTF-8.
            FirebasePerfOkHttpClient.execute((secondary as OkHttpClient).newCall(request)).use { response ->
                val responseBody = response.body
                val code = response.code
                val text = responseBody?.byteStream()?.let { stream ->
                    stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                }
                var json: ResponseJson? = null
                try {
                    // A body that is not JSON is still reported as success, with a null result
                    // string.
                    json = ResponseJson(text)
                } catch (e: Exception) {
                    // a body that is not JSON leaves json null
                }
                AppLogger.of(this).log("SendImageAction code = " + code + ", result = " + json?.toString())
                SuccessResult(UploadResult(code, json?.toString()))
            }
        } catch (e: Exception) {
            AppLogger.of(this).error(Exception("Failed to upload image for choose image: " + e.message))
            FailedResult<Any?>(ActionError(code = "SYSTEM_ERROR", title = e.message))
        }
    }
}
