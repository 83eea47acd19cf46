package checkflow

import androidx.fragment.app.Fragment

/**
 * The check screen's handler as app.dispatch.ActionDispatcher kind 10 uses it: the request id stored before a check
 * starts, the fragment the check runs on and the provider of the check's analytics (read as an AnalyticData).
 * No screen of this version posts that kind, so nothing implements it yet.
 */
interface CheckHandler {

    var requestId: String?

    val fragment: Fragment

    val analyticsProvider: () -> Any?
}
