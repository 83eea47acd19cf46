package compat

/**
 * The measurement calls this app's measurement client does not make on the platform: deleting
 * registrations and registering web sources or triggers need the platform's request objects,
 * which the client does not build. Each throws, so the caller's coroutine fails with the reason.
 */
object MeasurementCompat {

    fun failDeleteRegistrations(): Nothing =
        throw UnsupportedOperationException("Deleting measurement registrations is not supported by this client")

    fun failRegisterWebSource(): Nothing =
        throw UnsupportedOperationException("Registering a web measurement source is not supported by this client")

    fun failRegisterWebTrigger(): Nothing =
        throw UnsupportedOperationException("Registering a web measurement trigger is not supported by this client")
}
