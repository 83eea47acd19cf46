package miniapp.core

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import app.chat.links.AppDeepLink
import app.model4.EnablableItem
import kz.garroro.mobile.core.SingleActivity

/**
 * The target is used only for its "present" query mode in open().
 */
abstract class MiniAppRoute(
    private val miniAppName: String?,
    private val target: AppDeepLink?
) : Parcelable {

    open fun getMiniAppName(): String? = miniAppName

    /** The deep link the route was made for; the mini app's web page loads it when it keeps the route. */
    val targetLink: AppDeepLink? get() = target

    abstract fun getName(): String

    /**
     * Compares with ==, so a null other is never a match.
     */
    fun matchesName(other: String?): Boolean = getName() == other

    abstract fun prepareCallback(item: EnablableItem?): EnablableItem?

    abstract fun navigate(
        activity: Activity,
        forResult: Boolean = false,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle? = null
    )

    /**
     * The data is rebuilt only when navigationItemId differs from this route's name, which sets it
     * to the name. A missing startedFrom falls back to the activity's title, and the other fields
     * are copied.
     */
    fun enrichAnalytics(activity: Activity, analyticData: TargetAnalyticData): TargetAnalyticData {
        var result = analyticData
        if (analyticData.navigationItemId != getName()) {
            result = TargetAnalyticData(
                startedFrom = analyticData.startedFrom ?: (activity as? SingleActivity)?.moduleTitle,
                innerSource = analyticData.innerSource,
                navigationItemId = getName(),
                source = analyticData.source,
                params = analyticData.params
            )
        }
        return result
    }

    // Navigates directly, without looking at the link's "present" mode.
    fun launch(caller: Activity, analyticData: TargetAnalyticData = TargetAnalyticData()) {
        navigate(caller, item = null, analyticData = enrichAnalytics(caller, analyticData), bundle = null)
    }

    fun open(
        caller: Activity,
        forResult: Boolean = false,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle? = null,
    ) {
        // Enrichment runs before navigation so that navigate() always sees this route's name as
        // navigationItemId.
        val enriched = enrichAnalytics(caller, analyticData)
        // Any "present" value decides on its own; only "switch" opens for a result.
        val switchMode = target?.getQueryParameter("present")
            ?.lowercase()
            ?.let { value ->
                NavigationConstants.valueOrNull(value) == NavigationConstants.SWITCH
            }
        // With no "present" parameter, the caller's forResult applies. A value that does not map
        // to SWITCH gives false, even when the caller asked for a result.
        navigate(caller, switchMode ?: forResult, item, enriched, bundle)
    }

    /** [open] under the name the transfer history search opens a repeat-transfer route by (HistorySearchFragment2). */
    fun navigateTo(
        caller: Activity,
        forResult: Boolean,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?,
    ) = open(caller, forResult, item, analyticData, bundle)

    /**
     * [open] in the one-argument form the entrance's password check opens a button's link by (PasswordResultHandler):
     * not for a result, with no item and plain analytics.
     */
    fun open(caller: Activity) = open(caller, false, null, TargetAnalyticData())

    /**
     * [open] under the names the payments receipt starts its full-receipt route by
     * (ReceiptToolbarHandler): the caller, whether to open it for a result, the caller's container
     * mode, the analytics and no bundle.
     */
    fun start(
        startFrom: Activity,
        startDeepLinkFlow: Boolean,
        activityTarget: EnablableItem?,
        trackerTarget: TargetAnalyticData,
        scenario: Bundle?,
    ) = open(startFrom, startDeepLinkFlow, activityTarget, trackerTarget, scenario)

    /**
     * There are no file descriptors to flag, so this is always 0.
     */
    final override fun describeContents(): Int = 0

    companion object {
        /**
         * Opens [target] again from a result callback once signed in (the Alipay targets'
         * AuthResultCallback): [router] is the task host's activity; no item, and [bundle] is handed on.
         */
        @JvmStatic
        fun openRoute(
            target: MiniAppRoute,
            router: Activity,
            clearFlows: Boolean,
            analyticData: TargetAnalyticData,
            bundle: Bundle? = null,
        ) = target.open(router, clearFlows, null, analyticData, bundle)

        /**
         * [open] in the static form its callers write: the defaults mask first (bit 2: [forResult] takes
         * its default, false; bit 16: no bundle), then the item, the caller, the analytics and the route.
         */
        @JvmStatic
        fun openRouteSimple(
            defaults: Int,
            item: EnablableItem?,
            caller: Activity,
            analyticData: TargetAnalyticData,
            route: MiniAppRoute,
            forResult: Boolean,
        ) = route.open(caller, if (defaults and 2 != 0) false else forResult, item, analyticData, null)

        /**
         * [openRouteSimple] in the named form the set-pin-code flow writes (SetPinCodeFlow): the route,
         * the container mode it is opened from, the caller, the analytics and the flag [open] takes.
         */
        @JvmStatic
        fun openRouteSimple(
            route: MiniAppRoute,
            target: EnablableItem?,
            errorActivity: Activity,
            analyticsData: TargetAnalyticData,
            finishOnOpenNewTask: Boolean = false,
        ) = openRouteSimple(0, target, errorActivity, analyticsData, route, finishOnOpenNewTask)

        /**
         * [openRouteSimple] under the name a backdrop's link click calls it by (DispatchingFunction kind 13): the
         * same defaults mask, item, caller, analytics, route and forResult.
         */
        @JvmStatic
        fun open(
            defaults: Int,
            item: EnablableItem?,
            caller: Activity,
            analyticData: TargetAnalyticData,
            route: MiniAppRoute,
            forResult: Boolean,
        ) = openRouteSimple(defaults, item, caller, analyticData, route, forResult)
    }
}
