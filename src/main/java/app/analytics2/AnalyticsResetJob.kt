package app.analytics2

/**
 * Resets the analytics state held by [AnalyticsManager].
 */
class AnalyticsResetJob(private val manager: AnalyticsManager) {

    /**
     * Clears the user id before dropping the config request, so the reset is not tied to any state
     * held by the request.
     */
    suspend fun run() {
        manager.resetUserId()
        manager.configRequest?.target = null
        manager.configRequest = null
        manager.analytics.firebaseAnalytics.resetAnalyticsData()
    }
}
