/*
 * Runs the payments mini-app's navigation: it picks the root screen from the screen args or the
 * redesign feature toggle, then opens category, search, region, history, receipt and subscription
 * screens, either through FlowNavigation.openFragment or inside flowManager.execute transactions.
 * One mutable TargetAnalyticData is shared by these methods; many of them rewrite its innerSource
 * before navigating or logging, so the order of calls decides what each event reports. init must
 * run before start, because start, isMainRedesign and showEntranceDialog read the stored args.
 * Failures are sent to an unavailable screen, an update-required screen or an alert. Args and
 * analytics are kept across recreation through the save and restore hooks, and AuthCallback
 * rebuilds the flow after the entrance screen.
 */
package kz.garroro.mobile.payments.flow

import app.fragment3.ExecuteScope
import app.dispatch3.ActorContextElement
import app.dispatch3.ActorContextElement as ActorHost
import app.alert.AlertBuilder
import alerts.AlertErrors
import analytics9.Params
import analytics9.TargetAnalyticData
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import actions.model.AsyncError
import app.callback4.ActivityResultCallback
import app.fragment2.PaymentsBumpErrorRedesignFragment
import kk.FlowUtils
import com.bumptech.glide.FlowNavigation
import kw0.CallerMode
import deeplink.DeepLink
import deeplink.DeepLinks
import androidx.fragment.app.DialogFragment
import app.ui.dialog.ViewUtils as DialogUtil
import app.kid.AlertDialogBuilder as DialogCallbackAction
import app.flow.base.BaseFlow
import app.flow.async.BaseActivity as FlowHostActivity
import app.base5.BaseFragment
import app.analytics7.AnalyticsEvent as SearchConfig
import app.payment.util2.CategoryGroup
import app.payment.util2.GuideListFragment
import app.payment.util2.PaymentMainFragment
import app.payments.history.HistoryFilterFragment
import app.payments.history.HistoryListFragment2
import app.history.filter.HistoryFilterRedesignFragment
import historyredesign.PaymentsTabFragment
import app.transfers.ui.SearchParams as HistorySearchRedesignFragment
import app.navigation.BackTargetKey as PaymentFlowConstants
import app.json.JsonUtils
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchFragment
import app.region.select.PaymentsMainFragment
import navigation.addFragment
import navigation.presentFragment
import navigation.showFragment
import paymentsanalytics.PaymentsAnalyticsLogger
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import aws.AwsManager
import app.navigation3.MiniAppRouter
import app.user.session.UserSession
import app.security2.AnalyticsEvent as PaymentsEvent
import app.chat.thread.ScreenArgs
import app.account2.AccountType
import app.account2.PaymentDataFragment
import paymentsmain.UpdateRequiredArgs
import app.oauth.error.UpdateRequiredFragment
import app.barcode.HistoryGroupItem
import app.barcode.ServiceItem
import app.barcode.ServiceType
import app.barcode.SubscriptionItem
import search2.PaymentSearchFragment
import receipts.ReceiptLoader
import payments.region.list.RegionListFragment
import app.zenvania.ActivityCallbacks
import lordarex.RegionChangeListener as PaymentsRegionListener
import app.fragment.RegionFragment
import kw0.CallerModes
import miniapp.core.MiniAppRoute
import payments.PaymentsSdk
import payment2.PaymentRegionStore
import kz.garroro.mobile.core.navigation.NavigationManager
import app.analytics.AnalyticsEvent as SearchEvent
import servicesredesign.PaymentMainFragmentUi
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionDeleteDialog
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog
import payments.subscriptions.SubscriptionRenameFragment
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionDeleteType as SubscriptionType
import app.payments.subscription.RenameSubscriptionBackdrop
import app.payments.subscription.SubscriptionMenuBackdrop
import featureflags.isFeatureEnabled
import app.analytics.events3.AnalyticsEvent as PaymentsTransferEvent
import updateredesign.UpdateRequiredRedesignArgs
import updateredesign.UpdateRequiredRedesignFragment
import java.util.UUID

/**
 * A flow bound to one FlowActivity. It also acts as a lifecycle observer so that it learns when
 * its root fragment is destroyed.
 */
class PaymentMainFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(
    miniAppName,
    flowManager,
    activity
), DefaultLifecycleObserver {

    /**
     * The cast runs at construction, so an activity of another type throws ClassCastException
     * before the flow can be used. The narrower type is what gives access to launch and actor.
     */
    override val flowActivity: FlowHostActivity = activity as FlowHostActivity

    /**
     * This is a getter, so every read loads the string resource again rather than caching it.
     */
    override val moduleName: String
        get() = flowActivity.getString(R.string.app_payments_moduleName)

    /**
     * Built on first use, holding the targetAnalyticData value current at that moment. Later
     * reassignments of the var do not reach this instance, which is why several methods build a
     * fresh logger with the current data.
     */
    override val logger: PaymentsAnalyticsLogger by lazy {
        PaymentsAnalyticsLogger(PaymentsSdk.getComponent().analyticsWrapper as AnalyticsTracker, PaymentsSdk.getComponent().awsManager as AwsManager, targetAnalyticData)
    }

    /**
     * The property initialisers run in order, so flowActivity is already set when moduleName is
     * read here. This is reassigned by launchPayment, onItemSelected, start, onTabSelected,
     * showHistorySearchFragment and onRestoreState.
     */
    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData(moduleName = moduleName)

    /**
     * Set by init and read by start, isMainRedesign and showEntranceDialog. It is cleared when the
     * root fragment is destroyed.
     */
    private var mainArgs: ScreenArgs? = null

    /**
     * Sent as the count with the subscriptions tab event in onTabSelected, and null until set.
     */
    private var size: Int? = null

    /**
     * The null check on prefs.regionListener registers the region listener once per preferences
     * object, so calling init again (after a restore or from AuthCallback) does not add a
     * duplicate listener.
     */
    fun init(args: ScreenArgs? = null) {
        this.mainArgs = args

        val prefs = PaymentsSdk.getComponent().prefs
        if (prefs.regionListener == null) {
            val listener = PaymentsRegionListener(prefs)
            prefs.paymentsRegionController.addListener(listener)
            prefs.regionListener = listener
        }
    }

    /**
     * Reads a stored boolean from the payments preferences. If the preferences are null or the key
     * is absent, the result is false, and start then opens the region select screen.
     */
    private fun isPaymentRegionSelected(): Boolean {
        return (PaymentsSdk.getComponent().paymentsPreferences as SharedPreferences?)?.getBoolean(" kz.garroro.IsPaymentRegionSelected", false) == true
    }

    /**
     * The activity is the lifecycle owner, so the listener is dropped when the activity is
     * destroyed. Setting it again for the same key replaces the earlier listener instead of adding
     * a second one. On a result, it pops the back stack up to and including the entry named
     * alert_tag.
     */
    private fun initAlertListener() {
        flowManager.fragmentManager.setFragmentResultListener(
            ERROR_ALERT,
            flowActivity,
            FragmentResultListener { _, _ ->
                flowManager.fragmentManager
                    .popBackStack("alert_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            })
    }

    /**
     * Explicit args win. For example, args with isMainRedesign=false give false even when the
     * toggle is on. Only when the args or their flag are null is the paymentsRedesignMain toggle
     * looked up for this mini app. A missing toggle reaches isFeatureEnabled as null.
     */
    fun isMainRedesign(): Boolean {
        return mainArgs?.isMainRedesign
            ?: isFeatureEnabled(
                (PaymentsSdk.getComponent().appSettings as AppConfigManager).getFeatureToggles(miniAppName)
                    .firstOrNull { it.name == "paymentsRedesignMain" }
            )
    }

    /**
     * [isMainRedesign] read as a property (the history bill's receipt step, SwitchLambda 23, reads it
     * so); its JVM getter gets another name so that it stands beside the function's `isMainRedesign()`.
     */
    val isMainRedesign: Boolean
        @JvmName("isMainRedesignValue")
        get() = isMainRedesign()

    /**
     * Stops the loading state and removes the click listener set by showRegionPicker. A null
     * delegate does nothing.
     */
    fun hideRegionPicker(delegate: ActivityCallbacks?) {
        delegate?.apply {
            setLoading(false)
            setClickListener(null)
        }
    }

    /**
     * A null link is logged and nothing else happens; the analytics stay unchanged. Otherwise
     * innerSource is updated even when the route does not resolve, and an unresolved route opens
     * nothing.
     */
    fun launchPayment(urlWrap: DeepLink?, innerSource: PaymentFlowConstants) {
        if (urlWrap == null) {
            PaymentsSdk.logger.onError(Exception("launchUrl must not be null"))
            return
        }
        targetAnalyticData = targetAnalyticData.copy(innerSource = innerSource.label)
        val r: MiniAppRoute? = (PaymentsSdk.getComponent().targetProvider as NavigationManager).resolve(urlWrap)
        if (r != null) {
            // Derived from this flow, so the opened route inherits how this flow was started.
            val callerMode = FlowUtils.callerModeOf(this)
            val analyticData = targetAnalyticData.copy(innerSource = innerSource.label)
            val url = urlWrap.toString()
            // Missing sources fall back to the launched url
            val routeAnalyticData = TargetAnalyticData(
                startedFrom = analyticData.startedFrom ?: url,
                innerSource = analyticData.innerSource ?: url,
                navigationItemId = analyticData.navigationItemId
            )
            r.open(flowActivity, false, callerMode, routeAnalyticData)
        }
    }

    /**
     * The error is always logged first. The order of the cases matters: system-unavailable beats
     * update-required, which beats the generic alert. An AUTH_REQUIRED code gets only the log.
     * showAlert=false suppresses only the generic alert, not the two full screens.
     */
    fun onActionFailure(asyncError: AsyncError, showAlert: Boolean = true) {
        PaymentsSdk.logger.onError(AsyncException(asyncError))
        val systemUnavailable = asyncError.isSystemUnavailable()
        when {
            systemUnavailable -> onActionUnavailable(asyncError.description)
            asyncError.isUpdateRequired() -> onUpdateRequired(asyncError.title, asyncError.description)
            asyncError.code != "AUTH_REQUIRED" -> {
                if (showAlert) {
                    if (isMainRedesign()) {
                        // The listener must be registered before the alert shows, so that the
                        // alert's result, sent under the same ERROR_ALERT key, pops it from the
                        // stack.
                        initAlertListener()
                        // AlertErrors fills the builder from the error before build; the
                        // ERROR_ALERT key ties the built alert to the listener above.
                        val dialog = AlertBuilder()
                            .also { AlertErrors.fill(it, asyncError, flowActivity, true, true) }
                            .build(ERROR_ALERT)
                        DialogUtil.show(dialog, flowManager.fragmentManager)
                    } else {
                        DialogCallbackAction(asyncError).show(flowActivity)
                    }
                }
            }
        }
    }

    /**
     * Runs inside a flow transaction. A null title is stored as null under the title key and left
     * for the fragment to handle.
     */
    fun onActionUnavailable(title: String?) {
        flowManager.execute {
            if (isMainRedesign()) {
                val fragment = PaymentsBumpErrorRedesignFragment()
                fragment.arguments = Bundle().apply {
                    putString("kz.garroro.mobile.payments.main.view.PaymentsBumpErrorRedesignFragment#Title", title)
                }
                showFragment(fragment)
            } else {
                val fragment = PaymentsBumpErrorRedesignFragment()
                fragment.arguments = Bundle().apply {
                    putString("kz.garroro.mobile.payments.main.view.PaymentsBumpErrorRedesignFragment#Title", title)
                }
                showFragment(fragment)
            }
        }
    }

    /**
     * When the search screen is on top, it is popped inside a transaction. The method returns
     * false in every case, so the result does not say whether a pop happened.
     */
    override fun onBackPressed(): Boolean {
        if (flowManager.last() is PaymentSearchFragment) {
            flowManager.execute { onBackPressedAction(this) }
        }
        return false
    }

    /**
     * The flow observes only the root fragment added in start, so this fires when that root goes.
     * Clearing mainArgs makes isMainRedesign fall back to the toggle, and makes onSaveState write
     * null args.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        mainArgs = null
    }

    /**
     * innerSource is set here and, for single items, set again inside launchPayment. A null item
     * has a null type and so falls to the logged-error branch.
     */
    fun onItemSelected(item: ServiceItem?, innerSource: PaymentFlowConstants) {
        targetAnalyticData = targetAnalyticData.copy(innerSource = innerSource.label)
        PaymentsSdk.logger.debug("onItemClick: $item")

        when (item?.type) {
            ServiceType.SINGLE_ITEM -> {
                // An item with no launch URL passes null on, and launchPayment then logs it and
                // returns.
                val launchUrl = item?.launchUrl?.let { DeepLinks.parse(it) }
                launchPayment(launchUrl, innerSource)
            }
            ServiceType.COMPOSE_ITEM -> {
                openCategoriesFragment(item)
            }
            else -> {
                PaymentsSdk.logger.onError(Exception("no conditions provided to service item with id: $item"))
            }
        }
    }

    /**
     * The category event is logged before the child list is checked, so an item with null children
     * still logs but opens nothing.
     */
    private fun openCategoriesFragment(item: ServiceItem?) {
        val item = item ?: return
        val analyticsData = item.analyticsData
        PaymentsAnalyticsLogger(PaymentsSdk.getComponent().analyticsWrapper as AnalyticsTracker, PaymentsSdk.getComponent().awsManager as AwsManager, targetAnalyticData)
            .logEvent(PaymentsEvent(analyticsData))

        item.items?.let {
            // Inside this lambda, item means the child. The title on the next line is read outside
            // the lambda, so it is the group's own title. The first WEB_ITEM child, if there is
            // one, turns the group into a guide list.
            val parentItem = it.firstOrNull { item -> item.type == ServiceType.WEB_ITEM }
            val parentItemTitle = item.title
            if (parentItem != null) {
                val fragment = GuideListFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable("kz.garroro.mobile.GuideListFragment#ParentItem", parentItem)
                    putString("kz.garroro.mobile.GuideListFragment#Title", parentItemTitle)
                }
                FlowNavigation.openFragment(flowActivity, fragment, targetAnalyticData, miniAppName)
            } else {
                showServiceItemFragment(parentItemTitle, it, analyticsData)
            }
        }
    }

    /**
     * A null title opens nothing. The start path calls this without analytics, so the empty-map
     * default applies there.
     */
    private fun showServiceItemFragment(
        parentItemTitle: String?,
        items: List<ServiceItem>,
        categoryAnalytics: Map<String, String> = emptyMap()
    ) {
        if (parentItemTitle == null) return
        val fragment: BaseFragment = if (isMainRedesign()) {
            PaymentMainFragmentUi().apply {
                withArgs(PaymentMainFragmentUi.Args(parentItemTitle, items, categoryAnalytics))
            }
        } else {
            PaymentMainFragment().apply {
                withArgs(CategoryGroup(parentItemTitle, items, categoryAnalytics))
            }
        }
        FlowNavigation.openFragment(flowActivity, fragment, targetAnalyticData, miniAppName)
    }

    /**
     * Inside the transaction lambda, popLast resolves to the scope's member because the lambda
     * receiver is nearer than the flow, so this call does not recurse.
     */
    fun popLast(immediate: Boolean = false) {
        flowManager.execute { popLast(immediate) }
    }

    /**
     * The region is read once, when this is called, so the title set here does not follow later
     * region changes. Clicking opens the region select screen. A null delegate does nothing.
     */
    fun showRegionPicker(delegate: ActivityCallbacks?) {
        delegate?.apply {
            val region = (PaymentsSdk.getComponent().paymentRegionStore as PaymentRegionStore).item
            val listener = View.OnClickListener { showRegionSelectFragment() }
            setLoading(true)
            setTitle(region.externalId)
            setClickListener(listener)
        }
    }

    /** The region choice that the redesigned payments main screen's nav bar opens: the region select screen. */
    fun showRegionSelection() = showRegionSelectFragment()

    /**
     * Picks the region screen that matches the current redesign state.
     */
    fun showRegionSelectFragment() {
        val fragment: BaseFragment = if (isMainRedesign()) RegionFragment() else RegionListFragment()
        FlowNavigation.openFragment(flowActivity, fragment, targetAnalyticData, miniAppName)
    }

    /**
     * A new session id is made on each open and shared by the fragment arguments and the
     * search-open event, so the two can be matched.
     */
    fun showSearchFragment(
        innerSource: PaymentFlowConstants,
        searchText: String? = null,
        categoryAnalytics: Map<String, String>? = null
    ) {
        val sessionId = UUID.randomUUID().toString()
        val hint = flowActivity.getString(R.string.app_payments_search_hint)

        val fragment = PaymentSearchFragment()
        fragment.arguments = Bundle().apply {
            putString("kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#SearchText", searchText)
            putString("kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#SessionId", sessionId)
            putParcelable(
                "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#Config",
                SearchConfig("payments", "payments", hint)
            )
            putParcelable(
                "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#CategoryAnalytics",
                Params(categoryAnalytics ?: emptyMap())
            )
            // A missing mini-app config, a missing abTest object or a null flag all end as false
            // through the elvis below.
            val abTest = (PaymentsSdk.getComponent().appSettings as AppConfigManager).getMiniAppConfig("paymentsMiniapp")
                ?.let { JsonUtils.wrapJson(it).optObject("abTest") }
            putBoolean(
                "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#Recommendation",
                abTest?.optBoolean("recommendationAB") ?: false
            )
            putString(
                "kz.garroro.mobile.feature_global_search.AbstractGlobalSearchFragment#AppSettingName",
                "paymentsMiniapp"
            )
        }
        // A copy is used for both the log and the navigation. The shared targetAnalyticData keeps
        // its earlier innerSource.
        val analyticData = targetAnalyticData.copy(innerSource = innerSource.label)
        PaymentsAnalyticsLogger(PaymentsSdk.getComponent().analyticsWrapper as AnalyticsTracker, PaymentsSdk.getComponent().awsManager as AwsManager, analyticData)
            .logEvent(
                SearchEvent(4, flowActivity.getString(R.string.app_payments_moduleName), sessionId, null, categoryAnalytics)
            )

        FlowNavigation.openFragment(flowActivity, fragment, analyticData, miniAppName)
    }

    fun showSubscriptionDeleteDialog(
        subscriptionItem: SubscriptionItem,
        subscriptionDeleteType: SubscriptionType,
        subscriptionsCount: Int
    ) {
        // The step runs later, inside the flow's transaction scope, not at the moment of this
        // call.
        flowManager.execute { showDeleteDialogAction(subscriptionItem, subscriptionDeleteType, subscriptionsCount, this) }
    }

    fun showSubscriptionMenuDialog(item: SubscriptionItem, subscriptionsCount: Int) {
        // The menu event is logged before the dialog is scheduled, so it is recorded even if the
        // transaction does not run.
        PaymentsAnalyticsLogger(PaymentsSdk.getComponent().analyticsWrapper as AnalyticsTracker, PaymentsSdk.getComponent().awsManager as AwsManager, targetAnalyticData)
            .logEvent(PaymentsTransferEvent(item.analyticsData, subscriptionsCount, 5))

        // The flow itself is passed so that the step can read isMainRedesign when it runs.
        flowManager.execute { showSubscriptionMenuAction(this@PaymentMainFlow, item, subscriptionsCount, this) }
    }

    fun showSubscriptionRenameDialog(subscriptionItem: SubscriptionItem, templateType: String, subscriptionsCount: Int) {
        // The redesigned layout uses a backdrop added inside a transaction; the older one opens a
        // full screen through FlowNavigation.
        if (isMainRedesign()) {
            flowManager.execute { showRenameDialogAction(subscriptionItem, subscriptionsCount, templateType, this) }
        } else {
            val fragment = SubscriptionRenameFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionItem", subscriptionItem)
                putString("kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionType", templateType)
                putInt("kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionsCount", subscriptionsCount)
            }
            FlowNavigation.openFragment(flowActivity, fragment, targetAnalyticData, miniAppName)
        }
    }

    /**
     * The older rename screen's step (SubscriptionRenameFragment), the same as the redesigned
     * backdrop's (RenameSubscriptionCoroutine): the server rename first, then the subscriptions
     * cache, the rename event, and the screen closes. On a failure the screen stays open and the
     * error goes to onActionFailure.
     */
    suspend fun renameSubscription(item: SubscriptionItem, newName: String, itemType: String, subscriptionsCount: Int) {
        // The server call comes first, so the local cache changes only after the server accepted
        // the name. Only AsyncException is caught; any other exception leaves this function to the
        // calling coroutine.
        try {
            PaymentsSdk.getComponent().serviceManager.renameAutoPayment(item.id, newName)
            PaymentsSdk.getComponent().serviceManager.storage.renameSubscription(item.id, newName)
            logger.logEvent(PaymentsTransferEvent(subscriptionsCount, 9, itemType, item.details))
            // This is the flow's own popLast, so the close is scheduled through
            // flowManager.execute.
            popLast()
        } catch (e: AsyncException) {
            PaymentsSdk.logger.onError(Exception("Failed to rename subscription, message=${e.message}"))
            onActionFailure(e.error)
        }
    }

    /**
     * Both layouts read the same session filter, which is the one onSaveState stores. Only the
     * fragment class and the argument key differ.
     */
    fun showHistoryFilterFragment() {
        val filterStore = PaymentsSdk.getComponent().sessionStore
        val fragment: BaseFragment
        when (isMainRedesign()) {
            true -> {
                val filter = filterStore.filter
                fragment = HistoryFilterRedesignFragment().apply {
                    arguments = Bundle().apply { putParcelable("HistoryFilterRedesignFragment#Filter", filter) }
                }
            }
            false -> {
                val filter = filterStore.filter
                fragment = HistoryFilterFragment().apply {
                    arguments = Bundle().apply { putParcelable("kz.garroro.mobile.HistoryFilterFragment#Filter", filter) }
                }
            }
        }
        FlowNavigation.openFragment(flowActivity, fragment, targetAnalyticData, miniAppName)
    }

    fun showHistoryGroupDetailsFragment(item: HistoryGroupItem) {
        val fragment: BaseFragment = if (isMainRedesign()) {
            PaymentsTabFragment().apply { withArgs(item) }
        } else {
            HistoryListFragment2().apply { withArgs(item) }
        }
        FlowNavigation.openFragment(flowActivity, fragment, targetAnalyticData, miniAppName)

        // Logged after the open is requested, using the analytics current at that time.
        PaymentsAnalyticsLogger(PaymentsSdk.getComponent().analyticsWrapper as AnalyticsTracker, PaymentsSdk.getComponent().awsManager as AwsManager, targetAnalyticData)
            .logEvent(PaymentsTransferEvent(13))
    }

    fun showHistorySearchFragment() {
        val fragment: BaseFragment =
            if (isMainRedesign()) HistorySearchRedesignFragment()
            else HistorySearchFragment()

        // This change persists in the shared data, so later events from this flow also report the
        // history source until something else rewrites it.
        targetAnalyticData = targetAnalyticData.copy(innerSource = "payments_history")

        FlowNavigation.openFragment(flowActivity, fragment, targetAnalyticData, miniAppName)
    }

    fun showReceiptFragment(receiptUrl: String) {
        // A URL whose last path segment is exactly ticket goes through the deep-link route. Any
        // other URL, including one with no path and so a null segment, is loaded by ReceiptLoader
        // in a coroutine on the activity.
        if (Uri.parse(receiptUrl).lastPathSegment == "ticket") {
            showTicket(receiptUrl)
        } else {
            flowActivity.launch {
                ReceiptLoader.open(this@PaymentMainFlow, receiptUrl)
            }
        }
    }

    /**
     * If the link resolves to no route, nothing opens and nothing is logged.
     */
    fun showTicket(ticketUrl: String) {
        (PaymentsSdk.getComponent().targetProvider as NavigationManager).resolve(DeepLinks.parse(ticketUrl))
            ?.launch(flowActivity, targetAnalyticData)
    }

    fun showEntranceDialog() {
        val component = PaymentsSdk.getComponent()
        // The callback takes a snapshot of the actor, args, caller mode and analytics, so that
        // after the entrance screen a new flow can be built with the same state.
        val callback = AuthCallback(
            flowActivity.actor,
            mainArgs,
            FlowUtils.callerModeOf(this),
            targetAnalyticData,
            miniAppName
        )
        (component.entranceLauncher as MiniAppRouter).dispatchAction(flowActivity, callback, targetAnalyticData)
    }

    /**
     * Three cases, checked in order. Search text wins. Then a missing group title or an empty item
     * list opens the root screen; for example, a title with no items still gets the root.
     * Otherwise the group's service list opens.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        if (mainArgs?.searchText != null) {
            showSearchFragment(PaymentFlowConstants.PAYMENTS_CATEGORIES, mainArgs?.searchText)
        } else if (mainArgs?.parentItemTitle == null || mainArgs?.items.isNullOrEmpty()) {
            // Only explicit args pick the redesigned root screen
            val fragment: BaseFragment = if (mainArgs?.isMainRedesign == true) {
                PaymentsMainFragment().apply {
                    arguments = bundleOf(
                        "kz.garroro.mobile.payments.main_redesign.PaymentsMainFragment#targetTab" to mainArgs?.selectedTab?.key,
                        "kz.garroro.mobile.payments.main_redesign.PaymentsMainFragment#receiptUrl" to mainArgs?.receiptUrl
                    )
                }
            } else {
                PaymentDataFragment().apply {
                    arguments = Bundle().apply {
                        putString("kz.garroro.mobile.payments.main.view.TabFragmentOld#TARGET_TAB", mainArgs?.selectedTab?.key)
                        putString("kz.garroro.mobile.payments.main.view.TabFragmentOld#receiptUrl", mainArgs?.receiptUrl)
                    }
                }
            }

            // Observing the root fragment lets onDestroy clear the args when that root goes.
            fragment.lifecycle.addObserver(this)
            // The root is presented without animation, inside one transaction.
            flowManager.execute {
                setAnimated(false)
                presentFragment(fragment)
            }
            // The region select screen is opened right after the root is handed to the
            // transaction, whenever no region choice is stored.
            if (!isPaymentRegionSelected()) {
                showRegionSelectFragment()
            }
        } else {
            // In this branch the title is non-null and the list non-empty, because the branch
            // above took every other case. The elvis only covers the cast's nullable type.
            showServiceItemFragment(mainArgs?.parentItemTitle, (mainArgs?.items as List<ServiceItem>?) ?: emptyList())
        }
    }

    /**
     * Restored args go through init, so the listener guard applies again, and their history filter
     * is pushed back into the session store. The analytics data is read last, so it wins over any
     * value set during init.
     */
    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        state.getParcelable<ScreenArgs>(ARGS)?.let {
            init(it)
            PaymentsSdk.getComponent().sessionStore.setItem(it.historyFilter)
        }
        state.getParcelable<TargetAnalyticData>(ANALYTICS_DATA)?.let { targetAnalyticData = it }
    }

    /**
     * The args are saved with the current session filter copied in, so the history filter survives
     * recreation. Null args save null, and restore then skips init.
     */
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(ANALYTICS_DATA, targetAnalyticData)
        state.putParcelable(
            ARGS,
            mainArgs?.copy(
                historyFilter = PaymentsSdk.getComponent().sessionStore.filter
            )
        )
    }

    /**
     * The event carries the source the user came from: payments_home only when the previous tab
     * was SUBSCRIPTION, otherwise null. After logging, the shared innerSource is set to the new
     * tab's label. For example, SUBSCRIPTION to CATEGORIES logs payments_home, then stores
     * payments_categories.
     */
    fun onTabSelected(selectedTab: AccountType, previousTab: AccountType) {
        var innerSource: String? = null
        when {
            previousTab == AccountType.SUBSCRIPTION -> innerSource = "payments_home"
        }

        when (selectedTab) {
            AccountType.CATEGORIES -> {
                PaymentsAnalyticsLogger(
                    PaymentsSdk.getComponent().analyticsWrapper as AnalyticsTracker,
                    PaymentsSdk.getComponent().awsManager as AwsManager,
                    targetAnalyticData.copy(innerSource = innerSource)
                ).logEvent(PaymentsEvent(21, '\u0000'))
                targetAnalyticData = targetAnalyticData.copy(innerSource = "payments_categories")
            }
            AccountType.SUBSCRIPTION -> {
                PaymentsAnalyticsLogger(
                    PaymentsSdk.getComponent().analyticsWrapper as AnalyticsTracker,
                    PaymentsSdk.getComponent().awsManager as AwsManager,
                    targetAnalyticData.copy(innerSource = innerSource)
                ).logEvent(PaymentsEvent(29, size))
                targetAnalyticData = targetAnalyticData.copy(innerSource = "payments_home")
            }
            AccountType.HISTORY -> {
                // An existing payments_typ source is kept for the history event. Any other current
                // source is replaced by the previous-tab value; for example, coming from
                // CATEGORIES gives null.
                innerSource = if (targetAnalyticData.innerSource == "payments_typ") targetAnalyticData.innerSource else innerSource
                PaymentsAnalyticsLogger(
                    PaymentsSdk.getComponent().analyticsWrapper as AnalyticsTracker,
                    PaymentsSdk.getComponent().awsManager as AwsManager,
                    targetAnalyticData.copy(innerSource = innerSource)
                ).logEvent(PaymentsTransferEvent(20))
                targetAnalyticData = targetAnalyticData.copy(innerSource = "payments_history")
            }
        }
    }

    /**
     * Runs inside a transaction and shows the update screen of the current layout, with the title
     * and description, either of which may be null.
     */
    fun onUpdateRequired(title: String?, description: String?) {
        flowManager.execute {
            if (isMainRedesign()) {
                val fragment: BaseFragment = UpdateRequiredRedesignFragment()
                fragment.withArgs(UpdateRequiredRedesignArgs(title, description))
                showFragment(fragment)
            } else {
                val fragment: BaseFragment = UpdateRequiredFragment()
                fragment.withArgs(UpdateRequiredArgs(title, description))
                showFragment(fragment)
            }
        }
    }

    /**
     * Every field is a var so that onRestoreInstanceState can refill it. The actor is not written
     * to the bundle but is handed back on restore. miniAppName is not written either, so after a
     * restore it keeps the value this instance already holds.
     */
    class AuthCallback(
        private var actor: ActorContextElement? = null,
        private var args: ScreenArgs? = null,
        private var callerMode: CallerMode? = null,
        private var analyticData: TargetAnalyticData? = null,
        private var miniAppName: String? = null
    ) : ActivityResultCallback() {

        /**
         * resultCode and result are not read. The flow is rebuilt only with an active session, a
         * known actor and a task host; if any is missing, nothing happens.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if ((PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
                val actor = this.actor
                if (actor != null) {
                    (actor as ActorHost).findTaskHost()?.createFlow(
                        PaymentMainFlow::class.java,
                        callerMode ?: CallerModes.DEFAULT,
                        true,
                        miniAppName
                    ) {
                        // init must run before start, because start reads the args that init
                        // stores. Null analytics start from a fresh TargetAnalyticData.
                        init(args)
                        start(analyticData ?: TargetAnalyticData())
                    }
                }
            }
        }

        /**
         * Reads the same three keys that onSaveInstanceState writes; any missing key gives null.
         */
        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            args = bundle.getParcelable(MAIN_ARGS)
            callerMode = bundle.getParcelable(CALLER_MODE)
            analyticData = bundle.getParcelable(ANALYTICS_DATA)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(MAIN_ARGS, args)
            state.putParcelable(CALLER_MODE, callerMode)
            state.putParcelable(ANALYTICS_DATA, analyticData)
        }

        /**
         * Within AuthCallback, ANALYTICS_DATA resolves to this nested constant, which is a
         * different string from the flow's own key of the same name, so the two bundles do not
         * collide.
         */
        companion object {
            const val MAIN_ARGS: String = "kz.garroro.mobile.payments.flow.PaymentMainFlow#MAIN_ARGS"
            const val CALLER_MODE: String = "kz.garroro.mobile.payments.flow.PaymentMainFlow#CALLER_MODE"
            const val ANALYTICS_DATA: String = "kz.garroro.mobile.payments.flow.PaymentMainFlow#ANALYTICS_DATA"
        }

    }

    companion object {
        /**
         * The flow's one fragment result listener (initAlertListener's, on ERROR_ALERT) in the static
         * form MultiCallback kind 9 calls it by: the alert is popped. Chosen: no other result listener
         * stands in this flow.
         */
        @JvmStatic
        fun onConfirmationResult(flow: PaymentMainFlow, requestKey: String, bundle: Bundle) {
            flow.flowManager.fragmentManager.popBackStack("alert_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        /** The back step over the payment search screen: it goes (PaymentFlowFactory kind 4). */
        @JvmStatic
        fun onBackPressedAction(scope: ExecuteScope) {
            scope.popLast(false)
        }

        /**
         * The delete step of showSubscriptionDeleteDialog, run on the flow's transaction scope
         * (DialogCallbackAction kind 2 is the same step).
         */
        @JvmStatic
        fun showDeleteDialogAction(
            subscriptionItem: SubscriptionItem,
            subscriptionDeleteType: SubscriptionType,
            subscriptionsCount: Int,
            scope: ExecuteScope
        ) = with(scope) {
            // The top stack entry is removed before the dialog is added, so the delete dialog
            // takes its place instead of stacking on it.
            popLast(false)
            val dialog = SubscriptionDeleteDialog()
            dialog.arguments = Bundle().apply {
                // The type is stored by enum name, so renaming an enum constant changes what the
                // dialog reads.
                putCharSequence("kz.garroro.mobile.SubscriptionDeleteDialog#SubscriptionType", subscriptionDeleteType.name)
                putParcelable("kz.garroro.mobile.SubscriptionDeleteDialog#SubscriptionItem", subscriptionItem)
                putInt("kz.garroro.mobile.SubscriptionDeleteDialog#SubscriptionsCount", subscriptionsCount)
            }
            addFragment(dialog)
        }

        /** The redesigned rename step of showSubscriptionRenameDialog (DialogCallbackAction kind 3). */
        @JvmStatic
        fun showRenameDialogAction(
            subscriptionItem: SubscriptionItem,
            subscriptionsCount: Int,
            templateType: String,
            scope: ExecuteScope
        ) = with(scope) {
            val backdrop = RenameSubscriptionBackdrop()
            // bundleOf accepts only the types that Bundle supports and throws
            // IllegalArgumentException for others, so the item must remain Parcelable.
            backdrop.arguments = bundleOf(
                "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionRenameBackdrop#item" to subscriptionItem,
                "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionRenameBackdrop#count" to subscriptionsCount,
                "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionRenameBackdrop#type" to templateType
            )
            addFragment(backdrop)
        }

        /**
         * The menu step of showSubscriptionMenuDialog (DialogCallbackAction kind 4); the flow decides
         * the layout when the step runs.
         */
        @JvmStatic
        fun showSubscriptionMenuAction(flow: PaymentMainFlow, item: SubscriptionItem, subscriptionsCount: Int, scope: ExecuteScope) = with(scope) {
            // The layout is chosen when the transaction runs, not when showSubscriptionMenuDialog
            // was called.
            val dialog: DialogFragment = if (flow.isMainRedesign()) {
                SubscriptionMenuBackdrop().apply {
                    arguments = bundleOf(
                        "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionMenuBackdrop#item" to item,
                        "kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.PaymentsSubscriptionMenuBackdrop#count" to subscriptionsCount
                    )
                }
            } else {
                SubscriptionMenuDialog().apply {
                    arguments = Bundle().apply {
                        putParcelable("kz.garroro.mobile.SubscriptionMenuDialog#SubscriptionItem", item)
                        putInt("kz.garroro.mobile.SubscriptionMenuDialog#SubscriptionCount", subscriptionsCount)
                    }
                }
            }
            addFragment(dialog)
        }

        /**
         * Keys for the flow's own saved state: ARGS holds the args with their history filter, and
         * ANALYTICS_DATA holds the shared analytics.
         */
        const val ARGS = "kz.garroro.mobile.payments.PaymentMainFlow#Args"
        const val ANALYTICS_DATA = "kz.garroro.mobile.payments.PaymentMainFlow#ANALYTICS_DATA"
        /**
         * Shared by the alert builder and the result listener. Both must use this same key for the
         * alert to be popped.
         */
        private const val ERROR_ALERT = "kz.garroro.mobile.payments.flow#PaymentMainFlow"
    }
}
