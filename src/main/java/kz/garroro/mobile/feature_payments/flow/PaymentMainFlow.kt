/*
 * Coordinates the payments section: it picks and shows the entry screen, routes service-item taps
 * either to an external launcher or to category screens, and opens the history, search,
 * subscription and region screens. Two pieces of state are shared across methods. mainArgs is set
 * by init, restored with the saved history filter in onRestoreState, and cleared in onDestroy.
 * targetAnalyticData has its innerSource rewritten by tab switches and item taps, and is passed to
 * every screen shown afterwards. init must run before start, because start branches on mainArgs.
 * AuthCallback reopens this flow after the entrance dialog completes.
 */
package kz.garroro.mobile.feature_payments.flow

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import payments.PaymentsSdk as AppContainer
import eg0.PaymentsObserver
import ff0.HistoryGroupClickEvent
import ff0.SubscriptionMenuEvent
import fk.AppHolder
import go.AnalyticData
import go.AnalyticsParams
import app.flow.base.BaseFlow
import hf0.HistoryTabEvent
import hm.UrlParser
import io.AppError
import iw.ToolbarHolder
import je0.SearchOpenEvent
import jf0.AnalyticsTracker
import app.navigation.BackTargetKey as PaymentSource
import kk.FlowUtils
import kw0.CallerMode
import kw0.CallerModes
import featureflags.isFeatureEnabled
import app.analytics7.AnalyticsEvent as SearchConfig
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchFragment
import nh0.RegionSelectFragment
import oc0.CategoryClickEvent
import oc0.TabClickEvent
import og0.HistoryGroup
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import og0.ServiceItemType
import og0.Subscription
import oh0.GlobalSearchFragment
import qo.Destination
import kz.garroro.mobile.core.AuthOption
import sg0.TabFragmentOld
import app.account2.AccountType as TabType
import app.payments.history.HistoryFilterFragment
import tg0.HistoryGroupDetailsFragment
import v30.Actor
import v30.ActorCallback
import v30.ActorFragment
import v30.ActorHost
import v30.FlowActivityHost
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionDeleteType
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionRenameFragment
import app.kid.AlertDialogBuilder
import x7.FragmentNavigator
import zf0.PaymentMainArgs
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.main.view.services.GuideListFragment
import kz.garroro.mobile.feature_payments.main.view.services.ServiceItemArgs
import kz.garroro.mobile.feature_payments.main.view.services.ServiceItemFragment
import kz.garroro.mobile.feature_payments.main.view.services.ServiceItemsArgs
import kz.garroro.mobile.feature_payments.main.view.services.ServiceItemsFragment
import app.ui.feed.ServicesFragment
import java.util.UUID

/**
 * Observes the launch fragment's lifecycle (registered in start) so that the entry arguments are
 * dropped when that fragment is destroyed.
 */
class PaymentMainFlow(tag: String, flowManager: FlowManager, activity: FlowActivity) : BaseFlow(tag, flowManager, activity), DefaultLifecycleObserver {

    /**
     * The cast throws ClassCastException when the given activity is not also a FlowActivityHost;
     * every screen and dialog in this flow is shown through this reference.
     */
    override val flowActivity: FlowActivityHost = activity as FlowActivityHost
    override var miniAppName: String = flowActivity.getString(R.string.payment_miniapp_name)
    /**
     * moduleName is a getter that reads flowActivity, so this initializer works only because
     * flowActivity is assigned on the line above.
     */
    override var targetAnalyticData: AnalyticData = AnalyticData(navigationItemId = moduleName)

    private var mainArgs: PaymentMainArgs? = null

    /**
     * The lazy tracker keeps whatever targetAnalyticData held at first access; later reassignments
     * of targetAnalyticData are not seen by it, so methods that need the current innerSource build
     * a fresh AnalyticsTracker instead.
     */
    override val logger: AnalyticsTracker by lazy {
        AnalyticsTracker(targetAnalyticData, AppContainer.component().analytics, AppContainer.component().config)
    }

    override val moduleName: String get() = flowActivity.getString(R.string.navigation_item_payments)

    override val authOption: AuthOption get() = AuthOption.OPTIONAL

    /**
     * With the toggle off, ServicesFragment opens without arguments; with it on, TabFragmentOld
     * receives the selected tab key and receipt URL, both null when no mainArgs were given.
     */
    private fun getLaunchFragment(): ActorFragment {
        return if (!AppContainer.component().featureToggle.isEnabled()) ServicesFragment()
        else {
            val targetTab = mainArgs?.selectedTab
            val receiptUrl = mainArgs?.receiptUrl
            TabFragmentOld().apply {
                arguments = Bundle().apply {
                    putString("kz.garroro.mobile.feature_payments.main.view.TabFragmentOld#TARGET_TAB", targetTab?.key)
                    putString("kz.garroro.mobile.feature_payments.main.view.TabFragmentOld#receiptUrl", receiptUrl)
                }
            }
        }
    }

    fun init(args: PaymentMainArgs? = null) {
        mainArgs = args
        // Subscribes the payments observer only once
        val paymentsSync = AppContainer.component().paymentsSync
        if (paymentsSync.observer == null) {
            val observer = PaymentsObserver(paymentsSync)
            paymentsSync.source.subscribe(observer)
            // Storing the observer makes the null check false on later init calls, including the
            // one made from onRestoreState, so the source never gets a second subscriber through
            // this path.
            paymentsSync.observer = observer
        }
    }

    private fun openCategoriesFragment(item: ServiceItem?) {
        if (item == null) return
        // The click is tracked before the children are checked, so a category whose items are null
        // is still logged but opens nothing.
        val tracker = AnalyticsTracker(targetAnalyticData, AppContainer.component().analytics, AppContainer.component().config)
        val categoryAnalytics = item.categoryAnalytics
        tracker.track(CategoryClickEvent(categoryAnalytics))
        val items = item.items ?: return
        // Only the first web child is used: for children [EMBEDDED, WEB_A, WEB_B],
        // GuideListFragment gets WEB_A and WEB_B is ignored.
        val webItem = items.firstOrNull { it.type == ServiceItemType.WEB_ITEM }
        val title = item.title
        if (webItem != null) {
            val fragment = GuideListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("kz.garroro.mobile.GuideListFragment#ParentItem", webItem)
                    putString("kz.garroro.mobile.GuideListFragment#Title", title)
                }
            }
            FragmentNavigator.show(flowActivity, fragment, targetAnalyticData)
        } else {
            showServiceItemFragment(item.index, title, items, categoryAnalytics)
        }
    }

    private fun showRegionSelectFragment() {
        FragmentNavigator.show(flowActivity, RegionSelectFragment(), targetAnalyticData)
    }

    private fun showServiceItemFragment(
        index: Int? = null,
        parentItemTitle: String?,
        items: List<ServiceItem>,
        categoryAnalytics: Map<String, String> = emptyMap()
    ) {
        // Without a title neither fragment variant is shown, even when items are present.
        if (parentItemTitle == null) return
        val name = flowActivity.getString(R.string.payment_miniapp_name)
        // The feature is looked up among the features registered under the mini-app name; with it
        // enabled the fragment gets only the index, otherwise it gets the title, the full item
        // list and the category analytics.
        val optimization = AppContainer.component().appConfigManager.getFeatures(name).firstOrNull { it.name == "PaymentsOptimization" }
        val fragment: ActorFragment = if (isFeatureEnabled(optimization)) {
            ServiceItemFragment().apply { withArgs(ServiceItemArgs(index)) }
        } else {
            ServiceItemsFragment().apply { withArgs(ServiceItemsArgs(parentItemTitle, items, categoryAnalytics)) }
        }
        FragmentNavigator.show(flowActivity, fragment, targetAnalyticData)
    }

    fun hideRegionPicker(delegate: ToolbarHolder?) {
        // Clearing the click listener removes the callback that showRegionPicker installed.
        delegate?.apply {
            setRegionPickerVisible(false)
            setRegionClickListener(null)
        }
    }

    fun launchPayment(urlWrap: Destination?, innerSource: PaymentSource) {
        if (urlWrap == null) {
            // A null destination is reported to the error logger and nothing is launched.
            AppContainer.logger.onError(Exception("launchUrl must not be null"))
            return
        } else {
            targetAnalyticData = targetAnalyticData.copy(
                innerSource = innerSource.label,
            )

            // When the resolver returns no launcher for the destination, nothing opens and no
            // error is logged.
            AppContainer.component().destinationResolver.launchByUrlWrap(urlWrap)?.let { launcher ->
                val callerMode = FlowUtils.callerModeOf(this)
                // innerSource was just set from the same label, so the URL fallback below applies
                // to it only when the label itself is null.
                val analyticData = targetAnalyticData.copy(innerSource = innerSource.label)
                val url = urlWrap.toString()
                // Screen name and source fall back to the launched URL
                launcher.launch(
                    flowActivity,
                    callerMode = callerMode,
                    analyticData = AnalyticData(
                        analyticData.screenName ?: url,
                        analyticData.innerSource ?: url,
                        navigationItemId = analyticData.entryPoint
                    )
                )
            }
        }
    }

    fun onActionFailure(asyncError: AppError, showAlert: Boolean = true) {
        // Every failure is logged before any UI decision is made.
        AppContainer.logger.onError(AsyncException(asyncError))

        // Unavailability is checked before update-required, so an error flagged as both opens only
        // the unavailable dialog. showAlert suppresses only the generic alert, not these two
        // dialogs.
        if (asyncError.isUnavailable()) {
            onActionUnavailable(asyncError.title)
        } else if (asyncError.isUpdateRequired()) {
            onUpdateRequired(asyncError.title, asyncError.description)
        } else if (asyncError.code != "AUTH_REQUIRED" && showAlert) {
            AlertDialogBuilder(asyncError).show(flowActivity)
        }
    }

    fun onActionUnavailable(title: String?) {
        flowManager.execute(ErrorDialogCommand(title))
    }

    /**
     * When global search is on top, it is popped through a flow command; false is returned in both
     * cases.
     */
    override fun onBackPressed(): Boolean {
        (flowManager.last() as? GlobalSearchFragment)?.let {
            flowManager.execute(PaymentMainCommand.PopSearch)
        }

        return false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        // Clearing the args means a later start falls through to the launch-fragment branch
        // instead of reopening search or service items.
        mainArgs = null
    }

    /**
     * Launches the item's payment URL or opens its category, depending on the item type.
     */
    fun onItemSelected(item: ServiceItem?, innerSource: PaymentSource) {
        // The source is recorded before dispatch, so any screen or launcher opened below carries
        // it.
        targetAnalyticData = targetAnalyticData.copy(
            innerSource = innerSource.label
        )
        val activityLog = AppContainer.logger
        activityLog.debug("onItemClick: $item")

        when (item?.type) {
            ServiceItemType.WEB_ITEM -> {
                // A missing URL, or one UrlParser cannot parse, yields null, which launchPayment
                // logs as an error.
                val urlWrap = item?.url?.let { UrlParser.parse(it) }

                launchPayment(urlWrap, innerSource)
            }
            ServiceItemType.EMBEDDED_ITEM -> {
                openCategoriesFragment(item)
            }
            else -> {
                // A null item also lands here, and the message then reads "service item with id:
                // null".
                activityLog.error(null, Exception("no conditions provided to service item with id: $item"))
            }
        }
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        state.getParcelable<PaymentMainArgs>(ARGS)?.let {
            // Re-running init restores mainArgs; its observer guard keeps the payments
            // subscription from being added twice.
            init(it)
            // The history filter saved in onSaveState is pushed back into the shared session
            // store, so history screens see the filter they had before.
            AppContainer.component().sessionStore.setItem(it.historyFilter)
        }
        state.getParcelable<AnalyticData>(ANALYTICS_DATA)?.let {
            targetAnalyticData = it
        }
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(ANALYTICS_DATA, targetAnalyticData)
        // When mainArgs is null, null is saved, and onRestoreState then skips both init and the
        // filter restore.
        state.putParcelable(ARGS, mainArgs?.copy(historyFilter = AppContainer.component().sessionStore.filter))
    }

    fun onTabSelected(selectedTab: TabType, previousTab: TabType) {
        // The previous source is "payments_home" only when leaving the subscription tab, and null
        // otherwise.
        val previousSource = if (previousTab == TabType.SUBSCRIPTION) "payments_home" else null
        when (selectedTab) {
            TabType.CATEGORIES -> {
                // The click is reported with the previous tab's source, and only then is
                // innerSource switched to the new tab's label for later screens.
                AnalyticsTracker(
                    targetAnalyticData.copy(innerSource = previousSource),
                    AppContainer.component().analytics,
                    AppContainer.component().config
                ).track(TabClickEvent(19, 0))

                targetAnalyticData = targetAnalyticData.copy(
                    innerSource = "payments_categories"
                )
            }

            TabType.SUBSCRIPTION -> {
                AnalyticsTracker(
                    targetAnalyticData.copy(innerSource = previousSource),
                    AppContainer.component().analytics,
                    AppContainer.component().config
                ).track(TabClickEvent(27, 0))

                targetAnalyticData = targetAnalyticData.copy(
                    innerSource = "payments_home"
                )
            }

            TabType.HISTORY -> {
                // A "payments_typ" source survives the switch to history. For example, with
                // innerSource "payments_typ" and the categories tab as previous tab, the event
                // carries "payments_typ" rather than null.
                val historySource = if (targetAnalyticData.innerSource == "payments_typ") {
                    targetAnalyticData.innerSource
                } else {
                    previousSource
                }

                AnalyticsTracker(
                    targetAnalyticData.copy(innerSource = historySource),
                    AppContainer.component().analytics,
                    AppContainer.component().config
                ).track(HistoryTabEvent(4))

                targetAnalyticData = targetAnalyticData.copy(
                    innerSource = "payments_history"
                )
            }
            else -> {
            }
        }
    }

    fun onUpdateRequired(title: String?, description: String?) {
        flowManager.execute(UpdateRequiredCommand(title, description))
    }

    fun popLast(immediate: Boolean = false) {
        flowManager.execute(PopCommand(immediate))
    }

    fun showEntranceDialog() {
        val component = AppContainer.component()
        // The callback receives the actor, args, caller mode and analytics as they are now, so it
        // can reopen this flow after authentication and save them across state loss.
        component.entranceService.show(
            flowActivity,
            AuthCallback(flowActivity.actor, mainArgs, FlowUtils.callerModeOf(this), targetAnalyticData),
            targetAnalyticData
        )
    }

    fun showHistoryFilterFragment() {
        // The filter is read from the shared session store when the method is called, so the
        // screen opens with the latest saved filter.
        val historyFilter = AppContainer.component().sessionStore.filter

        val fragment = HistoryFilterFragment().apply {
            arguments = Bundle().apply {
                putParcelable("kz.garroro.mobile.HistoryFilterFragment#Filter", historyFilter)
            }
        }
        FragmentNavigator.show(flowActivity, fragment, targetAnalyticData)
    }

    fun showHistoryGroupDetailsFragment(item: HistoryGroup) {
        AnalyticsTracker(targetAnalyticData, AppContainer.component().analytics, AppContainer.component().config)
            .track(HistoryGroupClickEvent(27))
        val fragment: ActorFragment = HistoryGroupDetailsFragment()
        fragment.withArgs(item)
        FragmentNavigator.show(flowActivity, fragment, targetAnalyticData)
    }

    fun showHistorySearchFragment() {
        // The source is switched to history before the screen is shown, so the search screen and
        // any screen opened after it report "payments_history".
        targetAnalyticData = targetAnalyticData.copy(
            innerSource = "payments_history"
        )

        FragmentNavigator.show(flowActivity, HistorySearchFragment(), targetAnalyticData)
    }

    fun showReceiptFragment(receiptUrl: String) {
        // This is a plain substring test, so any URL containing "ticket" anywhere, such as a path
        // segment "tickets", goes through the destination resolver instead of ReceiptCommand.
        if ("ticket" in receiptUrl) {
            showTicket(receiptUrl)
        } else {
            ReceiptCommand(receiptUrl, flow = this).let { flowActivity.launchTask(it) }
        }
    }

    fun showRegionPicker(delegate: ToolbarHolder?) {
        delegate?.apply {
            // The name comes from the current item in the region provider; tapping the picker
            // opens the region selection screen.
            val regionName = AppContainer.component().regionProvider.item.name
            setRegionPickerVisible(true)
            setRegionName(regionName)
            setRegionClickListener { showRegionSelectFragment() }
        }
    }

    fun showSearchFragment(innerSource: PaymentSource, searchText: String? = null, categoryAnalytics: Map<String, String>? = null) {
        // One session id is shared by the fragment arguments and the SearchOpenEvent below, so the
        // open event and the search session can be matched.
        val sessionId = UUID.randomUUID().toString()
        val hint = flowActivity.getString(R.string.search_hint)

        val fragment = GlobalSearchFragment().apply {
            arguments = Bundle().apply {
                putString("kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#SearchText", searchText)
                putString("kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#SessionId", sessionId)
                putParcelable(
                    "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#Config",
                    SearchConfig("payments", "payments", hint)
                )
                putParcelable(
                    "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#CategoryAnalytics",
                    AnalyticsParams(categoryAnalytics ?: emptyMap())
                )
                // A missing setting or a missing "abTest" object leaves abTest null, and a missing
                // "recommendationAB" key also ends in false for the recommendation flag.
                val abTest = FlowUtils.coreComponent().appSettings.getSetting("paymentsMiniapp")
                    ?.let { AppHolder.toJsonNode(it).getObject("abTest") }
                putBoolean(
                    "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#Recommendation",
                    abTest?.getBoolean("recommendationAB") ?: false
                )
                putString("kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#AppSettingName", "paymentsMiniapp")
            }
        }
        // The passed source is applied only to this search's analytics; targetAnalyticData itself
        // keeps its current innerSource.
        val analyticData = targetAnalyticData.copy(innerSource = innerSource.label)
        val tracker = AnalyticsTracker(analyticData, AppContainer.component().analytics, AppContainer.component().config)
        val moduleTitle = flowActivity.getString(R.string.navigation_item_payments)
        tracker.track(SearchOpenEvent(moduleTitle, sessionId, categoryAnalytics = categoryAnalytics))
        FragmentNavigator.show(flowActivity, fragment, analyticData)
    }

    fun showSubscriptionDeleteDialog(
        subscriptionItem: Subscription,
        subscriptionDeleteType: SubscriptionDeleteType,
        subscriptionsCount: Int
    ) {
        flowManager.execute(SubscriptionDeleteCommand(subscriptionItem, subscriptionDeleteType, subscriptionsCount))
    }

    fun showSubscriptionMenuDialog(item: Subscription, subscriptionsCount: Int) {
        // The menu open is tracked before the command that shows the menu runs.
        AnalyticsTracker(targetAnalyticData, AppContainer.component().analytics, AppContainer.component().config)
            .track(SubscriptionMenuEvent(item.analytics, subscriptionsCount, 20))
        flowManager.execute(SubscriptionMenuCommand(subscriptionsCount, item = item))
    }

    fun showSubscriptionRenameDialog(
        subscriptionItem: Subscription,
        templateType: String,
        subscriptionsCount: Int
    ) {
        val fragment = SubscriptionRenameFragment().apply {
            arguments = Bundle().apply {
                putParcelable("kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionItem", subscriptionItem)
                putString("kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionType", templateType)
                putInt("kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionsCount", subscriptionsCount)
            }
        }
        FragmentNavigator.show(flowActivity, fragment, targetAnalyticData)
    }

    fun showTicket(ticketUrl: String) {
        val component = AppContainer.component()
        // When the resolver has no launcher for the ticket URL, nothing opens.
        component.destinationResolver.launchByUrlWrap(UrlParser.parse(ticketUrl))?.open(flowActivity, analyticData = targetAnalyticData)
    }

    fun start(analyticData: AnalyticData) {
        // The caller's analytics replace any earlier data, including the innerSource set by
        // earlier taps.
        targetAnalyticData = analyticData

        // The first matching branch wins. With args carrying both searchText "x" and items, only
        // search opens; the items branch needs a non-null title and a non-empty list.
        when {
            mainArgs?.searchText != null -> {
                showSearchFragment(PaymentSource.PAYMENTS_CATEGORIES, mainArgs?.searchText)
            }
            mainArgs?.parentTitle != null && !mainArgs?.items.isNullOrEmpty() -> {
                // No index is passed here, so the optimized ServiceItemFragment variant receives a
                // null index.
                showServiceItemFragment(parentItemTitle = mainArgs?.parentTitle, items = mainArgs?.items ?: emptyList())
            }
            else -> {
                val launchFragment = getLaunchFragment()
                // Registering as observer is what lets onDestroy clear mainArgs when this launch
                // fragment is destroyed; the other two branches never register.
                launchFragment.lifecycle.addObserver(this)
                flowManager.execute(LaunchFragmentCommand(launchFragment))

                // An absent preference counts as false, so region selection opens on top of the
                // launch fragment until the preference holds true.
                if (AppContainer.component().storage.preferences.getBoolean("PaymentsRegionSelect", false).not()) {
                    showRegionSelectFragment()
                }
            }
        }
    }

    /**
     * Survives state loss by writing its fields to the bundle and reading them back, with the
     * actor supplied again by the caller on restore.
     */
    class AuthCallback(
        private var actor: Actor? = null,
        var args: PaymentMainArgs? = null,
        private var callerMode: CallerMode? = null,
        var analyticData: AnalyticData? = null
    ) : ActorCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            // With the toggle off, completing the dialog does nothing; a null actor or a host
            // without a task host also skips the reopen.
            if (AppContainer.component().featureToggle.isEnabled()) {
                (actor as ActorHost?)?.findTaskHost()?.openFlow(
                    PaymentMainFlow::class.java,
                    callerMode ?: CallerModes.DEFAULT,
                    true,
                    AuthResultCallback(this)
                )
            }
        }

        /**
         * The actor is not saved in the bundle; the restoring caller passes it in, and without
         * that call it stays null.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            args = bundle.getParcelable(MAIN_ARGS)
            callerMode = bundle.getParcelable(CALLER_MODE)
            analyticData = bundle.getParcelable(ANALYTICS_DATA)
        }

        override fun onSaveInstanceState(state: Bundle) {
            with(state) {
                putParcelable(MAIN_ARGS, args)
                putParcelable(CALLER_MODE, callerMode)
                putParcelable(ANALYTICS_DATA, analyticData)
            }
        }

        companion object {
            /**
             * These keys use their own prefix and differ from the outer companion's keys with the
             * same constant names.
             */
            const val ANALYTICS_DATA = "kz.garroro.mobile.feature_payments.flow.PaymentMainFlow#ANALYTICS_DATA"
            const val CALLER_MODE = "kz.garroro.mobile.feature_payments.flow.PaymentMainFlow#CALLER_MODE"
            const val MAIN_ARGS = "kz.garroro.mobile.feature_payments.flow.PaymentMainFlow#MAIN_ARGS"
        }
    }

    companion object {
        /**
         * onSaveState and onRestoreState must use these same keys, or the restore finds nothing
         * and skips the args and analytics.
         */
        const val ANALYTICS_DATA = "kz.garroro.mobile.feature_payments.PaymentMainFlow#ANALYTICS_DATA"
        const val ARGS = "kz.garroro.mobile.feature_payments.PaymentMainFlow#Args"
    }
}
