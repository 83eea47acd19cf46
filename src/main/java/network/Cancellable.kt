package network

/** Marks a Retrofit call of RemoteApi as one the caller may cancel; the marker carries no values. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Cancellable
