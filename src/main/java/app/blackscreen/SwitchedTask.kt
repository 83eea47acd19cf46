package app.blackscreen

import app.ui.dialog.ViewUtils
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.fragment.analytics.FragmentAnalyticsBinder
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Paint
import androidx.exifinterface.media.ExifInterface
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.BitmapFactoryDecoder
import coil3.decode.DecodeResult
import coil3.decode.ExceptionCatchingSource
import coil3.decode.ExifData
import coil3.decode.ExifInterfaceInputStream
import coil3.decode.computeDstSize
import coil3.memory.EmptyStrongMemoryCache
import coil3.memory.RealMemoryCache
import coil3.memory.RealStrongMemoryCache
import coil3.memory.RealWeakMemoryCache
import coil3.memory.StrongMemoryCache
import coil3.request.Options
import coil3.size.Precision
import coil3.size.Scale
import coil3.size.Size
import okio.BufferedSource
import okio.Source
import okio.buffer
import android.graphics.drawable.BitmapDrawable
import app.backdrop3.BackdropDialog
import app.backdrop3.CommonBackDropDialog
import app.callbacks3.MaskedTextWatcher
import app.base5.BaseFragment
import feature.bluetooth.BluetoothScanParams
import app.jsbridge.JsBridgeAction
import buttonbar.ButtonBarLayout
import config.AppConfig
import cookies.WebCookieStore
import app.datepicker.DatePickerUiModel as DatePickerParams
import dialogevents.DialogEvent
import app.chat.dialogs.ChatPinnedMessagePopupMenuDialog
import app.chat.dialogs.RatingDialog
import app.geolocation.ActorEffect
import environment.DeviceEnvironment
import facecheck2.FaceCheckErrorFragment
import app.formfields.DateFieldView
import app.formfields.DropdownView
import app.formfields.LinkFieldView
import app.webview.jshandlers.JsHandler
import app.json.JSObject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import app.platform.source.LaunchRequestSource as LaunchUrlParams
import listeners.ListenerAdapter
import listeners.ListenerHost
import listeners.ListenerSource
import listeners.ListenerWrapper
import password.pdc.PasswordFragment
import password.pdc.PinCodeFragment
import payment.models.ResultPayload as PhotoDocumentParams
import payment.models.PhotoImage
import payment.models.ThresholdCheck as PhotoLabeler
import payment.models.CodeConfig as PhotoValidator
import app.picker.PhotoPickSettings
import app.webconfig.AnalyticsHelper
import app.appsettings.updater.AppConfigManager as AppSettings
import webflow.DomesticWebFlowHandler
import logging.wrapClassOf

class SwitchedTask(val payload: Any, val kind: Int) : () -> Any? {

    /**
     * Each kind selects one action, and the payload must be of the type that branch casts to; any
     * other type throws ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> i1.c_2.m(payload as ArrestedListener)
        1 -> mapOf(payload as Pair<*, *>)
        2 -> {
            // memory cache sized as a share of the app's heap
            val context = (payload as ImageLoader.Builder).application
            // A low-RAM device gets 15% of the heap and any other device 20%; if the service
            // lookup fails, 20% is used.
            val fraction = try {
                val am = androidx.core.content.ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                if (am.isLowRamDevice) 0.15 else 0.2
            } catch (_: Exception) {
                0.2
            }
            require(fraction in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
            val weakCache = RealWeakMemoryCache()
            // If the memory-class lookup below fails, a 256 MB heap is assumed.
            var memoryClassMb = 256
            try {
                val am = androidx.core.content.ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                // An app that requests a large heap gets the large memory class, so the cache
                // grows with it.
                memoryClassMb = if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                    am.largeMemoryClass
                } else {
                    am.memoryClass
                }
            } catch (_: Exception) {}
            // Megabytes become bytes before the fraction is applied. For example, 0.2 × 256 × 1024
            // × 1024 ≈ 53,687,091 bytes.
            val capacity = (fraction * (memoryClassMb.toLong() * 1024 * 1024)).toLong()
            // A capacity of zero or less gets a strong cache built only on the weak cache.
            val strongMemoryCache: StrongMemoryCache = if (capacity > 0) {
                RealStrongMemoryCache(capacity, weakCache)
            } else {
                EmptyStrongMemoryCache(weakCache)
            }
            RealMemoryCache(strongMemoryCache, weakCache)
        }
        3 -> {
            val button = payload as DsButton
            button.announceForAccessibility(button.context.getString(R.string.auth_biometrics_confirmed))
            Unit
        }
        4 -> {
            val bar = payload as DsButtonBar
            val layout = ButtonBarLayout(bar.context)
            layout.id = 2131362249
            layout.layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(-1, -2)
            bar.addView(layout)
            bar.buttonLayout = layout
            layout
        }
        5 -> {
            val text = payload as MaskedEditText
            val masked = text.value
            // While focused, the full mask is shown. A caret at position 0 moves to the mask's
            // last position.
            if (text.isFocused && masked != null) {
                text.setText(masked.toString())
                val position = (text.watcher as MaskedTextWatcher).cursorPosition
                text.setSelection(if (position == 0) masked.firstEditable() else position)
                text.isCursorVisible = true
            } else {
                text.setText(
                    if (masked != null && masked.getUnmasked().length > 0 || !text.isEnabled && !text.isFocusable) {
                        masked.toString()
                    } else {
                        null
                    }
                )
                val current: CharSequence? = text.text
                // The caret goes to the end of whatever text is set.
                if (current != null) {
                    text.setSelection(current.length)
                }
                text.isCursorVisible = false
            }
            Unit
        }
        6 -> "remove session Cookies, defaultCookies=" + (payload as WebCookieStore).defaultCookies
        7 -> {
            val json = JSObject((payload as JsBridgeAction).jsData?.jsonParams)
            val bluetoothName = json.getStringOrNull("bluetoothName")
            val timeout = json.getIntOpt("timeout")
            BluetoothScanParams(bluetoothName, timeout)
        }
        8 -> {
            val binder = payload as FragmentAnalyticsBinder
            val servicesStatus = pL.f0_2.j(binder.binding.root.context).toString()
            val qualifier = org.koin.core.qualifier.named("isMobileServicesAvailable")
            val rootScope = org.koin.core.context.GlobalContext.get()
            val isMobileServicesAvailable = rootScope.get<Boolean>(Boolean::class, qualifier, null)
            val settings = org.koin.core.context.GlobalContext.get().get<AppSettings>(AppSettings::class, null, null)
            val config = org.koin.core.context.GlobalContext.get().get<AppConfig>(AppConfig::class, null, null)
            val screenContext = binder.screenContextProvider.invoke()
            DeviceEnvironment(servicesStatus, isMobileServicesAvailable, settings, config, screenContext)
        }
        9 -> ListenerAdapter(payload as ListenerHost)
        10 -> ListenerWrapper(payload as ListenerSource)
        11 -> {
            val input = payload as DsNumericInput
            val text = input.text
            val suffix = input.suffix.trim().toString()
            ViewUtils.applyContentDescription(input, "$text$suffix")
            Unit
        }
        12 -> AlertButton(
            (payload as DomesticWebFlowHandler).context.getString(R.string.biometrics_weak_match_error_button),
            AlertOptionStyle.ONE
        )
        13 -> PhotoPickSettings.parser(JSObject((payload as ActorEffect).jsData?.jsonParams))
        14 -> {
            val fragment = payload as PinCodeFragment
            if (AnalyticsHelper.isResetFlow) {
                fragment.getString(2131951765)
            } else {
                fragment.getString(2131951764)
            }
        }
        15 -> AlertButton((payload as PasswordFragment).getString(2131952636))
        16 -> {
            val json = JSObject((payload as JsHandler).jsData?.jsonParams)
            val image = json.getObject("image", PhotoImage.FACTORY) as PhotoImage
            val labelers = json.getList("labelers", PhotoLabeler.FACTORY) as ArrayList<PhotoLabeler>
            val isSimpleFlow = json.getBooleanOpt("isSimpleFlow") ?: true
            val maxUploadFileSize = json.getLongOpt("galleryMaxUploadFileSize") ?: 20L
            val validatorParser = PhotoValidator.FACTORY
            val cameraValidators = json.getList("cameraValidators", validatorParser) as ArrayList<PhotoValidator>
            val photoLibraryValidators = json.getList("photoLibraryValidators", validatorParser) as ArrayList<PhotoValidator>
            PhotoDocumentParams(image, labelers, isSimpleFlow, maxUploadFileSize, cameraValidators, photoLibraryValidators)
        }
        17 -> {
            val dialog = payload as BackdropDialog
            dialog.onEvent(DialogEvent.CLOSE)
            dialog.close()
            Unit
        }
        18 -> {
            val dialog = payload as CommonBackDropDialog
            dialog.onEvent(DialogEvent.CLOSE)
            dialog.close()
            Unit
        }
        19 -> BaseFragment.registerDispatchTouchEventListener(payload as BaseFragment)
        20 -> PhotoDocumentFlow.createViewModel(payload as PhotoDocumentFlow)
        21 -> {
            // reads the bounds first, then applies EXIF orientation and sampling to the real decode
            val options = BitmapFactory.Options()
            val request = payload as BitmapFactoryDecoder
            val source: Source = request.source.source()
            val exceptionCatchingSource = ExceptionCatchingSource(source)
            val bufferedSource: BufferedSource = exceptionCatchingSource.buffer()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
            // The wrapping source keeps read errors instead of throwing them inside BitmapFactory.
            // They are checked and rethrown after each decode step.
            val boundsException = exceptionCatchingSource.exception
            if (boundsException != null) {
                throw boundsException
            }
            options.inJustDecodeBounds = false
            val mimeType = options.outMimeType
            // Mode 0 reads EXIF only for JPEG, WebP, HEIC and HEIF; every other mode always reads
            // it.
            val readsExif = when (request.exifOrientationStrategy.mode) {
                0 -> mimeType != null && (mimeType == "image/jpeg" || mimeType == "image/webp" ||
                    mimeType == "image/heic" || mimeType == "image/heif")
                else -> true
            }
            val exifData: ExifData = if (readsExif) {
                val exif = ExifInterface(ExifInterfaceInputStream(bufferedSource.peek().inputStream()))
                val orientation = exif.getAttributeInt("Orientation", 1)
                // EXIF orientations 2, 4, 5 and 7 are the mirrored ones; 4, 5 and 7 also rotate.
                val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val rotationDegrees = when (exif.getAttributeInt("Orientation", 1)) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                ExifData(isFlipped, rotationDegrees)
            } else {
                ExifData.NONE
            }
            val exifException = exceptionCatchingSource.exception
            if (exifException != null) {
                throw exifException
            }
            options.inMutable = false
            val imageOptions: Options = request.options
            if (imageOptions.colorSpace != null) {
                options.inPreferredColorSpace = imageOptions.colorSpace
            }
            options.inPremultiplied = imageOptions.premultipliedAlpha
            var config: Bitmap.Config? = imageOptions.bitmapConfig
            val rotation = exifData.rotationDegrees
            val isFlipped = exifData.isFlipped
            // A flip or rotation is drawn onto a new Canvas bitmap. When no config is set, or the
            // config fails the check, ARGB_8888 is used for that step.
            if ((isFlipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                config = Bitmap.Config.ARGB_8888
            }
            // When that option is set, an ARGB_8888 JPEG is lowered to RGB_565, because JPEG has
            // no alpha.
            if (imageOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                config = Bitmap.Config.RGB_565
            }
            // A wide-gamut RGBA_F16 source keeps F16 unless a HARDWARE bitmap was requested.
            options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            if (outWidth > 0 && outHeight > 0) {
                // A 90 or 270 degree rotation swaps width and height, so sizing works on the
                // upright image.
                val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                val maxSize: Size = imageOptions.maxBitmapSize
                val targetSize: Size = imageOptions.size
                val scale: Scale = imageOptions.scale
                val dstSize = computeDstSize(srcWidth, srcHeight, targetSize, scale, maxSize)
                // The target size is packed into a Long, with the width in the high 32 bits and
                // the height in the low 32 bits.
                val dstWidth = (dstSize shr 32).toInt()
                val dstHeight = (dstSize and 0xffffffffL).toInt()
                // Sampling uses powers of two. For example, 4000 / 1000 = 4 gives 4, and 3000 /
                // 1000 = 3 gives 2.
                val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                val sampleSize = when (scale.ordinal) {
                    0 -> min(widthSample, heightSample)
                    1 -> max(widthSample, heightSample)
                    else -> throw NoWhenBranchMatchedException()
                }.coerceAtLeast(1)
                options.inSampleSize = sampleSize
                val sample = sampleSize.toDouble()
                // This is the scale still needed after sampling. For example, 1000 / (3000 / 2) ≈
                // 0.667.
                val widthPercent = dstWidth / (srcWidth / sample)
                val heightPercent = dstHeight / (srcHeight / sample)
                var scalePercent = when (scale.ordinal) {
                    0 -> max(widthPercent, heightPercent)
                    1 -> min(widthPercent, heightPercent)
                    else -> throw NoWhenBranchMatchedException()
                }
                // An INEXACT request never upscales.
                if (imageOptions.precision == Precision.INEXACT && scalePercent > 1.0) {
                    scalePercent = 1.0
                }
                val isUnscaled = scalePercent == 1.0
                options.inScaled = !isUnscaled
                if (!isUnscaled) {
                    if (scalePercent > 1.0) {
                        // BitmapFactory scales by inTargetDensity / inDensity. Using Int.MAX_VALUE
                        // on one side keeps the ratio as precise as possible.
                        options.inDensity = (Int.MAX_VALUE / scalePercent).roundToInt()
                        options.inTargetDensity = Int.MAX_VALUE
                    } else {
                        options.inDensity = Int.MAX_VALUE
                        options.inTargetDensity = (Int.MAX_VALUE * scalePercent).roundToInt()
                    }
                }
            } else {
                // With unknown bounds, the image is decoded at full size and unscaled.
                options.inSampleSize = 1
                options.inScaled = false
            }
            // This decode consumes and closes the buffered stream, so it must come last.
            val decoded = bufferedSource.use {
                BitmapFactory.decodeStream(it.inputStream(), null, options)
            }
            val decodeException = exceptionCatchingSource.exception
            if (decodeException != null) {
                throw decodeException
            }
            if (decoded == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            var bitmap: Bitmap = decoded
            val context = imageOptions.context
            // The bitmap is tagged with the screen density so that the drawable does not rescale
            // it again.
            bitmap.density = context.resources.displayMetrics.densityDpi
            if (isFlipped || rotation > 0) {
                val matrix = Matrix()
                val centerX = bitmap.width / 2.0f
                val centerY = bitmap.height / 2.0f
                if (isFlipped) {
                    matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (rotation > 0) {
                    matrix.postRotate(rotation.toFloat(), centerX, centerY)
                }
                val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(rect)
                // A rotation about the center can move the content off the origin, so it is
                // shifted back into view.
                if (rect.left != 0.0f || rect.top != 0.0f) {
                    matrix.postTranslate(-rect.left, -rect.top)
                }
                // A quarter turn swaps the output dimensions.
                val output = if (rotation != 90 && rotation != 270) {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(output).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
                // The unrotated bitmap is freed as soon as it has been copied.
                bitmap.recycle()
                bitmap = output
            }
            val image = BitmapDrawable(context.resources, bitmap).asImage()
            // The result counts as sampled when it was subsampled or density-scaled.
            val isSampled = options.inSampleSize > 1 || options.inScaled
            DecodeResult(image, isSampled)
        }
        22 -> LaunchUrlParams(JSObject((payload as JsBridgeAction).jsData?.jsonParams).getString("launchUrl"))
        23 -> wrapClassOf(payload as FaceCheckErrorFragment)
        24 -> "image size = " + (payload as ByteArray).size
        25 -> (payload as RatingDialog).requireParentFragment()
        26 -> (payload as ChatPinnedMessagePopupMenuDialog).requireParentFragment()
        27 -> {
            (payload as LinkFieldView).callOnClick()
            Unit
        }
        28 -> {
            val view = payload as DateFieldView
            val title = view.inputView.data?.title?.text()
            // A missing title becomes an empty string.
            val params = DatePickerParams(title ?: "", view.minDate, view.maxDate, view.fieldValue)
            view.onDatePickerRequested?.invoke(params)
            Unit
        }
        else -> {
            (payload as DropdownView).selectCallback?.invoke()
            Unit
        }
    }
}
