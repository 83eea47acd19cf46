/*
 * Gives global search one shared GlobalSearchComponent: the holder's lateinit component is
 * assigned once, and callers read it through get(). The component only bundles the dependencies
 * search uses: analytics, app config, device id, search history, recommendations and navigation to
 * the search screen.
 */
package globalsearch

import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.countryselect.CountryListState
import app.flow.async.BaseActivity
import app.headers.ConfigHeaders

object GlobalSearchComponentHolder {
    @JvmStatic
    lateinit var component: GlobalSearchComponent

    /**
     * Calling get() before component is assigned throws UninitializedPropertyAccessException, so
     * the assignment must come first.
     */
    @JvmStatic
    fun get(): GlobalSearchComponent = component
}

class GlobalSearchComponent(
    val analyticsSender: AnalyticsTracker,
    val analyticsContext: AwsAnalytics,
    val appConfigManager: AppConfigManager,
    val deviceInfoProvider: DeviceInfoProvider,
    val historyStorage: SearchHistoryStorage,
    val recommendationRepository: RecommendationRepository,
    val searchNavigator: SearchNavigator,
)

interface DeviceInfoProvider {
    fun getDeviceId(): String?
}

/**
 * Search terms kept per event name, newest first; historyLimit caps how many are kept.
 */
interface SearchHistoryStorage {
    var historyLimit: Int

    fun getHistory(eventName: String?): List<String>

    fun addToHistory(searchText: String, eventName: String?)

    fun updateHistory(searchText: String, eventName: String?)

    suspend fun clearHistory(eventName: String)
}

interface RecommendationRepository {
    /**
     * The result is nullable, so a caller must handle a null list state.
     */
    suspend fun getRecommendations(maxItems: Int, historySize: Int, headers: ConfigHeaders?): CountryListState?
}

interface SearchNavigator {
    fun open(activity: BaseActivity, startedFrom: TargetAnalyticData)
}
