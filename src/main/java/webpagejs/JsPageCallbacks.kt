package webpagejs

import webpagemodel.NavigateParams

/**
 * The page-level functions a web page calls through the JS bridge: back handling, page load
 * events, navigation, location, height and analytics.
 */
interface JsPageCallbacks {

    fun canGoBack(): Boolean

    fun onBack()

    fun onAnalytics(map: Map<String, Any?>?)

    fun onReloadRequested()

    fun onPageStarted()

    fun onPageFinished(s: String?)

    fun onUrlChanged(url: String, title: String?)

    fun onClose()

    fun onCoordinates(latitude: Double, longitude: Double)

    fun onCancelNavigation()

    fun onRefresh()

    /** Opens the url inside the page's own web view. */
    fun onNavigate(navigateParams: NavigateParams)

    /** Hands the url to the flow that hosts the page. */
    fun navigateToFlow(navigateParams: NavigateParams)

    fun onHeightChanged(heightPx: String)
}
