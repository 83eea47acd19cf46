package app.media2

import alipay.model.Response2

/**
 * The cache interceptor helpers that R8 merged into ProfileAdapter's companion (OkHttp's
 * CacheInterceptor stripBody and isEndToEnd), split out as they stood there. No project file calls
 * them.
 */
class CacheInterceptorHelpers {

    companion object {
        /**
         * A response without a wrapper, or a null response, comes back as is; otherwise a copy is
         * built with only the wrapper cleared.
         */
        fun stripWrapper(response: Response2?): Response2? {
            return if (response?.wrapper != null) {
                response.toBuilder().apply {
                    wrapper = null
                }.build()
            } else {
                response
            }
        }


        /**
         * True unless the name is one of the hop-by-hop headers listed in HTTP/1.1, compared
         * without regard to case.
         */
        fun isEndToEndHeader(header: String): Boolean {
            return !"Connection".equals(header, ignoreCase = true) &&
                    !"Keep-Alive".equals(header, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(header, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(header, ignoreCase = true) &&
                    !"TE".equals(header, ignoreCase = true) &&
                    !"Trailers".equals(header, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(header, ignoreCase = true) &&
                    !"Upgrade".equals(header, ignoreCase = true)
        }
    }
}
