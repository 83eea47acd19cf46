/*
 * Routes mini-app entry actions for an activity and wraps a few sync and push component calls. The
 * launchMode fixed at construction picks the branch dispatchAction takes. That branch posts a task
 * to the activity's actor, dismisses an entrance dialog and posts a payment-flow task, or shows
 * the entrance dialog with cleaned analytics. The companion shows the dialog with extra items and
 * downloads a PDF in the current host's lifecycle scope. Components are looked up on each call,
 * not held.
 */
package app.navigation3

import analytics9.TargetAnalyticData
import app.badge2.ComponentTypes
import quaribex.PushComponentHolder
import app.callback4.ActivityResultCallback
import app.ui.components.MultiActionLambda
import app.chat.model2.DeepLink2
import app.document.tasks.CacheDirectory
import app.document.tasks.ComponentHolder
import androidx.lifecycle.lifecycleScope
import environment.AppDomainEnvironment
import app.event.AuthType
import app.event.EntranceAnalyticsData
import app.flow.async.BaseActivity
import app.flow.step.PaymentFlowAction
import app.sheet.ActivityTracker
import kotlinx.coroutines.launch
import app.sync.ComponentHolder as SyncComponentHolder
import entrance2.EntranceDialogs
import kotlin.Pair

class MiniAppRouter(
    val launchMode: Int
) {
    /**
     * Ignores the environment and fixes launchMode to 9, which dispatchAction handles in its else
     * branch.
     */
    constructor(environment: AppDomainEnvironment) : this(9)

    suspend fun sendRequest(value: String) {
        val sec = SyncComponentHolder.getComponent()
        sec.sendRequest(-1, value)
    }

    suspend fun syncLoginState() {
        val loginState = PushComponentHolder.getComponent()
        // getOrThrow rethrows a failed enablePush result to the caller instead of returning it.
        loginState.enablePush().getOrThrow()
    }

    /** [hasLoggedIn] in the property form the subscription notification switch (PaymentCallbackHandler) reads. */
    val hasLoggedIn: Boolean
        get() = hasLoggedIn()

    /**
     * Reports whether the push component sees system notifications as enabled; the property above
     * delegates here.
     */
    fun hasLoggedIn(): Boolean {
        val loginState = PushComponentHolder.getComponent()
        return loginState.isSystemNotificationsEnabled()
    }

    suspend fun fetchDeepLinkData(messageId: String) {
        val sec = SyncComponentHolder.getComponent()
        // Uses the app component types as the policy, filter 1, score -1 and no deeplink for the
        // given message id.
        sec.fetch(
            isOctaParent = ComponentTypes.appTypes,
            fetchBelowFilter = 1,
            messageId = messageId,
            deactivatedScore = -1,
            deeplinkUrl = null
        )
    }

    fun dispatchAction(currentActivity: BaseActivity?, appLinkOnError: ActivityResultCallback?, analyticsData: TargetAnalyticData?) {
        when (launchMode) {
            // Mode 4 posts one MultiActionLambda carrying the activity, callback and analytics;
            // nothing happens without an activity or actor.
            4 -> {
                currentActivity?.actor?.let { actor ->
                    actor.postTask(
                        MultiActionLambda(
                            first = currentActivity,
                            second = appLinkOnError,
                            third = analyticsData,
                            kind = 6
                        )
                    )
                }
            }
            13 -> {
                val actor = currentActivity?.actor
                val entranceData = EntranceAnalyticsData(targetAnalyticData = analyticsData)
                if (currentActivity != null) {
                    // With the authMiniApp flag enabled this branch does nothing. Otherwise an
                    // entrance dialog already shown is dismissed, allowing state loss, before the
                    // kind 5 payment flow task is posted.
                    if (!EntranceDialogs.isFlagEnabled("authMiniApp")) {
                        val fragmentManager = currentActivity.supportFragmentManager
                        val dialog = EntranceDialogs.findEntranceDialog(fragmentManager)
                        dialog?.dismissAllowingStateLoss()
                        actor?.postTask(
                            PaymentFlowAction(
                                subject = actor,
                                payload = appLinkOnError,
                                source = entranceData,
                                host = currentActivity,
                                extra = AuthType.Auth,
                                kind = 5
                            )
                        )
                    }
                }
            }
            14 -> {
                // Adds a "product" entry to the params when none is present
                val eventTarget = analyticsData?.copy(
                    innerSource = null,
                    navigationItemId = null,
                    params = analyticsData.params.let { params ->
                        params + if (params.containsKey("product")) {
                            // Key already present: nothing is added, so {"product": "card"} stays
                            // as it is.
                            emptyMap()
                        } else {
                            // Missing key: {"a": "1"} becomes {"a": "1", "product": "payments"}.
                            // Adding params twice is harmless because map plus keeps one entry per
                            // key.
                            params + Pair("product", "payments")
                        }
                    }
                )
                EntranceDialogs.showEntranceDialog(
                    activity = currentActivity,
                    callback = appLinkOnError,
                    entranceAnalyticsData = EntranceAnalyticsData(targetAnalyticData = eventTarget)
                )
            }
            else -> {
                // The default branch keeps params but clears innerSource and navigationItemId. A
                // null analyticsData stays null, so the dialog gets null target data.
                val event = analyticsData?.copy(
                    innerSource = null,
                    navigationItemId = null,
                    params = analyticsData.params
                )
                EntranceDialogs.showEntranceDialog(
                    activity = currentActivity,
                    callback = appLinkOnError,
                    entranceAnalyticsData = EntranceAnalyticsData(targetAnalyticData = event)
                )
            }
        }
    }

    companion object {
        fun openMiniAppWithData(
            activity: BaseActivity?,
            appLinkOnError: ActivityResultCallback?,
            analyticsData: TargetAnalyticData?,
            items: List<String>?
        ) {
            // Same cleanup as the default dispatch branch, with items passed as the second
            // entrance data argument.
            val eventTarget = analyticsData?.copy(
                innerSource = null,
                navigationItemId = null,
                params = analyticsData.params
            )
            EntranceDialogs.showEntranceDialog(
                activity = activity,
                callback = appLinkOnError,
                entranceAnalyticsData = EntranceAnalyticsData(targetAnalyticData = eventTarget, items)
            )
        }

        fun openPdf(pdfUrl: DeepLink2) {
            val fragment = ActivityTracker.currentActivity() as? BaseActivity
            // Returns without downloading when the current activity is not a BaseActivity or its
            // actor has no host.
            val service = fragment?.actor?.findAppCompatHost() ?: return
            val addon = ComponentHolder.getComponent()
            val url = pdfUrl.toString()
            // The file name is the URL's hashCode plus .pdf, so one URL always maps to the same
            // name; a negative hash gives names such as -42.pdf. The download stops when the
            // host's lifecycle scope is cancelled.
            service.lifecycleScope.launch { addon.cacheDirectory.waitForDownload(service, url, "${url.hashCode()}.pdf", null) }
        }
    }
}
