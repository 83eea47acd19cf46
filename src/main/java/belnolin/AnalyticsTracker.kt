/*
 * Holds one of several unrelated roles in a single object: `kind` is a numeric tag, and
 * `primary`/`secondary` are untyped slots whose contents depend on which constructor ran. Each
 * method casts those slots to the types it expects, so it only works on an instance built by the
 * matching constructor. The upload path runs on a kind 11 instance: `uploadFile`, `uploadImages`
 * or `uploadBitmap` builds a multipart form with `addFilePart`/`addImagePart`, which read picker
 * settings from `primary`, then hands the request to `execute`, which sends it with the
 * OkHttpClient in `secondary`. The other roles are a camera save callback, a view binding root,
 * Amplitude state persistence, WorkManager stopping and gradient color stops.
 */
package belnolin

import androidx.work.impl.utils.StopWorkRunnable
import actions.model.AsyncError as ActionError
import actions.model.Failure as FailedResult
import actions.model.Result as ActionResult
import actions.model.Success as SuccessResult
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.chooseimage.camera.CameraFragment as CameraPhotoCapture
import com.amplitude.api.AmplitudeClient
import com.canhub.cropper.CropImageView
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import di.AppComponents
import injection.Injector
import di.Registry
import app.picker.PhotoPickSettings as ChooseImageParams
import imagepicker.UploadResult
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import app.json.JSObject as ResponseJson
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.utils.BitmapConverter
import logging.Logger as AppLogger
import messaging.Message
import messaging.MessageSender
import app.network.interceptor.NetworkInterceptor as AppInterceptor
import network.SessionCookieJar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.appsettings.updater.AppConfigManager as AppSettings
import app.cache6.FileCacheUtils as UriUtils
import app.cache6.getFileExtension
import app.cache6.getMimeType
import images.loadBitmap

// kind tells which role this instance plays; primary and secondary hold that role's state
class AnalyticsTracker(
    val kind: Int,
    var secondary: Any?,
    var primary: Any?,
) : androidx.viewbinding.ViewBinding, ImageCapture.OnImageSavedCallback {

    constructor(kind: Int, primary: Any?, secondary: Any?, primaryFirst: Boolean) : this(
        kind = kind,
        secondary = secondary,
        primary = primary,
    )

    /**
     * Builds the kind 11 upload instance: `primary` holds the picker settings (may be null, in
     * which case part names fall back to hashes), and `secondary` ends up holding the OkHttpClient
     * that `execute` casts and uses.
     */
    constructor(url: String?, chooseImageParams: ChooseImageParams?) : this(
        kind = 11,
        secondary = null,
        primary = chooseImageParams,
    ) {
        val client = OkHttpClient.Builder()

        if (url != null) {
            // A session cookie jar is attached only when a url is given; with a null url the
            // client keeps OkHttp's default of no cookies.
            client.cookieJar(SessionCookieJar(url, '\u0000'))
        }

        // Interceptors run in the order they are added, so this one sees each request before the
        // shared interceptor taken from the app components.
        client.addInterceptor(AppInterceptor(4))
        client.addInterceptor(AppComponents.component.primary as AppInterceptor)

        // The builder's b/d, chosen as read/write timeouts: the app's other photo upload (SendPhotoAction)
        // sets those two to the same 60 s.
        client.readTimeout(60000L, TimeUnit.MILLISECONDS)
        client.writeTimeout(60000L, TimeUnit.MILLISECONDS)

        // Replaces the null that the primary constructor put in `secondary`; `execute` depends on
        // this being the built client.
        secondary = client.build()

    }

    /**
     * Kind 3 keeps the key in `secondary` and a SharedPreferences editor in `primary`: the default
     * preferences when `group` is null, otherwise the named file opened with mode 0
     * (Context.MODE_PRIVATE). Nothing here applies or commits the editor.
     */
    constructor(
        app: GarroroKzApp,
        key: String?,
        group: String?,
    ) : this(
        kind = 3,
        secondary = key,
        primary = null,
    ) {
        val appContext = app.applicationContext
        primary = if (group == null) {
            PreferenceManager.getDefaultSharedPreferences(appContext).edit()
        } else {
            appContext.getSharedPreferences(group, 0).edit()
        }
    }


    constructor(
        trustedUrlCheckInterceptor: AppInterceptor,
        appSettings: AppSettings,
    ) : this(
        kind = 12,
        secondary = appSettings,
        primary = trustedUrlCheckInterceptor,
    )

    constructor(events: kotlinx.coroutines.flow.Flow<*>, clear: () -> Unit) : this(
        kind = 0,
        secondary = clear,
        primary = events,
    ) {
        // Collection starts at once on the IO dispatcher and calls `clear` for every emitted
        // value, ignoring the value itself. The scope is not kept, so the collection runs until
        // the flow completes or throws and cannot be cancelled through this object.
        CoroutineScope(Dispatchers.IO).launch {
            (primary as kotlinx.coroutines.flow.Flow<*>).collect { (secondary as () -> Unit).invoke() }
        }
    }

    /**
     * The MessageSender is resolved lazily, on the first `sendMessage` call rather than at
     * construction.
     */
    constructor(message: Message) : this(
        kind = 21,
        secondary = Injector.lazyOf<MessageSender>(Registry.main, MessageSender::class.hashCode()),
        primary = message,
    )

    /**
     * Kind 17 puts the LinearLayout in `primary` so `getRoot` returns it; the text view goes in
     * `secondary`.
     */
    constructor(root: LinearLayout, button: AppCompatImageButton, textView: TextView) : this(
        kind = 17,
        secondary = textView,
        primary = root,
    )

    /**
     * Kind 6 stores exactly the two objects that `s` casts back: the processor in `primary` and
     * the task executor in `secondary`.
     */
    constructor(processor: Processor, workTaskExecutor: TaskExecutor) : this(
        kind = 6,
        secondary = workTaskExecutor,
        primary = processor,
    )

    /**
     * Copies both lists into primitive arrays (colors in `primary`, stop positions in
     * `secondary`). The loop is sized by `colors`, so `positions` needs at least as many entries
     * or indexing throws; extra positions are dropped.
     */
    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) : this(14, null, null) {
        val size = colors.size
        val colorArray = IntArray(size)
        val positionArray = FloatArray(size)
        primary = colorArray
        secondary = positionArray
        for (index in 0 until size) {
            colorArray[index] = colors[index]
            positionArray[index] = positions[index]
        }
    }

    /**
     * Two stops at 0.0 and 1.0, e.g. (red, blue) gives colors [red, blue] at positions [0.0, 1.0].
     */
    constructor(startColor: Int, endColor: Int) : this(
        kind = 14,
        secondary = floatArrayOf(0.0f, 1.0f),
        primary = intArrayOf(startColor, endColor),
    )

    /**
     * Three evenly spaced stops, with the center color at 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) : this(
        kind = 14,
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f),
        primary = intArrayOf(startColor, centerColor, endColor),
    )

    /**
     * Camera callback role: `primary` must be the capture fragment and `secondary` the suspended
     * caller's continuation. A continuation can be resumed only once, so a capture should end in
     * exactly one of `onImageSaved` or `onError`.
     */
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val capture = primary as CameraPhotoCapture
        val s = "saved image: " + outputFileResults.savedUri
        capture.logger.info(s)
        (secondary as Continuation<Uri?>).resume(outputFileResults.savedUri)
    }

    /**
     * Resumes the waiting coroutine by throwing the capture exception at its suspension point.
     */
    override fun onError(exception: ImageCaptureException) {
        (primary as CameraPhotoCapture).logger.onError(exception)
        (secondary as Continuation<Uri?>).resumeWithException(exception)
    }

    /**
     * Any exception while building the form or request is logged and returned as a SYSTEM_ERROR
     * failure. If `addFilePart` cannot read the file it adds no part, and OkHttp's
     * `MultipartBody.Builder.build()` throws on an empty form, so that case also ends here.
     */
    fun uploadFile(context: Context, uri: Uri, url: String): ActionResult<*> {
        return try {
            val body = MultipartBody.Builder()
            body.setType(MultipartBody.FORM)
            addFilePart(context, uri, body)
            val request = Request.Builder()
            request.url(url)
            request.post(body.build())
            execute(request.build())
        } catch (e: Exception) {
            AppLogger.of(this).error(Exception("Failed to prepare file: " + e.message))
            FailedResult<Any?>(ActionError(code = "SYSTEM_ERROR", title = e.message))
        }
    }

    /**
     * Each uri whose mime type starts with "image/" is decoded, scaled and sent as an image part;
     * any other uri is sent as a raw file part. When decoding or scaling yields null, that uri is
     * skipped without a part or a log.
     */
    fun uploadImages(context: Context, uris: ArrayList<Uri>, chooseImageParams: ChooseImageParams): ActionResult<*> {
        try {
            val body = MultipartBody.Builder()
            body.setType(MultipartBody.FORM)
            for (uri in uris) {
                val mimeType = uri.getMimeType(context)
                if (mimeType != null && mimeType.startsWith("image/")) {
                    val contentResolver = context.contentResolver
                    // The picker settings' limit and spanCount are the bridge's scaleWidth and scaleHeight; its title,
                    // showPreview and isDarkTheme are formDataFileName, formDataFileNameWithExtension and
                    // isUseOriginalInsteadOfCompressedJpg (transfer6 ResponseMapper 29).
                    val maxWidth = chooseImageParams.limit
                    val maxHeight = chooseImageParams.spanCount
                    val bitmap = loadBitmap(uri, contentResolver, maxWidth, maxHeight)
                    val scaled = if (bitmap != null) {
                        a.a_2.w0(bitmap, chooseImageParams.limit, maxHeight, true)
                    } else {
                        null
                    }
                    if (scaled != null) {
                        addImagePart(scaled, uri, context, body)
                        // Recycling is only done after `addImagePart` returns, because that method
                        // has already compressed or read the data it needs.
                        scaled.recycle()
                    }
                } else {
                    addFilePart(context, uri, body)
                }
            }
            val request = Request.Builder()
            // All parts go in a single POST to the picker settings' action url.
            request.url(chooseImageParams.actionUrl)
            request.post(body.build())
            return execute(request.build())
        } catch (e: Exception) {
            AppLogger.of(this).error(Exception("Failed to prepare file: " + e.message))
            return FailedResult<Any?>(ActionError(code = "SYSTEM_ERROR", title = e.message))
        }
    }

    /**
     * Unlike the other two upload methods, there is no try here, so an exception while building
     * the form (including an empty form) reaches the caller; network errors are still handled
     * inside `execute`.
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

    /**
     * Only valid on a kind 21 instance; the message to send with `text` comes from `primary`.
     */
    suspend fun sendMessage(text: String) =
        (secondary as Lazy<MessageSender>).value.send(text, primary as Message)

    /**
     * Kinds 5, 9, 10, 13 and 17 each map to their view type. Every other kind falls through to the
     * CropImageView cast, so calling this on a non-view instance such as kind 11 throws
     * ClassCastException.
     */
    override fun getRoot(): View {
        return when (kind) {
            5 -> primary as DsCellSelector
            9 -> primary as DsIsland
            10 -> primary as DsCellIconBg
            13 -> primary as DsButtonBar
            17 -> primary as LinearLayout
            else -> primary as CropImageView
        }
    }

    /**
     * Reads the whole file into memory. The name comes from `ByteArray.hashCode()`, which for
     * arrays is an identity hash, not a content hash, so the same file read twice gets different
     * names.
     */
    fun addFilePart(context: Context, uri: Uri, body: MultipartBody.Builder) {
        val contentResolver = context.contentResolver
        var extension: String? = null
        val bytes: ByteArray? = try {
            contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        val mimeType = uri.getMimeType(context)
        val mediaType = mimeType?.toMediaTypeOrNull()
        val hash = (bytes?.hashCode() ?: 0).toString()
        if (bytes != null) {
            val params = primary as ChooseImageParams?
            val partName = params?.title ?: hash
            val keepExtension = params?.showPreview == true
            var suffix = ""
            // An extension is appended only when `showPreview` is true and a non-empty extension
            // is found, e.g. hash "12345678" plus "pdf" gives "12345678.pdf"; otherwise the file
            // name is the bare hash.
            if (keepExtension) {
                val fileExtension = uri.getFileExtension(context)
                if (!fileExtension.isNullOrEmpty()) {
                    extension = ".$fileExtension"
                }
                if (extension != null) {
                    suffix = extension
                }
            }
            val fileName = hash + suffix
            body.addFormDataPart(partName, fileName, bytes.toRequestBody(mediaType, 0, bytes.size))
        } else {
            // An unreadable file is logged with its uri and type details, and no part is added.
            AppLogger.of(this).error(
                Exception(
                    "Could not prepare file for sending. Uri scheme: " + uri.scheme +
                            ", Uri lastPathSegment " + uri.lastPathSegment +
                            ", Mime type: " + mimeType +
                            ", media type: " + mediaType +
                            ", file bytes is null: true"
                )
            )
        }
    }

    /**
     * Chooses between sending the source bytes and re-encoding the bitmap, based on the
     * `isDarkTheme` flag of the picker settings in `primary`. The file name is always
     * "image_<bitmap hash>.<extension>", and nothing is added if no body could be produced.
     */
    fun addImagePart(bitmap: Bitmap, uri: Uri?, context: Context, body: MultipartBody.Builder) {
        val params = primary as ChooseImageParams?
        val sendOriginal = params?.isDarkTheme ?: false
        var mimeType = "image/jpg"
        val jpegType = "image/jpg".toMediaTypeOrNull()
        var extension = "jpeg"
        var part: RequestBody? = null
        // In the original-bytes branch the bitmap is used only for its hash. The mime type and
        // extension come from the uri when it provides them, else they stay "image/jpg" and
        // "jpeg".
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
            // A null uri or a failed read leaves `part` null, so the image is silently left out.
            if (bytes != null) {
                part = bytes.toRequestBody(mediaType)
            }
        } else {
            // In the re-encode branch the bitmap is compressed to JPEG at quality 70 and labeled
            // "image/jpg", and the extension stays "jpeg".
            val bytes = BitmapConverter.toByteArray(bitmap, 70, Bitmap.CompressFormat.JPEG)
            if (bytes != null) {
                part = bytes.toRequestBody(jpegType, 0, bytes.size)
            }
        }
        if (part != null) {
            val partName = params?.title ?: ("image_" + bitmap.hashCode())
            body.addFormDataPart(partName, "image_" + bitmap.hashCode() + "." + extension, part)
        }
    }

    /**
     * Sends through the Firebase Performance wrapper so the call is timed, and `use` closes the
     * response. Any HTTP status, including 4xx or 5xx, becomes a SuccessResult carrying the code;
     * only thrown exceptions such as I/O errors or timeouts become a SYSTEM_ERROR failure.
     */
    fun execute(request: Request): ActionResult<*> {
        return try {
            FirebasePerfOkHttpClient.execute((secondary as OkHttpClient).newCall(request)).use { response ->
                val responseBody = response.body
                val code = response.code
                // The body is decoded as UTF-8; a missing body leaves `text` null.
                val text = responseBody?.byteStream()?.let { stream ->
                    stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                }
                var json: ResponseJson? = null
                // If parsing throws, `json` stays null and the UploadResult carries the status
                // code with a null body string.
                try {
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

    /**
     * Both slots must hold AmplitudeClient instances. Device and user ids from the `primary`
     * client are written into the "store" table, and opt-out (as 1 or 0), the session id as
     * "previous_session_id" and the last event time into "long_store", using the `secondary`
     * client's db helper in the given database.
     */
    fun j(database: SQLiteDatabase) {
        (secondary as AmplitudeClient).dbHelper.insertOrReplaceKeyValueToTable(database, "store", "device_id", (primary as AmplitudeClient).deviceId)
        (secondary as AmplitudeClient).dbHelper.insertOrReplaceKeyValueToTable(database, "store", "user_id", (primary as AmplitudeClient).userId)
        (secondary as AmplitudeClient).dbHelper.insertOrReplaceKeyValueToTable(
            database,
            "long_store",
            "opt_out",
            (if ((primary as AmplitudeClient).optOut) 1 else 0).toLong(),
        )
        (secondary as AmplitudeClient).dbHelper.insertOrReplaceKeyValueToTable(
            database,
            "long_store",
            "previous_session_id",
            (primary as AmplitudeClient).sessionId,
        )
        (secondary as AmplitudeClient).dbHelper.insertOrReplaceKeyValueToTable(
            database,
            "long_store",
            "last_event_time",
            (primary as AmplitudeClient).lastEventTime,
        )
    }

    /**
     * Requires a kind 6 instance. The stop runnable is built with the stored processor and the
     * given token, with `key` passed as its last argument, and runs on the executor's task thread
     * rather than the caller's.
     */
    fun s(workSpecId: StartStopToken, key: Int) {
        val parsedKey = StopWorkRunnable(primary as Processor, workSpecId, false, key)
        (secondary as TaskExecutor).executeOnTaskThread(parsedKey)
    }

    /**
     * Kind 18 pairs the given executor with a new counter that starts at zero.
     */
    constructor(executor: E.l_2) : this(
        kind = 18,
        primary = executor,
        secondary = AtomicInteger(0),
    )
}
