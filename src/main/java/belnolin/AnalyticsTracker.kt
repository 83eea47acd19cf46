package belnolin

import A.p_2
import A.v_2
import B0.u_2
import DL.g_2
import Z4.m_2
import actions.model.AsyncError as ActionError
import actions.model.Failure as FailedResult
import actions.model.Result as ActionResult
import actions.model.Success as SuccessResult
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import camera.CameraPhotoCapture
import com.canhub.cropper.CropImageView
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import di.AppComponents
import di.Injector
import di.Registry
import app.stream.codec.I_2
import app.stream.codec.n_2
import imagepicker.ChooseImageParams
import imagepicker.UploadResult
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import json.ResponseJson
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
import network.AppInterceptor
import network.SessionCookieJar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import p4.m0_2
import p4.u0_2
import app.sheet.N_2
import app.sheet.O_2
import app.appsettings.updater.AppConfigManager as AppSettings
import util.UriUtils
import image.pipeline.i_2

// kind tells which role this instance plays; primary and secondary hold that role's state
class AnalyticsTracker(
    val kind: Int,
    var secondary: Any?,
    var primary: Any?,
) : FutureCallback<Any?>, Callback, OnApplyWindowInsetsListener, androidx.viewbinding.ViewBinding,
    ImageCapture.OnImageSavedCallback {

    constructor(kind: Int, primary: Any?, secondary: Any?, primaryFirst: Boolean) : this(
        kind = kind,
        secondary = secondary,
        primary = primary,
    )

    override fun onFailure(call: Call, e: IOException) {
        (primary as g_2).c(e, null)
    }

    override fun onResponse(call: Call, response: Response) {
        val exchange = response.M
        val streams: tL.j_2
        try {
            (primary as g_2).a(response, exchange)
            streams = exchange.h()
        } catch (e: IOException) {
            (primary as g_2).c(e, response)
            // When the response cannot be turned into streams, the response is closed and the
            // exchange is released before returning, and no socket is started.
            qL.b_2.c(response)
            if (exchange != null) {
                exchange.a(true, true, null)
            }
            return
        }
        val v = response.v

        val size = v.size()
        var perMessageDeflate = false
        var clientNoContextTakeover = false
        var clientMaxWindowBits: Int? = null
        var serverNoContextTakeover = false
        var serverMaxWindowBits: Int? = null
        var unknownValues = false
        for (i in 0 until size) {
            if (v.g(i).equals("Sec-WebSocket-Extensions", ignoreCase = true)) {
                val streamResponse = v.i(i)
                var pos = 0
                while (pos < streamResponse.length) {
                    // commaIndex ends the current extension, and parameterEnd ends its name, so
                    // each outer pass handles one comma-separated extension.
                    val commaIndex = qL.b_2.g(streamResponse, ',', pos, 0, 4)
                    val parameterEnd = qL.b_2.f(streamResponse, ';', pos, commaIndex)
                    val type = qL.b_2.z(pos, parameterEnd, streamResponse)
                    pos = parameterEnd + 1
                    if (type.equals("permessage-deflate", ignoreCase = true)) {
                        // A second permessage-deflate entry counts as unknown, because the flag is
                        // only set at the end of the first entry.
                        if (perMessageDeflate) unknownValues = true
                        while (pos < commaIndex) {
                            val nextSeparatorIndex = qL.b_2.f(streamResponse, ';', pos, commaIndex)
                            val equalsIndex = qL.b_2.f(streamResponse, '=', pos, nextSeparatorIndex)

                            var name = qL.b_2.z(pos, equalsIndex, streamResponse)
                            var value: String? = null

                            if (equalsIndex < nextSeparatorIndex) {
                                value = qL.b_2.z(equalsIndex + 1, nextSeparatorIndex, streamResponse)
                                    .removeSurrounding("\"")
                            }

                            pos = nextSeparatorIndex + 1
                            if (name.equals("client_max_window_bits", ignoreCase = true)) {
                                // Each repeated parameter is flagged before it is overwritten, so
                                // the last value wins but the response is still refused.
                                if (clientMaxWindowBits != null) unknownValues = true
                                // A missing value or a value that is not a number gives null here,
                                // and that marks the header as unknown.
                                clientMaxWindowBits = value?.toIntOrNull()

                                if (clientMaxWindowBits == null) {
                                    unknownValues = true
                                }
                            } else if (name.equals("client_no_context_takeover", ignoreCase = true)) {
                                if (clientNoContextTakeover) unknownValues = true
                                // The two no_context_takeover parameters must have no value, and
                                // "=x" after them is treated as unknown.
                                if (value != null) unknownValues = true
                                clientNoContextTakeover = true
                            } else if (name.equals("server_max_window_bits", ignoreCase = true)) {
                                if (serverMaxWindowBits != null) unknownValues = true

                                serverMaxWindowBits = value?.toIntOrNull()
                                if (serverMaxWindowBits == null) {
                                    unknownValues = true
                                }
                            } else if (name.equals("server_no_context_takeover", ignoreCase = true)) {
                                if (serverNoContextTakeover) unknownValues = true
                                if (value != null) unknownValues = true
                                serverNoContextTakeover = true
                            } else {
                                unknownValues = true
                            }
                        }
                        perMessageDeflate = true
                    } else {
                        // Any extension other than permessage-deflate makes the whole header
                        // unknown.
                        unknownValues = true
                    }
                }


            }
        }
        val webSocketExtensions = DL.h(
            perMessageDeflate,
            clientMaxWindowBits,
            clientNoContextTakeover,
            serverMaxWindowBits,
            serverNoContextTakeover,
            unknownValues,
        )


        (primary as g_2).d = webSocketExtensions

        // The server's extension answer is refused when it has anything unknown or repeated, any
        // client_max_window_bits at all, or a server_max_window_bits outside 8..15. For example,
        // "permessage-deflate; server_max_window_bits=10" is accepted, while "permessage-deflate;
        // client_max_window_bits=15" or "server_max_window_bits=7" is refused.
        if (unknownValues ||
            clientMaxWindowBits != null ||
            (serverMaxWindowBits != null && serverMaxWindowBits !in 8..15)
        ) {
            val webSocket = primary as g_2
            // The queue is cleared and the close is sent under the socket's own lock, so no queued
            // frame is written ahead of the close. Close code 1010 is the WebSocket code for a
            // failed extension negotiation.
            synchronized(webSocket) {
                webSocket.o.clear()
                webSocket.b(1010, "unexpected Sec-WebSocket-Extensions in response header")
            }
        }

        try {
            val name = qL.b_2.h + " WebSocket " + (secondary as app.sheet.T_2).a.h()
            (primary as g_2).d(name, streams)
            val webSocket = primary as g_2
            webSocket.a.j(webSocket, response)
            (primary as g_2).e()
        } catch (e: Exception) {
            (primary as g_2).c(e, null)
        }
    }

    /**
     * Builds the upload client, adding AppInterceptor(4) before the shared interceptor. The cookie
     * jar is only set when a URL is given, and both timeouts are 60000 ms (60 s).
     */
    constructor(url: String?, chooseImageParams: ChooseImageParams?) : this(
        kind = 11,
        secondary = null,
        primary = chooseImageParams,
    ) {
        val client = N_2()

        if (url != null) {
            client.j = SessionCookieJar(url, '\u0000')
        }

        client.a(AppInterceptor(4))
        client.a(AppComponents.component.primary as AppInterceptor)

        client.b(60000L, TimeUnit.MILLISECONDS)
        client.d(60000L, TimeUnit.MILLISECONDS)

        secondary = O_2(client)

    }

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
        // With no group, the default preferences are used. Otherwise mode 0 opens a private file
        // by that name, and only its editor is kept.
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

    constructor(events: jb.h, clear: Om.d_2) : this(
        kind = 0,
        secondary = clear,
        primary = events,
    ) {
        // Every value collected from events invokes clear once, on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            (primary as jb.h).collect { (secondary as Om.d_2).invoke() }
        }
    }

    constructor(message: Message) : this(
        kind = 21,
        secondary = Injector.lazyGet(Registry.main, MessageSender::class.hashCode()),
        primary = message,
    )

    constructor(root: LinearLayout, button: AppCompatImageButton, textView: TextView) : this(
        kind = 17,
        secondary = textView,
        primary = root,
    )

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            16 -> {
                primary = I_2(0)
                secondary = n_2(null)
            }
        }
    }

    constructor(imageLoader: d5.v_2) : this(
        kind = 19,
        secondary = null,
        primary = imageLoader,
    ) {
        val sdk = Build.VERSION.SDK_INT
        // When y5.e_2.a is set, the first branch wins whatever the SDK level. SDK 26 and 27 use
        // y5.h() instead.
        secondary = if (y5.e_2.a) {
            A6.h(false, false)
        } else if (sdk != 26 && sdk != 27) {
            A6.h(true, false)
        } else {
            y5.h()
        }
    }

    constructor(processor: Q4.g_2, workTaskExecutor: b5.b_2) : this(
        kind = 6,
        secondary = workTaskExecutor,
        primary = processor,
    )

    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) : this(14, null, null) {
        val size = colors.size
        val colorArray = IntArray(size)
        val positionArray = FloatArray(size)
        primary = colorArray
        secondary = positionArray
        // Colors and positions pair up by index, so positions needs at least as many entries as
        // colors.
        for (index in 0 until size) {
            colorArray[index] = colors[index]
            positionArray[index] = positions[index]
        }
    }

    /**
     * Two colors sit at the ends; the three-color form places the middle one at 0.5.
     */
    constructor(startColor: Int, endColor: Int) : this(
        kind = 14,
        secondary = floatArrayOf(0.0f, 1.0f),
        primary = intArrayOf(startColor, endColor),
    )

    constructor(startColor: Int, centerColor: Int, endColor: Int) : this(
        kind = 14,
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f),
        primary = intArrayOf(startColor, centerColor, endColor),
    )

    constructor(viewPager: ViewPager) : this(
        kind = 4,
        secondary = viewPager,
        primary = Rect(),
    )

    /**
     * The waiting coroutine is resumed once, with the saved Uri here or with the exception in b.
     */
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val capture = primary as CameraPhotoCapture
        val s = "saved image: " + outputFileResults.savedUri
        capture.viewBindingDelegate.info(s)
        (secondary as Continuation<Uri?>).resume(outputFileResults.savedUri)
    }

    override fun onError(exception: ImageCaptureException) {
        (primary as CameraPhotoCapture).viewBindingDelegate.error(exception)
        (secondary as Continuation<Uri?>).resumeWithException(exception)
    }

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

    fun uploadImages(context: Context, uris: ArrayList<Uri>, chooseImageParams: ChooseImageParams): ActionResult<*> {
        try {
            val body = MultipartBody.Builder()
            body.setType(MultipartBody.FORM)
            for (uri in uris) {
                val mimeType = UriUtils.getMimeType(context, uri)
                if (mimeType != null && mimeType.startsWith("image/")) {
                    val contentResolver = context.contentResolver
                    val maxWidth = chooseImageParams.maxWidth
                    val maxHeight = chooseImageParams.maxHeight
                    // Decoding is bounded by maxWidth and maxHeight. An image that cannot be
                    // decoded is skipped without an error.
                    val bitmap = a.a_2.g0(uri, contentResolver, maxWidth, maxHeight)
                    val scaled = if (bitmap != null) {
                        a.a_2.w0(bitmap, chooseImageParams.maxWidth, maxHeight, true)
                    } else {
                        null
                    }
                    if (scaled != null) {
                        addImagePart(scaled, uri, context, body)
                        // Recycling is safe here because addImagePart has already built its part
                        // when it returns.
                        scaled.recycle()
                    }
                } else {
                    // Files that are not images are sent as raw bytes with no scaling.
                    addFilePart(context, uri, body)
                }
            }
            val request = Request.Builder()
            request.url(chooseImageParams.url)
            request.post(body.build())
            return execute(request.build())
        } catch (e: Exception) {
            AppLogger.of(this).error(Exception("Failed to prepare file: " + e.message))
            return FailedResult<Any?>(ActionError(code = "SYSTEM_ERROR", title = e.message))
        }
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

    suspend fun sendMessage(text: String) =
        (secondary as Lazy<MessageSender>).value.send(text, primary as Message)

    override fun getRoot(): View {
        // Every kind not listed falls to CropImageView, so any other view in primary fails the
        // cast.
        return when (kind) {
            5 -> primary as DsCellSelector
            9 -> primary as DsIsland
            10 -> primary as DsCellIconBg
            13 -> primary as DsButtonBar
            17 -> primary as LinearLayout
            else -> primary as CropImageView
        }
    }

    fun l(g: v5.g_2, i: w5.i_2): v5.l_2 {
        val context = g.a
        val configKey = i_2.b
        val bitmapConfig = d5.n_2.d(g, configKey) as Bitmap.Config?
        val allowRgb565Key = i_2.g
        val allowRgb565 = d5.n_2.d(g, allowRgb565Key) as Boolean
        val valid = (d5.n_2.d(g, v5.h.a) as List<*>).isEmpty() ||
                (d5.n_2.d(g, configKey) as Bitmap.Config?) in y5.l_2.a
        val allowHardware = !pL.d_2.p(d5.n_2.d(g, configKey) as Bitmap.Config?) ||
                isHardwareAllowed(g, d5.n_2.d(g, configKey) as Bitmap.Config?) &&
                (secondary as y5.d_2).b(i)
        // The requested config is replaced by ARGB_8888 when the list under v5.h.a is not empty
        // and the config is outside y5.l_2.a, or when a hardware config is not allowed.
        val validatedConfig = if (!valid || !allowHardware) Bitmap.Config.ARGB_8888 else bitmapConfig
        // The allowRgb565 flag stays on only when the v5.h.a list is empty and the final config is
        // not ALPHA_8.
        val allowRgb565Value = allowRgb565 && (d5.n_2.d(g, v5.h.a) as List<*>).isEmpty() &&
                validatedConfig != Bitmap.Config.ALPHA_8

        val combined = (g.t.n.a + g.r.a).toMutableMap()
        // The parameter map is only touched when a value actually changed. Otherwise the copied
        // entries pass through as they were.
        if (validatedConfig != bitmapConfig) {
            if (validatedConfig != null) {
                combined.put(configKey, validatedConfig)
            } else {
                combined.remove(configKey)
            }
        }
        if (allowRgb565Value != allowRgb565) {
            combined.put(allowRgb565Key, allowRgb565Value)
        }
        val updatedParams = d5.i_2(pL.h.w(combined))
        val data = g.j
        val size = g.k
        val converter = g.p
        val precision = g.q
        val transformations = g.e
        val decoderFactory = g.i
        return v5.l_2(
            context,
            i,
            converter,
            precision,
            null,
            transformations,
            decoderFactory,
            data,
            size,
            updatedParams,
        )
    }

    fun t(request: v5.l_2): v5.l_2 {
        val bitmapFormat = i_2.b
        val validConfig = d5.n_2.e(request, bitmapFormat) as Bitmap.Config?
        val updatedConfig = if (pL.d_2.p(validConfig)) {
            !(secondary as y5.d_2).a()
        } else {
            false
        }
        // Requests whose config does not match pL.d_2.p, or where secondary still allows it, are
        // returned as the same object.
        if (!updatedConfig) return request

        val combined = request.j.a.toMutableMap()
        val configToUse = Bitmap.Config.ARGB_8888
        if (configToUse != null) {
            combined.put(bitmapFormat, configToUse)
        } else {
            combined.remove(bitmapFormat)
        }

        val updatedParams = d5.i_2(pL.h.w(combined))
        val decoderFactory = request.h
        val bitmapFormatMax = request.i
        val data = request.a
        val size = request.b
        val converter = request.c
        val precision = request.d
        val transformations = request.e
        val decoderER = request.f
        val websocketExtensions = request.g

        return v5.l_2(
            data,
            size,
            converter,
            precision,
            transformations,
            decoderER,
            websocketExtensions,
            decoderFactory,
            bitmapFormatMax,
            updatedParams,
        )
    }

    fun m(key: m0_2, flag: Int): u_2? {
        val map = primary as I_2
        var q: u_2? = null
        val index = map.e(key)
        if (index < 0) return null
        val info = map.k(index) as u0_2?
        if (info == null) return q
        val flags = info.a
        if ((flags and flag) != 0) {
            val flags2 = flags and flag.inv()
            info.a = flags2
            if (flag == 4) {
                q = info.b
            } else if (flag == 8) {
                q = info.c
            } else {
                throw IllegalArgumentException("Must provide flag PRE or POST")
            }
            // Bits 4 and 8 (mask 0xC) keep an entry alive. For example, flags 12 with flag 4
            // returns b and leaves 8. A later call with flag 8 returns c, drops the entry and
            // sends the info back to the u0_2.d pool.
            if ((flags2 and 0xC) == 0) {
                (primary as I_2).i(index)
                info.a = 0
                info.b = null
                info.c = null
                u0_2.d.c(info)
            }
        }
        return q
    }

    fun c(key: m0_2, callback: u_2) {
        val m = primary as I_2
        var info = m.get(key) as u0_2?
        if (info == null) {
            info = u0_2.a()
            m.put(key, info)
        }
        info.c = callback
        // Bit 8 marks that c holds a callback. Bits already set on an existing entry are kept.
        info.a = info.a or 8
    }

    fun p(key: m0_2) {
        val info = (primary as I_2)[key] as u0_2?
        if (info == null) return
        info.a = info.a and 1.inv()
    }

    fun q(key: m0_2) {
        val list = secondary as n_2
        var i = list.h() - 1
        // The list is scanned from the end, and only the last slot holding this exact key is
        // replaced by the tombstone. Setting c marks the list as holding tombstones.
        while (i >= 0) {
            if (key === list.i(i)) {
                val objects = list.e
                val obj = objects[i]
                val tombstone = f0.o_2.a
                if (obj !== tombstone) {
                    objects[i] = tombstone
                    list.c = true
                }
                break
            }
            i--
        }

        // The removed info is reset before it goes back to the pool, so a reused entry never
        // carries old callbacks or flags.
        val info = (primary as I_2).remove(key) as u0_2?
        if (info != null) {
            info.a = 0
            info.b = null
            info.c = null
            u0_2.d.c(info)
        }
    }

    fun addFilePart(context: Context, uri: Uri, body: MultipartBody.Builder) {
        val contentResolver = context.contentResolver
        var extension: String? = null
        val bytes: ByteArray? = try {
            // Only IOException is caught here. A null stream or a failed read leaves bytes null,
            // and the file is logged and left out of the body.
            contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        val mimeType = UriUtils.getMimeType(context, uri)
        val mediaType = mimeType?.toMediaTypeOrNull()
        // The name comes from the array's identity hashCode, not its contents, so the same file
        // read twice gets different names. With no bytes the hash is "0", but then no part is
        // added.
        val hash = (bytes?.hashCode() ?: 0).toString()
        if (bytes != null) {
            // The part name and extension rules come from the constructor's params, not from the
            // params passed to uploadImages.
            val params = primary as ChooseImageParams?
            val partName = params?.partName ?: hash
            val keepExtension = params?.keepExtension == true
            var suffix = ""
            // The extension is only appended when keepExtension is set and the URI gives a
            // non-empty extension, for example "12345.pdf".
            if (keepExtension) {
                val fileExtension = UriUtils.getExtension(context, uri)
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

    fun addImagePart(bitmap: Bitmap, uri: Uri?, context: Context, body: MultipartBody.Builder) {
        val params = primary as ChooseImageParams?
        val sendOriginal = params?.sendOriginal ?: false
        var mimeType = "image/jpg"
        val jpegType = "image/jpg".toMediaTypeOrNull()
        var extension = "jpeg"
        var part: RequestBody? = null
        // With sendOriginal, the file's own bytes are sent with its MIME type, falling back to
        // image/jpg and the extension jpeg. Otherwise the bitmap is compressed to JPEG at quality
        // 70.
        if (sendOriginal) {
            if (uri != null) {
                val uriMimeType = UriUtils.getMimeType(context, uri)
                if (uriMimeType != null) {
                    mimeType = uriMimeType
                }
            }
            val mediaType = mimeType.toMediaTypeOrNull()
            if (uri != null) {
                val uriExtension = UriUtils.getExtension(context, uri)
                if (uriExtension != null) {
                    extension = uriExtension
                }
            }
            var bytes: ByteArray? = null
            if (uri != null) {
                bytes = try {
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                } catch (e: Exception) {
                    UriUtils.logger.error(Exception("Failed to read bytes from Uri: $uri", e))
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
            val partName = params?.partName ?: ("image_" + bitmap.hashCode())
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

    fun j(database: SQLiteDatabase) {
        (secondary as T5.h).c.r0(database, "store", "device_id", (primary as T5.h).g)
        (secondary as T5.h).c.r0(database, "store", "user_id", (primary as T5.h).f)
        (secondary as T5.h).c.r0(
            database,
            "long_store",
            "opt_out",
            (if ((primary as T5.h).i) 1 else 0).toLong(),
        )
        (secondary as T5.h).c.r0(
            database,
            "long_store",
            "previous_session_id",
            (primary as T5.h).n,
        )
        (secondary as T5.h).c.r0(
            database,
            "long_store",
            "last_event_time",
            (primary as T5.h).r,
        )
    }

    fun k(index: Int, bundle: android.os.Bundle) {
        val locale = java.util.Locale.US
        bundle.toString()
        val name = bundle.getString("name")
        if (name != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                params = android.os.Bundle()
            }
            // Events whose params have "_o" set to "clx" go to primary, and all others to
            // secondary. Events with no name are dropped, and missing params become an empty
            // bundle.
            val isClx = "clx" == params.getString("_o")
            val tracker: Z8.b_2? = if (isClx) {
                primary as mC.g_2?
            } else {
                secondary as Ao.b_2?
            }
            tracker?.k(name, params)
        }
    }


    override fun onSuccess(result: Any?) {
        // nothing to do on success
    }

    override fun onFailure(throwable: Throwable) {
        a.a_2.W()
        val updateWork = secondary as p_2
        val inProgressWork = updateWork.e as v_2?
        if (primary === inProgressWork) {
            val arrayList = inProgressWork.a
            val schedulers = updateWork.v as Pm.c_2?
            if (schedulers != null) {
                schedulers.e = null
            }
            updateWork.e = null
        }
    }

    fun s(workSpecId: Q4.l_2, key: Int) {
        val parsedKey = m_2(primary as Q4.g_2, workSpecId, false, key)
        (secondary as b5.b_2).a(parsedKey)
    }


    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val unconsumedInsets = view.L_2.h(v, insets)
        // Consumed insets are returned unchanged and are not passed to the pages.
        if (unconsumedInsets.a.n()) {
            return unconsumedInsets
        }
        val i = unconsumedInsets.b()
        val t = primary as Rect
        t.left = i
        t.top = unconsumedInsets.d()
        t.right = unconsumedInsets.c()
        t.bottom = unconsumedInsets.a()
        val count = (secondary as ViewPager).childCount
        // Every child gets the same full insets, so siblings do not consume them from each other.
        // The result keeps the smallest value per side: a left inset of 40 with children returning
        // 40 and 0 gives 0.
        for (index in 0 until count) {
            val v2 = (secondary as ViewPager).getChildAt(index)
            val broadcastInsets = view.L_2.b(v2, unconsumedInsets)
            t.left = Math.min(broadcastInsets.b(), t.left)
            t.top = Math.min(broadcastInsets.d(), t.top)
            t.right = Math.min(broadcastInsets.c(), t.right)
            t.bottom = Math.min(broadcastInsets.a(), t.bottom)
        }
        return unconsumedInsets.f(t.left, t.top, t.right, t.bottom)
    }

    constructor(executor: E.l_2) : this(
        kind = 18,
        primary = executor,
        secondary = AtomicInteger(0),
    )

    companion object {

        @JvmStatic
        fun findLifecycle(g: v5.g_2): Lifecycle? {
            var lifecycle: Lifecycle? = null
            var context = g.a
            // The loop unwraps ContextWrapper layers until it finds a LifecycleOwner. A chain that
            // ends in any other context gives null.
            while (lifecycle == null) {
                when (context) {
                    is LifecycleOwner -> lifecycle = context.lifecycle
                    is ContextWrapper -> {
                        context = context.baseContext
                    }

                    else -> break
                }
            }
            return lifecycle
        }

        @JvmStatic
        fun isHardwareAllowed(g: v5.g_2, config: Bitmap.Config?): Boolean {
            // Configs that do not match pL.d_2.p are always allowed, and for the rest the stored
            // flag under i_2.f decides.
            if (!pL.d_2.p(config)) return true
            val g1 = i_2.f
            return d5.n_2.d(g, g1) as Boolean
        }
    }
}
