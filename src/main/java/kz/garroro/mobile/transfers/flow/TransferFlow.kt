/*
 * Drives the transfers feature as a flow. It keeps the launch options (tab, search text,
 * experiment, DS mode, history filters, analytics data), saves them to a Bundle and restores them
 * from it. It opens screens inside flowManager transactions: the main transfers fragment,
 * thank-you pages, receipts, history details and error dialogs. Callers use configure() and then
 * start(); start sets the analytics target, refreshes the categories, subscription and history
 * repositories shared through ComponentHolder, and adds the main fragment. Receipt and
 * history-detail loads suspend until their request resolves. Their errors become either a DS
 * alert, whose result listener initAlertListener registers, or a plain alert dialog.
 */
package kz.garroro.mobile.transfers.flow

import app.fragment3.ExecuteScope
import app.transfer.subscription.TransferSubscriptionApi as AppConfig
import app.dispatch3.ActivityTaskScheduler
import actors.Actor
import app.dispatch3.ActorContextElement.Key as ActorKey
import app.alert.AlertBuilder
import alerts.applyError
import analytics9.NamedWithParameters as AnalyticsEvent
import analytics9.TargetAnalyticData
import android.os.Bundle
import androidx.fragment.app.Fragment
import actions.model.Failure
import actions.model.Loaded
import actions.model.Success
import kz.garroro.mobile.core.AuthOption
import app.auth6.SessionCloseInfo
import app.blocks3.BackDropData
import app.backdrop3.ParcelableBackdropLogger
import backdropactions.BackdropActionHandler
import app.backdrop3.ParcelableBackdropLogger as BackdropAnalyticsLogger
import app.ui.dialog.ViewUtils as BottomSheets
import bottomsheetui.TransferBackDropDialogFragment
import app.transfers.analytics.TransferAnalyticsEvent as ActionEvent
import common.AwsManager
import app.analytics13.TransferScreens
import app.user.session.ContinuationResumer
import transfer.cache.TransferCache
import app.di4.ComponentHolder
import app.ui.dialog.ViewUtils as DialogResults
import app.kid.AlertDialogBuilder
import transfers.analytics.TransfersViewedExperiment
import app.flow.base.BaseFlow
import kk.FlowUtils as FlowTags
import loading.CollectionResultHandler as SecondaryUnitLoadCallback
import loading.PagedResultHandler as TransferUnitLoadCallback
import app.transfers.analytics.TransferAnalyticsEvent as HistoryTabOpenedEvent
import history2.FilterOptionIncoming
import history2.Period
import app.analytics4.AnalyticsEvent as HomeTabOpenedEvent
import app.flow.async.BaseActivity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import transferanalytics.TransferAnalyticsLogger as ActionViewHandler
import app.ui.transfers.TransferFlowFragment
import app.analytics2.AnalyticsTracker as AnalyticsWrapper
import app.model4.Experiment
import app.model4.Feature
import app.model4.OuterMode as FlowLaunchParams
import app.screens.ScreenFactory
import helpers.UiHelpers as HistoryDetailsRequests
import receipts.ReceiptRequests
import transfer.model.TransferRefundValidation
import app.appsettings.updater.AppConfigManager
import app.transfers.history.HistoryDetailsBackdropDialog
import app.transfers.history.OfferedFragment
import app.transfers.history.TitleSubtitleData
import app.transfers.history.TransferDialogFragment
import app.transfers.history.TransferReceiptFragment
import app.transfers.history.TransfersBumpErrorFragment
import subscription.actions.SubscriptionActionController
import subscription.actions.SubscriptionActionProvider
import app.transfer8.ConnectionInfo
import app.deferred2.AsyncOperation as TaskHandle
import app.deferred2.TargetHolder as TaskHolder
import app.transfers.ui2.TransferReceiptFragment as ThankYouFragment
import thankyouds.ThankYouDsFragment
import navigation.addFragment
import app.model16.TransferAnalyticsData
import app.transfer.model3.TransferHistoryDetails
import app.transfer.model3.TransferHistoryDetailsBackdrop
import app.transfer.model3.TransferHistoryDetailsReceipt
import app.transfer.model3.TransferReceiptData
import app.transfer.model3.TransferTransactionResponse
import app.callback3.FailedState
import app.callback3.LoadedState as IdleState
import app.callback3.LoadingState

public class TransferFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity),
    SubscriptionActionProvider {

    /**
     * Set only by configure() and onRestoreState(). It picks between the DS alert path and the
     * plain dialog path in processReceiptDialogError, and gates initAlertListener.
     */
    private var _shouldUseDs: Boolean = false

    private var experiment: Experiment? = null

    private var searchText: String? = null

    private var shouldShowHistorySearch: Boolean = false

    /**
     * Must stay declared before targetAnalyticData and subscriptionActionController, because their
     * initializers read moduleName and flowActivity.actor through it. The cast throws
     * ClassCastException if the activity passed in is not a BaseActivity.
     */
    override val flowActivity: BaseActivity = activity as BaseActivity

    private var tabName: ConnectionInfo = ConnectionInfo.MAIN

    /**
     * Computed once, on first access, from the mini app's feature list. Features that change later
     * are not seen here, while the companion's isReceiptRedesignEnabled repeats the check on every
     * call.
     */
    val isReceiptRedesign: Boolean by lazy {
        val features = ComponentHolder.getComponent().appConfigManager
            .getFeatures(miniAppName)

        features.any { feature: Feature ->
            feature.name == IS_RECEIPT_REDESIGN
        }
    }

    /**
     * The params expression runs at construction, before configure() can set experiment, so it
     * yields the empty map. start() and onTabSelected later replace the whole object rather than
     * mutating it.
     */
    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData(
        startedFrom = moduleName,
        innerSource = moduleName,
        params = experiment?.analytics ?: emptyMap(),
    )

    /**
     * Built on first access with whatever targetAnalyticData holds at that moment. Later
     * reassignments in start() or onTabSelected() hand out new copies, which this logger does not
     * receive.
     */
    override val logger: ActionViewHandler by lazy {
        val component = ComponentHolder.getComponent()
        val analyticsComponent = ComponentHolder.getComponent()
        ActionViewHandler(
            component.analyticsWrapper as AnalyticsWrapper,
            analyticsComponent.awsManager as AwsManager,
            targetAnalyticData
        )
    }

    /**
     * Read from historyConfig.transfersHistorySelectedFilter in the mini app's config. When the
     * config, the key or the name lookup gives null, it becomes FilterOptionIncoming.DEFAULT.
     * refreshTransferUnit uses it as the history query when no explicit filter is passed.
     */
    var transfersHistoryRemoteSelectedFilter: Period = run {
        val selectedFilter = ComponentHolder.getComponent().appConfigManager
            .getConfig(miniAppName)
            ?.optJSONObject("historyConfig")
            ?.optString("transfersHistorySelectedFilter")

        ScreenFactory.periodForName(selectedFilter) ?: FilterOptionIncoming.DEFAULT
    }
        private set

    /**
     * The fallback filter list, used when the remote list is absent or malformed, and on restore
     * when the Bundle has no saved list.
     */
    private val transfersHistoryFilterDefaultList = listOf(
        "week",
        "month",
        "quarter",
        "halfYear",
        "year",
        "period"
    )

    /**
     * Parses historyConfig.transfersHistoryFilterList element by element. A single JSON null
     * anywhere rejects the whole array: for ["week", null], the thrown NullPointerException is
     * caught and the default list is used instead of ["week"].
     */
    var transfersHistoryFilters: List<String> = run {
        var filters: List<String>? = null
        try {
            val filterArray = ComponentHolder.getComponent().appConfigManager
                .getConfig(miniAppName)
                ?.optJSONObject("historyConfig")
                ?.optJSONArray("transfersHistoryFilterList")
            if (filterArray != null) {
                val parsed = ArrayList<String>(filterArray.length())
                for (index in 0 until filterArray.length()) {
                    if (filterArray.isNull(index)) {
                        throw NullPointerException()
                    }
                    parsed.add(filterArray.getString(index))
                }
                filters = parsed
            }
        } catch (e: Exception) {
            // A malformed config falls back to the default filters
        }
        filters ?: transfersHistoryFilterDefaultList
    }
        private set

    /**
     * Every action reaching this controller goes to two handlers, in registration order: first the
     * history repository's onEvent, then the subscription repository's onSubscriptionEvent.
     */
    private val subscriptionActionController: AppConfig =
        AppConfig(flowActivity.actor).apply {
            register { action ->
                ComponentHolder.getComponent().historyRepository.onEvent(action)
            }
            register { action ->
                ComponentHolder.getComponent().subscriptionRepository.onSubscriptionEvent(action)
            }
        }

    /**
     * Filled only through configure() or a restored Bundle. It may stay null, and is then passed
     * as null into the error analytics event.
     */
    var transferAnalyticsData: TransferAnalyticsData? = null
        private set

    override fun getSubscriptionActionController(): AppConfig = subscriptionActionController

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    /**
     * Read from a string resource on each access. The targetAnalyticData initializer uses it as
     * both startedFrom and innerSource.
     */
    override val moduleName: String
        get() = flowActivity.getString(2131952602)

    /**
     * Shows OfferedFragment with the given title and description, either of which may be null,
     * inside a flow transaction.
     */
    public fun onUpdateRequired(title: String? = null, description: String? = null) {
        flowManager.execute {
            val fragment = OfferedFragment()
            fragment.withArgs(TitleSubtitleData(title, description))
            addFragment(fragment)
        }
    }

    /**
     * Reloads the repositories with the remote default history filter whenever a session opens.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        refreshTransferUnit()
        return true
    }

    /**
     * Empties all three shared repositories so no data from the closed session stays on screen.
     * The subscription repository's pending load is cancelled and cleared, so the next
     * refreshTransferUnit is free to start a new one. The history repository is marked loaded with
     * an empty list.
     */
    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        val transferUnit = ComponentHolder.getComponent().categoriesRepository
        transferUnit.stateStore.dispatch(IdleState(emptyList()))

        val secondaryUnit = ComponentHolder.getComponent().subscriptionRepository
        secondaryUnit.stateStore.dispatch(IdleState(emptyList()))
        secondaryUnit.pendingRequest?.cancel()
        secondaryUnit.pendingRequest = null

        val historyListState = ComponentHolder.getComponent().historyRepository
        historyListState.stateHolder.post(Loaded(emptyList<Any>()))
        historyListState.loaded = true
        return false
    }

    /**
     * Fields are restored before the calls at the end, because those calls depend on them.
     * refreshTransferUnit passes the history repository's current query so a non-null query
     * survives, and initAlertListener reads the just-restored _shouldUseDs.
     */
    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        state.getParcelable<TransferAnalyticsData>(PARAM_ANALYTICS_DATA)?.let { transferAnalyticsData = it }

        // An unknown or missing tab key leaves tabName as it was (MAIN by default).
        state.getString(PARAM_TAB_NAME)?.let {
            ConnectionInfo.values().firstOrNull { tab -> tab.tabKey == it }
                ?.let { tab -> tabName = tab }
        }

        state.getString(PARAM_SEARCH_TEXT)?.let { searchText = it }

        shouldShowHistorySearch = state.getBoolean(PARAM_SHOULD_SHOW_SEARCH)

        state.getParcelable<Experiment>(PARAM_EXPERIMENT)
            ?.let { experiment = it }

        // When no list was saved, this falls back to the hardcoded defaults, not to the
        // remote-config list parsed at construction.
        transfersHistoryFilters = state.getStringArrayList(PARAM_HISTORY_FILTER_LIST)
            ?.toList()
            ?: transfersHistoryFilterDefaultList

        // Falls back to FilterOptionIncoming.DEFAULT, not to the config value, when the Bundle
        // holds no period.
        transfersHistoryRemoteSelectedFilter =
            state.getParcelable<Period>(PARAM_HISTORY_SELECTED_FILTER) ?: FilterOptionIncoming.DEFAULT
        _shouldUseDs = state.getBoolean(PARAM_SHOULD_USE_DS)
        refreshTransferUnit(ComponentHolder.getComponent().historyRepository.query)
        initAlertListener()
    }

    /**
     * Writes every key that onRestoreState reads, so a field added to one side must be added to
     * the other.
     */
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(PARAM_ANALYTICS_DATA, transferAnalyticsData)
        state.putString(PARAM_TAB_NAME, tabName.tabKey)
        state.putString(PARAM_SEARCH_TEXT, searchText)
        state.putBoolean(PARAM_SHOULD_SHOW_SEARCH, shouldShowHistorySearch)
        state.putParcelable(PARAM_EXPERIMENT, experiment)
        // putStringArrayList requires an ArrayList, so the read-only list is copied into one.
        state.putStringArrayList(
            PARAM_HISTORY_FILTER_LIST,
            ArrayList(transfersHistoryFilters)
        )
        state.putParcelable(PARAM_HISTORY_SELECTED_FILTER, transfersHistoryRemoteSelectedFilter)
        state.putBoolean(PARAM_SHOULD_USE_DS, shouldUseDs)
    }

    /**
     * A null response does nothing. Otherwise the companion's showThankYouScreen runs inside a
     * flow transaction.
     */
    public fun showThankYouPage(
        transactionResponse: TransferTransactionResponse?,
        shouldUseCategoryDs: Boolean
    ) {
        transactionResponse?.let { response ->
            flowManager.execute { showThankYouScreen(shouldUseCategoryDs, response, this) }
        }
    }

    /**
     * Resumes at once when the request already holds a Success or Failure. Otherwise it subscribes
     * with the actor from the coroutine context, which must contain an ActorKey element, or the !!
     * throws NullPointerException. A failure surfaces as AsyncException, and a result that is not
     * TransferHistoryDetails fails the cast.
     */
    public suspend fun showHistoryDetails(receiptUrl: String) {
        val request = HistoryDetailsRequests.requestTransferReceipt(receiptUrl)
        val details = suspendCoroutine<Any?> { continuation ->
            when (val state = request.currentResult()) {
                is Success<*> -> {
                    continuation.resume(state.data)
                }
                is Failure<*> -> {
                    continuation.resumeWithException(AsyncException(state.error))
                }
                else -> {
                    val actor = continuation.context[ActorKey]!!
                    request.subscribe(actor, ContinuationResumer(continuation, 16))
                }
            }
        } as TransferHistoryDetails

        // Receipt details open as a fragment and backdrop details as a tagged dialog. Details of
        // neither kind show nothing.
        when (details) {
            is TransferHistoryDetailsReceipt -> {
                val dialog = TransferScreens.createReceiptDialog(
                    details,
                    miniAppName
                )
                flowManager.execute {
                    addFragment(dialog)
                }
            }
            is TransferHistoryDetailsBackdrop -> {
                val backdrop = HistoryDetailsBackdropDialog.newInstance(details, miniAppName)
                flowManager.execute {
                    showDialog(
                        backdrop,
                        "kz.garroro.mobile.transfers.TransfersHistoryDetailsItemBackdrop#transactionTag"
                    )
                }
            }
        }
    }

    /**
     * Follows the same suspend-until-resolved pattern as showHistoryDetails, with the same actor
     * precondition. The result must be TransferReceiptData.
     */
    public suspend fun showReceiptDialog(receiptUrl: String) {
        val request = ReceiptRequests.request(receiptUrl)
        val receipt = suspendCoroutine<Any?> { continuation ->
            when (val state = request.currentState()) {
                is Success<*> -> {
                    continuation.resume(state.data)
                }
                is Failure<*> -> {
                    continuation.resumeWithException(AsyncException(state.error))
                }
                else -> {
                    val actor = continuation.context[ActorKey]!!
                    request.subscribe(actor as Actor, ContinuationResumer(continuation, 17))
                }
            }
        } as TransferReceiptData

        val dialog = TransferReceiptFragment()
        dialog.applyReceiptData(receipt)
        // If applyReceiptData left the fragment without an arguments Bundle, the safe call skips
        // storing the flow tag.
        dialog.arguments?.putString("kz.garroro.mobile.core.flow#flowTag", miniAppName)
        flowManager.execute {
            addFragment(dialog)
        }
    }

    /**
     * Returns this, so calls can be chained into start(). Only tabName ignores null and keeps the
     * current tab. The other arguments overwrite their fields even with their defaults:
     * configure(tabName = null) keeps HISTORY if it was set, but clears searchText and experiment.
     */
    public fun configure(
        tabName: ConnectionInfo? = ConnectionInfo.MAIN,
        transferAnalyticsData: TransferAnalyticsData? = null,
        searchText: String? = null,
        shouldShowHistorySearch: Boolean = false,
        experiment: Experiment? = null,
        shouldUseDs: Boolean = false
    ): TransferFlow {
        this.transferAnalyticsData = transferAnalyticsData
        this.searchText = searchText
        this.shouldShowHistorySearch = shouldShowHistorySearch
        tabName?.let { this.tabName = it }
        this.experiment = experiment
        this._shouldUseDs = shouldUseDs
        return this
    }

    val shouldUseDs: Boolean
        get() = _shouldUseDs

    /**
     * targetAnalyticData is replaced before the transaction, so the search flow started from it
     * receives this data. Inside the transaction the repositories refresh first, then the main
     * fragment is added with its tab key. The history search opens after that only when configure
     * asked for it.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        flowManager.execute {
            refreshTransferUnit()
            val fragment: Fragment = TransferFlowFragment()
            val arguments = Bundle()
            arguments.putString("kz.garroro.mobile.transfers.main#TabName", tabName.tabKey)
            fragment.arguments = arguments
            addFragment(fragment)
            if (shouldShowHistorySearch) {
                onWillSearchHistory()
            }
        }
    }

    /**
     * Registers the DS alert listener before loading, so an error alert shown by
     * processReceiptDialogError has its result handled. Only AsyncException is caught. Other
     * failures, such as a failed cast, are not handled here.
     */
    public fun openHistoryDetails(receiptUrl: String) {
        initAlertListener()
        flowActivity.launch {
            try {
                showHistoryDetails(receiptUrl)
            } catch (e: AsyncException) {
                processReceiptDialogError(e)
            }
        }
    }

    /**
     * Logs the error's code and title against transferAnalyticsData, then shows the error. In DS
     * mode it builds an alert under "alert_request_key", the key initAlertListener listens on, and
     * shows nothing when the scheduler has no context. Otherwise it shows an AlertDialogBuilder
     * whose second argument is a string resource.
     */
    public fun processReceiptDialogError(e: AsyncException) {
        logger.log(
            ActionEvent(
                transferAnalyticsData,
                e.error.code,
                e.error.title,
                "transfers_checkout_transfer_completed",
                null
            )
        )
        if (_shouldUseDs) {
            initAlertListener()
            val context = (flowActivity.actor as ActivityTaskScheduler).getContextOrNull()
            if (context != null) {
                val alertBuilder = AlertBuilder()
                alertBuilder.applyError(e.error, context, true)
                DialogResults.show(alertBuilder.build("alert_request_key"), flowManager.beginTransaction())
            }
        } else {
            val dialogBuilder = AlertDialogBuilder(e.error, flowActivity.getString(2131952636))
            dialogBuilder.show(ComponentHolder.getComponent().actor.getContextOrNull())
        }
    }

    /**
     * Opens TransferSearchFlow tagged with this flow, seeding it with the current search text and
     * analytics data.
     */
    public fun onWillSearchHistory() {
        flowActivity.navigateToFlow(
            TransferSearchFlow::class.java,
            FlowLaunchParams(FlowTags.tagOf(this)),
            false,
            miniAppName
        ) {
            init(this@TransferFlow.searchText)
            start(this@TransferFlow.targetAnalyticData)
        }
    }

    /**
     * startedFrom is not read. The call only runs setBackStack(true) in a flow transaction.
     */
    public fun onBackToTransfers(startedFrom: String?) {
        flowManager.execute {
            setBackStack(true)
        }
    }

    /**
     * Logs nothing unless both experiment and its branch are non-null.
     */
    public fun logViewedExperiment() {
        experiment?.branch?.let { branch ->
            logger.log(TransfersViewedExperiment(branch))
        }
    }

    public fun onActionUnavailable(title: String? = null) {
        flowManager.execute { showActionUnavailableDialog(title, this) }
    }

    public fun logAnalyticsEvent(event: AnalyticsEvent) {
        logger.log(event)
    }

    /**
     * Updates the analytics screen name before logging the tab event. For HISTORY, data started
     * from "transfers_typ" keeps its current screen name. Values other than MAIN and HISTORY do
     * nothing.
     */
    public fun onTabSelected(tab: ConnectionInfo) {
        when (tab) {
            ConnectionInfo.MAIN -> {
                targetAnalyticData = targetAnalyticData.copy(screenName = "transfers_home")
                logAnalyticsEvent(HomeTabOpenedEvent(28))
            }
            ConnectionInfo.HISTORY -> {
                if (targetAnalyticData.startedFrom != "transfers_typ") {
                    targetAnalyticData =
                        targetAnalyticData.copy(screenName = "transfers_history")
                }
                logAnalyticsEvent(HistoryTabOpenedEvent(10, '\u0000'))
            }
        }
    }

    /**
     * historyFilter is null except when called from onRestoreState. Each of the three repositories
     * is refreshed independently, and a load already in flight is never duplicated.
     */
    private fun refreshTransferUnit(historyFilter: Period? = null) {
        val transferUnit = ComponentHolder.getComponent().categoriesRepository
        val transferTask = transferUnit.pendingRequest
        // The categories reload only when no request is pending or the last one has completed.
        if (transferTask == null || transferTask.isCompleted()) {
            val transferStore = transferUnit.stateStore
            val isEmpty = transferStore.state.items.isEmpty()
            val stateHolder = transferStore
            val cache = transferUnit.cache
            // Reloads only when nothing is shown, the last load failed or the cached data has expired
            if (isEmpty || stateHolder.state is FailedState ||
                cache.loadedAt + cache.maxAge < System.currentTimeMillis()
            ) {
                // LoadingState carries the current items along, so the visible list stays on
                // screen while loading.
                transferStore.dispatch(LoadingState(stateHolder.state.items))
                val taskHolder = TaskHolder(0)
                val loadTask = cache.load()
                val callback = TransferUnitLoadCallback(transferUnit, taskHolder, 1)
                loadTask.subscribe(transferUnit.d as ActivityTaskScheduler, callback)
                // Whatever the holder contains after subscribing becomes the pending request,
                // which the next call checks before starting another load.
                transferUnit.pendingRequest = taskHolder.value as TaskHandle<*>?
            }
        }

        val secondaryUnit = ComponentHolder.getComponent().subscriptionRepository
        val secondaryTask = secondaryUnit.pendingRequest
        if (secondaryTask == null || secondaryTask.isCompleted()) {
            val secondaryStore = secondaryUnit.stateStore
            val isEmpty = secondaryStore.state.items.isEmpty()
            val stateHolder = secondaryStore
            // Unlike the categories, there is no expiry check: with no request pending, this
            // reloads whenever the state is not already LoadingState, or the list is empty.
            if (isEmpty || stateHolder.state !is LoadingState) {
                secondaryStore.dispatch(LoadingState(stateHolder.state.items))
                val taskHolder = TaskHolder(0)
                val loadTask = secondaryUnit.cache.load()
                val callback = SecondaryUnitLoadCallback(secondaryUnit, taskHolder, 0)
                loadTask.subscribe(secondaryUnit.d as ActivityTaskScheduler, callback)
                secondaryUnit.pendingRequest = taskHolder.value as TaskHandle<*>?
            }
        }

        // An explicit filter wins; otherwise the remote default period is used.
        ComponentHolder.getComponent().historyRepository.query =
            historyFilter
                ?: transfersHistoryRemoteSelectedFilter

        // Setting loaded to true makes the following check pass, so the history list loads on
        // every refresh.
        ComponentHolder.getComponent().historyRepository.loaded = true
        val historyListState = ComponentHolder.getComponent().historyRepository
        if (historyListState.loaded) {
            historyListState.load()
        }
    }

    /**
     * Registers the listener only in DS mode. It must run after _shouldUseDs is set, which is why
     * onRestoreState calls it last. When the alert under "alert_request_key" returns a result, the
     * back stack is popped to "alert_tag".
     */
    private fun initAlertListener() {
        if (shouldUseDs) {
            DialogResults.setResultListener(
                flowManager.beginTransaction(),
                "alert_request_key",
                flowActivity
            ) {
                flowManager.beginTransaction().popBackStack("alert_tag", 1)
            }
        }
    }

    /**
     * A null backdrop still opens the sheet, with empty blocks and parameters. The analytics
     * logger is built on each call with the current targetAnalyticData.
     */
    public fun openBottomSheetDialog(data: TransferRefundValidation) {
        val backdrop = data.backdrop
        val blocks = backdrop?.blocks ?: emptyList()
        val parameters = backdrop?.parameters ?: emptyMap()
        val backdropLogger = ParcelableBackdropLogger(
            BackDropData(
                blocks,
                parameters,
                1
            )
        )
        val component = ComponentHolder.getComponent()
        val analyticsComponent = ComponentHolder.getComponent()
        val analyticsLogger = BackdropAnalyticsLogger(
            component.analyticsWrapper as AnalyticsWrapper,
            analyticsComponent.awsManager as AwsManager,
            targetAnalyticData
        )
        BottomSheets.show(
            TransferBackDropDialogFragment.instance(
                backdropLogger,
                actionHandler = BackdropActionHandler(analyticsLogger, null)
            ),
            flowManager.beginTransaction()
        )
    }

    public companion object {
        /** The bump-error step of onActionUnavailable, on the flow's transaction scope (ChatMessageFunction kind 27). */
        @JvmStatic
        public fun showActionUnavailableDialog(title: String?, scope: ExecuteScope) = with(scope) {
            val fragment = TransfersBumpErrorFragment()
            val arguments = Bundle()
            // The title may be null, in which case a null string is stored under this key.
            arguments.putString(
                "kz.garroro.mobile.transfers.main.steps.TransfersBumpErrorFragment#ErrorTitle",
                title
            )
            fragment.arguments = arguments
            addFragment(fragment)
        }

        /**
         * The step [showThankYouPage] runs in its transaction (TransferLambda kind 0's static form):
         * the back stack off, then the thank-you page for [response], the DS one when [shouldUseCategoryDs].
         */
        @JvmStatic
        public fun showThankYouScreen(
            shouldUseCategoryDs: Boolean,
            response: TransferTransactionResponse,
            scope: ExecuteScope
        ) = with(scope) {
            setBackStack(false)
            val fragment = if (shouldUseCategoryDs) {
                ThankYouDsFragment().withArgs(response)
            } else {
                ThankYouFragment().withArgs(response)
            }
            addFragment(fragment)
        }

        private const val WEB_TYP_FEATURE = "webTypEnabled"

        /**
         * These Bundle keys are shared by onSaveState and onRestoreState. Renaming one drops any
         * value saved under the old name.
         */
        private const val PARAM_ANALYTICS_DATA = "kz.garroro.mobile.transfers.flow#analyticsData"

        private const val PARAM_TAB_NAME = "kz.garroro.mobile.transfers.flow#tabName"

        private const val PARAM_SEARCH_TEXT = "kz.garroro.mobile.transfers.flow#searchText"

        private const val PARAM_SHOULD_SHOW_SEARCH = "kz.garroro.mobile.transfers.flow#shouldShowSearch"

        private const val PARAM_EXPERIMENT = "kz.garroro.mobile.transfers.flow#experiment"

        private const val PARAM_HISTORY_FILTER_LIST = "kz.garroro.mobile.transfers.flow#historyFilterList"

        private const val PARAM_HISTORY_SELECTED_FILTER = "kz.garroro.mobile.transfers.flow#historySelectedFilter"

        private const val PARAM_SHOULD_USE_DS = "kz.garroro.mobile.transfers.flow#shouldUseDs"

        /**
         * Matched by exact name against feature names, both by isReceiptRedesign and by
         * isReceiptRedesignEnabled.
         */
        private const val IS_RECEIPT_REDESIGN = "ReceiptRedesignFeature"

        /**
         * [isReceiptRedesign] for the mini app named [miniAppName] (app.alipay.FlowLambda kind 27, the
         * lazy value's initializer): whether its features hold the receipt redesign feature.
         */
        @JvmStatic
        public fun isReceiptRedesignEnabled(miniAppName: String): Boolean =
            ComponentHolder.getComponent().appConfigManager.getFeatures(miniAppName).any { feature: Feature ->
                feature.name == IS_RECEIPT_REDESIGN
            }
    }
}
