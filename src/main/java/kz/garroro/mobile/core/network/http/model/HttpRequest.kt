/*
 * Describes an HTTP request, assembled through Builder, which collects body, headers, parameters,
 * media type and cache flag and passes them to the private constructor. Every builder starts with
 * an X-Locale header and, when a phone call state is present, an X-Call header; a later header
 * call with the same name replaces either one.
 */
package kz.garroro.mobile.core.network.http.model

import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.app.metaPhoneCallState
import okhttp3.MediaType

class HttpRequest private constructor(
    val url: String,
    val method: HTTPMethod,
    val body: String?,
    val headers: Map<String, String>,
    val parameters: Map<String, String>,
    val mediaType: MediaType? = null,
    val cacheEnabled: Boolean = false
) {

    class Builder(val url: String, var method: HTTPMethod) {

        private var body: String? = null
        private val headers = mutableMapOf("X-Locale" to LocaleManager.locale.value).also {
            metaPhoneCallState?.let { state ->
                it["X-Call"] = state
            }
        }
        private val parameters = mutableMapOf<String, String>()
        private var mediaType: MediaType? = null
        private var cacheEnabled: Boolean = false

        fun method(method: HTTPMethod) = apply {
            this.method = method
        }

        fun body(body: String) = apply {
            this.body = body
        }

        fun header(name: String, value: String) = apply {
            headers[name] = value
        }

        fun parameter(name: String, value: String) = apply {
            parameters[name] = value
        }

        fun mediaType(mediaType: MediaType) = apply {
            this.mediaType = mediaType
        }

        fun enableCache(enable: Boolean) = apply {
            this.cacheEnabled = enable
        }

        /**
         * headers and parameters are passed as the builder's own maps, so builder calls made after
         * build also show up in the built request.
         */
        fun build() =
            HttpRequest(url, method, body, headers, parameters, mediaType, cacheEnabled)
    }

    internal companion object {
        /**
         * Runs block on a fresh Builder and returns the built request.
         */
        fun build(
            url: String,
            method: HTTPMethod,
            block: Builder.() -> Unit
        ) = Builder(url, method).apply(block).build()
    }
}
