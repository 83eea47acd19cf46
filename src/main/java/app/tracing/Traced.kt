package app.tracing

/**
 * Marks a Retrofit service method whose calls NetworkInterceptor(1) times in a performance trace
 * named by the request URL. Read at run time through the call's Invocation tag, so it is kept.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Traced
