package platform

/**
 * A screen (fragment or dialog) that starts platform requests: it hands them to its host
 * activity (ResultDispatcher) together with where it stands, so the results come back to it.
 */
interface PlatformRequestHandler {
    fun runPlatformRequest(request: AbstractRequest)
}
