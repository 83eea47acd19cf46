package network

import http.RequestState

/**
 * Marks a Retrofit service method whose requests are signed, with the keyring alias that signs them
 * ([signatureType]); DepsInterceptor reads it from the call's Invocation tag and caches it by url.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AccountType(val signatureType: RequestState)
