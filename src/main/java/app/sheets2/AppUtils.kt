package app.sheets2

import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.ImageDecoder
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.widget.Button
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.push_service.presentation.receivers.NotificationActionReceiver

abstract class AppUtils {

    abstract val blockingDispatcher: (responses.ApiResponse) -> Any?
    abstract val requestConfig: endpoints.EndpointConfig

    open suspend fun fetchResponse(endpointPath: String, httpMethod: String): Result<Any?> {
        // Any exception from building, executing or dispatching the request is captured in the
        // Result and not thrown to the caller.
        return runCatching {
            // Headers resolved by name are merged under the configured headers. In the map sum, a
            // key present in both keeps the configured value.
            var extraHeaders: Map<String, String>? = null
            val body = json.JsonBody(null as String?)
            // The two arguments are sent under the body keys CoordX and CoordY.
            body.put("CoordX", endpointPath)
            body.put("CoordY", httpMethod)
            val headerNames = requestConfig.headerNames
            if (headerNames != null) {
                val names = headerNames.toTypedArray()
                extraHeaders = (paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).resolveHeaders(names)
            }
            var headers = requestConfig.headers
            if (extraHeaders != null) {
                // The configured map wins on duplicate keys because it is the right-hand side of
                // the plus.
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val builder = app.payments.request.PaymentRequestBuilder()
            builder.url(requestConfig.url)
            builder.body(body)
            val request = builder.build(headers)
            val executor = paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor
            val response = executor.execute(request) as responses.ApiResponse
            // The response is handed to blockingDispatcher, and its return value becomes the
            // success value.
            blockingDispatcher(response)
        }
    }

    companion object {
        @JvmField
        var appComponent: app.analytics2.ChatScreenBinding? = null

        @JvmStatic
        fun isZero(value: Int) = value == 0

        // Compares without returning early so the running time does not depend on the content.
        @JvmStatic
        fun constantTimeEquals(a: ByteArray?, b: ByteArray?): Boolean {
            if (a == null || b == null) return false
            if (a.size != b.size) return false
            var result = 0
            // The differences are ORed together, so one differing byte leaves result nonzero.
            // Example: {1,2} vs {1,3} gives 0 or (2 xor 3) = 1, so the arrays are unequal.
            for (i in a.indices) { result = result or (a[i].toInt() xor b[i].toInt()) }
            return result == 0
        }

        @JvmStatic
        fun getCenterOffset(size: Long): Long {
            // The packed size is compared to a fixed sentinel before unpacking. Halving that value
            // would produce a meaningless offset, so the method throws instead.
            if (size == 9205357640488583168L) {
                throw IllegalStateException("Size is unspecified")
            }
            // The size packs two float bit patterns into one Long: width in the high 32 bits,
            // height in the low 32. Each is unpacked and halved. Example: width 100f and height
            // 40f give the offset (50f, 20f).
            return geometry.UiFactories.offset(
                java.lang.Float.intBitsToFloat((size shr 32).toInt()) / 2.0f,
                java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt()) / 2.0f
            )
        }

        @JvmStatic
        fun tagToString(classForm: Int, tagValue: Int): String = when (classForm) {
            64 -> "[APPLICATION "
            128 -> "[CONTEXT "
            192 -> "[PRIVATE "
            else -> "[UNIVERSAL "
        } + tagValue + "]"

        @JvmStatic
        fun isLayoutRtl(viewGroup: ViewGroup): Boolean = viewGroup.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        @JvmStatic
        fun isEffectivelyVisible(view: View): Boolean = when (view) {
            is Button -> view.visibility == View.VISIBLE && !view.text.trim().isBlank()
            else -> view.visibility == View.VISIBLE
        }

        @JvmStatic
        suspend fun awaitFloatAnimation(scrollable: scroll.ScrollTarget, delta: Float): Float {
            // The scroll lambda writes the consumed amount into this ref. It is read only after
            // scroll returns.
            val consumed = Ref.FloatRef()
            scrollable.scroll(priority.MutationPriority.Default, scroll.ScrollByLambda(consumed, delta, null))
            return consumed.element
        }

        @JvmStatic
        fun updateTopOffset(view: View, drawable: shape.ShapeDrawable) {
            // Nothing is computed unless the drawable has an enabled overlay provider.
            val overlayProvider = drawable.state.overlayProvider
            if (overlayProvider != null && overlayProvider.enabled) {
                var parent: ViewParent? = view.parent
                var elevation = 0f
                // The loop sums the elevation of every View ancestor and stops at the first parent
                // that is not a View, such as the view root.
                while (parent is View) {
                    val registry: WeakHashMap<*, *> = viewcompat.ViewCompatState.registry
                    elevation += viewcompat.ViewCompatImpl.getElevation(parent)
                    parent = parent.parent
                }
                val state = drawable.state
                // The drawable is refreshed only when the summed elevation changed, which avoids
                // redundant updates on repeated calls.
                if (state.parentElevation != elevation) {
                    state.parentElevation = elevation
                    drawable.updateElevation()
                }
            }
        }

        @JvmStatic
        fun resolveOrWait(
            resolvable: reactive.Resolvable,
            actor: owners.LifecycleActor,
            block: (values.ResolvedValue) -> reactive.Resolution,
        ): reactive.Resolution {
            // If a value is already available, block runs at once and its result is returned
            // without observing.
            val cached = resolvable.current()
            if (cached != null) return block(cached)
            val holder = reactive.Holder(0)
            // Otherwise a one-shot observer is registered with the actor, and the holder's current
            // value is returned immediately, before the observer has fired.
            resolvable.observe(actor, observers.OnceObserver(23, block, actor, holder))
            return holder.value as reactive.Resolvable
        }

        @JvmStatic
        fun fail(message: String) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun toDecoderSource(
            source: imagesource.ImageInput,
            options: imagerequest.DecodeOptions,
            animated: Boolean,
        ): ImageDecoder.Source? {
            // Sources are tried in a fixed order: a plain file on the system file system, then an
            // asset, a content descriptor, a resource from this app's own package, and finally a
            // byte buffer. Null means none of them applies.
            if (source.fileSystem() == filesystem.FileSystems.SYSTEM) {
                val file = source.fileOrNull()
                if (file != null) {
                    return ImageDecoder.createSource(file.toFile())
                }
            }
            val metadata: com.bumptech.glide.d_2 = source.metadata()
            if (metadata is imagesource.AssetSource) {
                return ImageDecoder.createSource(options.context.assets, metadata.fileName)
            }
            // The content-descriptor path is used only on API 29 and above.
            if (metadata is imagesource.ContentSource && Build.VERSION.SDK_INT >= 29) {
                try {
                    val descriptor: AssetFileDescriptor = metadata.descriptor
                    // The descriptor is positioned at its start offset before decoding, because an
                    // asset descriptor can begin partway into a larger file. A failed seek returns
                    // null instead of throwing.
                    Os.lseek(descriptor.fileDescriptor, descriptor.startOffset, OsConstants.SEEK_SET)
                    return ImageDecoder.createSource(decoders.DescriptorCallable(descriptor, 5))
                } catch (e: ErrnoException) {
                    return null
                }
            }
            if (metadata is imagesource.ResourceSource) {
                // Only resources from this app's own package are decoded through its Resources.
                // Resources from other packages fall through and end with null.
                if (metadata.packageName == options.context.packageName) {
                    val resources = options.context.resources
                    return platform.DecoderSources.resourceSource(metadata.resId, resources)
                }
            }
            if (metadata is imagesource.BufferSource &&
                (Build.VERSION.SDK_INT >= 30 || !animated || metadata.buffer.isDirect)
            ) {
                return ImageDecoder.createSource(metadata.buffer)
            }
            return null
        }

        @JvmStatic
        fun modeName(): String = when {
            isZero(0) -> "Blocking"
            isZero(1) -> "Optional"
            isZero(2) -> "Async"
            else -> "Invalid(value=0)"
        }

        @JvmStatic
        fun xorBuffers(result: ByteBuffer, x: ByteBuffer, y: ByteBuffer, count: Int) {
            // All three buffers are checked before any byte moves, so a bad count never causes a
            // partial write. Each buffer's position advances by count on success.
            if (count < 0 || x.remaining() < count || y.remaining() < count || result.remaining() < count) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            for (i in 0 until count) {
                result.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        @JvmStatic
        fun xorBytesRange(xOff: Int, yOff: Int, count: Int, x: ByteArray, y: ByteArray): ByteArray {
            // The check is written as size minus count, not offset plus count, so a large offset
            // cannot overflow into a passing value. Example: an 8-byte x with count 4 allows xOff
            // up to 4.
            if (count < 0 || x.size - count < xOff || y.size - count < yOff) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            val result = ByteArray(count)
            for (i in 0 until count) {
                result[i] = (x[i + xOff].toInt() xor y[i + yOff].toInt()).toByte()
            }
            return result
        }

        @JvmStatic
        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
            // Equal lengths are required here, so the whole-array xor never reads past either
            // input.
            require(x.size == y.size) { "The lengths of x and y should match." }
            return xorBytesRange(0, 0, x.size, x, y)
        }

        /**
         * Unlike the other xor helpers, this one does no bounds check of its own. Out-of-range
         * arguments surface as an ArrayIndexOutOfBoundsException partway through, after earlier
         * bytes of dst have already been changed.
         */
        @JvmStatic
        fun xorInto(count: Int, src: ByteArray, dst: ByteArray, dstOffset: Int) {
            // dst is xored in place, so running the call twice with the same src restores dst.
            for (i in 0 until count) {
                dst[dstOffset + i] = (dst[dstOffset + i].toInt() xor src[i].toInt()).toByte()
            }
        }

        // Waits until an event of the watched kinds arrives in which every change is pressed, newly pressed and not consumed.
        @JvmStatic
        suspend fun awaitMainThreadResult(scope: pointer.EventScope): Any? {
            // The loop never ends by itself: it returns only when an event of the watched kinds
            // has every change pressed now, not pressed before and not consumed. Other events are
            // skipped and the next one is awaited.
            while (true) {
                val event = scope.awaitEvent(pointer.EventPass.Main)
                // Only events whose flags share a bit with 0x42 are checked. All other event kinds
                // are passed over without looking at their changes.
                if ((event.flags and 0x42) != 0) {
                    val changes = event.changes
                    var allPressed = true
                    for (index in 0 until changes.size) {
                        val change = changes[index] as pointer.TouchChange
                        // A single change that is consumed, was already pressed, or is now
                        // released disqualifies the whole event. This makes the result an
                        // all-pointers-down event, not the first pointer down.
                        if (change.isConsumed() || change.previousPressed || !change.pressed) {
                            allPressed = false
                            break
                        }
                    }
                    if (allPressed) {
                        // This assumes a watched event has at least one change. An empty change
                        // list would pass the loop with allPressed still true and fail here on
                        // index 0.
                        return changes[0]
                    }
                }
            }
        }

        @JvmStatic
        fun sendUrlRequest(url: String): reactive.AsyncResult {
            val binding = injection.Injector.component()
            val endpoint = (injection.Injector.component().linkApi as apiconfig.LinkApiConfig).endpoint
            val headerNames = endpoint.headerNames
            val extraHeaders: Map<String, String>? = if (headerNames != null) {
                (injection.Injector.component().requestExecutor as http.RequestExecutor).resolveHeaders(headerNames.toTypedArray())
            } else {
                null
            }
            var headers = endpoint.headers
            if (extraHeaders != null) {
                // As in fetchResponse, configured headers override resolved ones when the same
                // name appears in both maps.
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val fullUrl = (injection.Injector.component().linkApi as apiconfig.LinkApiConfig).baseUrl + endpoint.path
            val builder = requests.RequestBuilder()
            // The request always carries version 4.6, together with a JSON body holding only the
            // url.
            builder.version = "4.6"
            val body = json.JsonBody(null as String?)
            body.put("url", url)
            builder.body = body
            builder.headers = headers
            builder.url(fullUrl)
            val request = builder.build()
            return rxutil.SingleMapping.map((binding.requestExecutor as http.RequestExecutor).executeSingle(request, null),
                linkmappers.LinkResponseMapper(11))
        }

        @JvmStatic
        fun launchPaymentUrl(regionId: String, url: web.WebUrl): reactive.AsyncResult {
            val body = json.JsonBody(null as String?)
            body.put("redirectUrl", url.toString())
            body.put("regionId", regionId)
            val registry = (paymentdi.PaymentInjector.component().paymentEndpoints as paymentapi.PaymentEndpoints).registry()
            // The endpoint is looked up by its registry name, so renaming that entry breaks this
            // call.
            val endpoint = registry.byName("Launch Payment URL")
            val headerNames = endpoint.headerNames
            val extraHeaders: Map<String, String>? = if (headerNames != null) {
                (paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).resolveHeaders(headerNames.toTypedArray())
            } else {
                null
            }
            var headers = endpoint.headers
            if (extraHeaders != null) {
                // Configured endpoint headers take precedence over the resolved ones on duplicate
                // keys.
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val request = helpers.RequestHelpers.buildRequest(app.payments.request.PaymentRequestBuilder(), endpoint.url, body, headers)
            return rxutil.SingleMapping.map((paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).executeSingle(request, null),
                paymentmappers.PaymentResponseMapper(11))
        }

        @JvmStatic
        fun checkContextTag(value: asn1.TaggedValue) {
            val tagClass = value.tagClass
            // Only the context class (128) passes. Any other class throws, and the message names
            // the class that was found.
            if (tagClass != 128) {
                val found = when (tagClass) {
                    64 -> "APPLICATION"
                    128 -> "CONTEXT"
                    192 -> "PRIVATE"
                    else -> "UNIVERSAL"
                }
                throw IllegalStateException("Expected " + "CONTEXT" + " tag but found " + found)
            }
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concat(vararg arrays: ByteArray): ByteArray {
            var total = 0
            for (array in arrays) {
                // The check runs before the addition, so the running total can never wrap past
                // Int.MAX_VALUE into a negative array size. It fails with GeneralSecurityException
                // rather than an arithmetic exception.
                if (total > Int.MAX_VALUE - array.size) throw GeneralSecurityException("exceeded size limit")
                total += array.size
            }
            val result = ByteArray(total)
            var offset = 0
            // The second pass copies each array in argument order at the running offset. Example:
            // [1,2] and [3] give [1,2,3]. Empty arrays add nothing, and calling with no arrays
            // returns an empty array.
            for (array in arrays) {
                System.arraycopy(array, 0, result, offset, array.size)
                offset += array.size
            }
            return result
        }

        @JvmStatic
        fun createImageLoader(cornerFamily: Int): com.bumptech.glide.e_2 {
            // 1 selects a cut corner. Both 0 and any other value give a rounded corner.
            if (cornerFamily != 0) {
                if (cornerFamily != 1) {
                    return shape.RoundedCorner()
                }
                return shape.CutCorner()
            }
            return shape.RoundedCorner()
        }
    }
}
