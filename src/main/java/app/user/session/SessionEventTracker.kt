package app.user.session

/**
 * Records a session event with its parameters; the user session reports its close through it
 * ([UserGraph.appServiceFactory]), with the session timer's parameters.
 */
interface SessionEventTracker {
    fun trackEvent(event: String, params: Map<String, Any?>)
}
