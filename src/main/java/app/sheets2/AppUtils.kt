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
import android.view.Window
import android.widget.Button
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.push_service.presentation.receivers.NotificationActionReceiver

abstract class AppUtils {

    open val mapper: (Any?) -> Any? get() = error("mapper is set only by the geo endpoint subclasses (LorsaRiaUrl, SytaRelUrl)")
    open val endpoint: api.config.ApiEndpoint get() = error("endpoint is set only by the geo endpoint subclasses (LorsaRiaUrl, SytaRelUrl)")

    open suspend fun fetchResponse(endpointPath: String?, httpMethod: String?): Result<Any?> {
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
            val headerNames = endpoint.kspHeaders
            if (headerNames != null) {
                val names = headerNames.toTypedArray()
                extraHeaders = (paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor).resolveHeaders(names)
            }
            var headers = endpoint.defaultHeaders
            if (extraHeaders != null) {
                // The configured map wins on duplicate keys because it is the right-hand side of
                // the plus.
                headers = extraHeaders + (headers ?: emptyMap())
            }
            val builder = app.payments.request.PaymentRequestBuilder()
            builder.url(endpoint.url)
            builder.body(body)
            val request = builder.build(headers)
            val executor = paymentdi.PaymentInjector.component().requestExecutor as http.RequestExecutor
            val response = executor.execute(request)
            // The response is handed to mapper, and its return value becomes the
            // success value.
            mapper(response)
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
        fun isLayoutRtl(viewGroup: ViewGroup): Boolean = viewGroup.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        @JvmStatic
        fun isEffectivelyVisible(view: View): Boolean = when (view) {
            is Button -> view.visibility == View.VISIBLE && !view.text.trim().isBlank()
            else -> view.visibility == View.VISIBLE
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

    }
}
