/*
 * Runs navigation for the payments section: it picks a starting screen from Args, pushes fragments
 * and dialogs inside flowManager.execute, and passes external links to the navigation manager or
 * PaymentsTarget. Args holds the entry parameters and survives process death through onSaveState
 * and onRestoreState. The selected tab lives in the separate tabIndex field and is copied back
 * into Args when state is saved. Session callbacks refresh mainController and rebuild the screen
 * stack. If init was not called before start, args is null and start falls through to a plain
 * TabFragment.
 */
package kz.garroro.mobile.modules.payments.flow

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.payments.PaymentsTarget
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.FakeSubscriptionEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCategoryEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.search.global.PaymentsSearchFieldClick
import kz.garroro.mobile.modules.payments.common.analytics.event.search.payments.PaySearchFieldClick
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsSearchLogger
import kz.garroro.mobile.modules.payments.common.callbacks.MainNotificationSystemRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryBillItem
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.main.model.SubscriptionType
import kz.garroro.mobile.modules.payments.main.view.TabFragment
import kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialog
import kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragment
import kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupDetailsListFragment
import kz.garroro.mobile.modules.payments.main.view.history.calendar.PeriodFilterDialog
import kz.garroro.mobile.modules.payments.main.view.services.GuideListFragment
import kz.garroro.mobile.modules.payments.main.view.services.ServiceListFragment
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionDeleteDialog
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionDeleteType
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionRenameFragment
import kz.garroro.mobile.modules.payments.search.model.PaymentsSearchType
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem
import kz.garroro.mobile.modules.payments.search.type.global.view.PaymentsGlobalSearchFragment
import kz.garroro.mobile.modules.payments.search.type.payments.PaymentSearchFragment
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

class PaymentMainFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : Flow(tag, flowManager, baseActivity) {
    companion object {
        /**
         * Keys are nullable so a null targetTabFragment can be looked up directly: "history" gives
         * 2, "subscription" gives 1, "all" gives 0, and null or an unknown name gives null, which
         * init turns into TAB_INDEX_SUBSCRIPTIONS.
         */
        private val tabIndexMap = mapOf<String?, Int?>(
            "all" to TAB_INDEX_CATEGORIES,
            "history" to TAB_INDEX_HISTORY,
            "subscription" to TAB_INDEX_SUBSCRIPTIONS
        )
        const val TAB_INDEX_CATEGORIES = 0
        const val TAB_INDEX_SUBSCRIPTIONS = 1
        const val TAB_INDEX_HISTORY = 2
        /**
         * Bundle key under which onSaveState stores Args and onRestoreState reads it back.
         */
        const val ARGS = "kz.garroro.mobile.MainActivity#Args"
    }

    private val log = Log(this)

    /**
     * Stays null until init or onRestoreState sets it, and is cleared again by a back press on
     * TabFragment or by onSessionClosedDialogCancel.
     */
    var args: Args? = null
    /**
     * Evaluated once at construction, so an authorized user starts on subscriptions (1) and a
     * guest on categories (0); init and onRestoreState overwrite it.
     */
    var tabIndex = if (userUnit.userController.authorized) TAB_INDEX_SUBSCRIPTIONS else TAB_INDEX_CATEGORIES

    override val module: Module = PaymentsModule

    override val authOption: AuthOption
        get() = AuthOption.OPTIONAL

    override val navigationItemId: Int
        get() = R.id.navigation_item_payments

    /**
     * Converts the loose public parameters into Args: the tab name goes through tabIndexMap, and a
     * null items list becomes empty, so Args.items is never null.
     */
    fun init(
        targetTabFragment: String? = null,
        searchText: String? = null,
        startedFrom: String? = null,
        parentItemTitle: String? = null,
        items: List<ServiceItem>? = emptyList(),
        receiptUrl: String? = null,
        offerAuth: Boolean? = true
    ) {
        init(
            Args(
                tabIndex = tabIndexMap[targetTabFragment] ?: TAB_INDEX_SUBSCRIPTIONS,
                searchText = searchText,
                startedFrom = startedFrom,
                receiptUrl = receiptUrl,
                parentItemTitle = parentItemTitle,
                items = items ?: emptyList(),
                offerAuth = offerAuth
            )
        )
    }

    /**
     * Prepares the controllers before storing args. First categoriesController is initialised,
     * then mainController is told whether a session is open. onRestoreState repeats the same
     * sequence.
     */
    private fun init(args: Args) {
        paymentsUnit.categoriesController.init()
        if (userUnit.userController.authorized) {
            paymentsUnit.mainController.onSessionOpened()
        } else {
            paymentsUnit.mainController.onSessionClosed()
        }

        this.args = args
        this.tabIndex = args.tabIndex
    }

    /**
     * Clears the whole stack and then chooses one root screen by priority. A search text wins over
     * a receipt URL, which wins over a service list, and the tabs are the fallback. For example,
     * Args with both searchText and receiptUrl set opens only the search.
     */
    override fun start() {
        flowManager.execute {
            popAll(false)
            when {
                args?.searchText != null -> {
                    onWillSearch(args?.innerSource, args?.searchText)
                }
                args?.receiptUrl != null -> {
                    // The non-null assertions restate the condition checked by this branch.
                    push(TabFragment.create(args!!.receiptUrl!!))
                }
                // A service list needs both a non-empty items list and a title; either one alone
                // falls through to TabFragment.
                args?.items?.isNotEmpty() == true && args?.parentItemTitle != null -> {
                    push(ServiceListFragment.create(args?.parentItemTitle!!, args?.items!!))
                }
                else -> {
                    push(TabFragment())
                }
            }
        }
    }

    /**
     * Reads false only when offerAuth was explicitly false; a null args or a null offerAuth both
     * count as true.
     */
    val landingPageIsNotShowed: Boolean
        get() = args?.offerAuth ?: true

    /**
     * Refreshes the drawer and menu for the new session, then always rebuilds the stack with start
     * and returns true.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        paymentsUnit.mainController.onSessionOpened()
        (baseActivity as? NavigationActivity)?.setupDrawer()
        (baseActivity as? NavigationActivity)?.invalidateOptionsMenu()
        val anonymFragment = baseActivity.getLastFragment()
        // When the top screen is a TabFragment showing its anonymous state and args exist, init
        // runs again so the controllers reload for the signed-in user before start.
        if ((anonymFragment as? TabFragment)?.isShowedAnonym == true) {
            if (args == null) {
                start()
            } else {
                init(args!!)
                start()
            }
        } else {
            start()
        }
        return true
    }

    /**
     * Only moves mainController to its signed-out state, leaves the stack untouched, and returns
     * false, unlike the other session callbacks here, which return true.
     */
    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        paymentsUnit.mainController.onSessionClosed()
        return false
    }

    /**
     * Resets to a guest view. The stack is cleared, args is dropped and the tab is set to
     * categories. start then pushes a plain TabFragment because args is now null.
     */
    override fun onSessionClosedDialogCancel(): Boolean {
        run {
            flowManager.execute {
                popAll()
            }
            args = null
            tabIndex = TAB_INDEX_CATEGORIES
            start()
        }
        return true
    }

    override fun onSaveState(state: Bundle) {
        args?.copy(tabIndex = tabIndex)

        // tabIndex can move away from args.tabIndex, for example when onFilterSelected switches to
        // history, so the current value is folded into the saved copy. If args is null, null is
        // stored.
        state.putParcelable(ARGS, args?.copy(tabIndex = tabIndex))
    }

    /**
     * Falls back to the subscriptions tab when no Args were saved. It repeats the controller setup
     * from init but does not call start.
     */
    override fun onRestoreState(state: Bundle) {
        args = state.getParcelable(ARGS)
        tabIndex = args?.tabIndex ?: TAB_INDEX_SUBSCRIPTIONS

        paymentsUnit.categoriesController.init()
        if (userUnit.userController.authorized) {
            paymentsUnit.mainController.onSessionOpened()
        } else {
            paymentsUnit.mainController.onSessionClosed()
        }
    }

    /**
     * A back press from the tab screen discards args, so a later start shows the default tabs. The
     * method always returns false.
     */
    override fun onBackPressed(): Boolean {
        if (baseActivity.getLastFragment() is TabFragment) {
            args = null
        }
        return false
    }

    /**
     * Records innerSource in args, which does nothing while args is null. It then opens the search
     * screen chosen by remote config.
     */
    fun onWillSearch(
        innerSource: String? = null,
        searchText: String? = null
    ) {
        flowManager.execute {
            args = args?.copy(
                innerSource = innerSource
            )
            // A fresh id per search is shared by the pushed fragment and its analytics event, so
            // both carry the same sessionId.
            val searchId = UUID.randomUUID().toString()
            // Each search type pairs its own fragment with its own click event; any other type
            // pushes and logs nothing.
            when (RemoteConfig.getPaymentsSearchType()) {
                PaymentsSearchType.GLOBAL -> {
                    push(
                        PaymentsGlobalSearchFragment.create(
                            startedFrom = args?.startedFrom,
                            innerSource = innerSource,
                            sessionId = searchId,
                            text = searchText
                        )
                    )
                    PaymentsSearchLogger.log(
                        PaymentsSearchFieldClick(
                            startedFrom = args?.startedFrom,
                            innerSource = innerSource,
                            sessionId = searchId
                        )
                    )
                }
                PaymentsSearchType.PAYMENTS -> {
                    push(
                        PaymentSearchFragment.create(
                            startedFrom = args?.startedFrom,
                            innerSource = innerSource,
                            sessionId = searchId,
                            text = searchText
                        )
                    )
                    PaymentsSearchLogger.log(
                        PaySearchFieldClick(
                            startedFrom = args?.startedFrom,
                            innerSource = innerSource,
                            sessionId = searchId
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * CATEGORY items drill into a child list, and ITEM items open their launchUrl. Every other
     * type, and a CATEGORY with null children, is only logged as an error.
     */
    fun onItemSelected(item: ServiceItem) {
        log.info("onItemClick: $item")
        when (item.type) {
            ItemType.CATEGORY -> {
                item.items?.let {
                    val logger = PaymentsLogger
                    logger.log(PaymentCategoryEvent("navigation", item.title))
                    // The first WEB_ITEM child decides the screen. If one exists, the guide list
                    // is shown for it instead of the plain service list.
                    val guideItem = it.find { it.type == ItemType.WEB_ITEM }
                    flowManager.execute {
                        if (guideItem != null) {
                            push(GuideListFragment.create(guideItem, item.title))
                        } else {
                            // The service list is pushed only when checkNotNull yields a pair of
                            // title and items; otherwise nothing is shown.
                            checkNotNull(item.title, item.items)
                                ?.let { pair ->
                                    push(ServiceListFragment.create(pair.first, pair.second))
                                }
                        }
                    }
                } ?: apply {
                    log.error(Exception("no conditions provided to service item with id: $item"))
                }
            }
            ItemType.ITEM -> {
                item.launchUrl?.let {
                    // forUrl can return null, in which case the tap has no effect.
                    navigationUnit.manager.forUrl(UrlWrap(Uri.parse(it)))?.launch(baseActivity.actor)
                }
            }
            else -> {
                log.error(Exception("no conditions provided to service item with id: $item"))
            }
        }
    }

    /**
     * Unlike the other URL handlers, the string is passed to UrlWrap.wrap rather than parsed with
     * Uri.parse first.
     */
    fun onPartnersItemSelected(url: String) {
        navigationUnit.manager.forUrl(UrlWrap.wrap(url))?.launch(baseActivity.actor)
    }

    fun onGlobalSearchItemSelected(item: SearchItem) {
        navigationUnit.manager.forUrl(UrlWrap(Uri.parse(item.url)))
            ?.launch(baseActivity.actor)
    }

    fun openReceipt(item: HistoryBillItem) {
        flowManager.execute {
            push(HistoryBillDialog.create(item))
        }
    }

    /**
     * The entrance screen is started with the payments module name as its analytics source.
     */
    fun onWillAuthorize() {
        EntranceActivity.startForResult(
            baseActivity,
            analyticsData = AnalyticsData(
                startedFrom = PaymentsModule.name
            )
        )
    }

    /**
     * Subscriptions open through PaymentsTarget directly rather than through the navigation
     * manager.
     */
    fun onSubscriptionItemSelected(item: SubscriptionItem) {
        PaymentsTarget.forUrl(item.launchUrl).launch(baseActivity.actor)
    }

    fun onItemSubscriptionMenu(item: SubscriptionItem) {
        flowManager.execute {
            push(SubscriptionMenuDialog.create(item))
        }
    }

    fun onWillSetFilter(historyFilter: HistoryFilter? = null) {
        flowManager.execute {
            push(HistoryFilterFragment.create(historyFilter))
        }
    }

    fun onWillSelectPeriod() {
        flowManager.execute {
            push(PeriodFilterDialog())
        }
    }

    fun onHistoryGroupItemSelected(item: HistoryGroupItem) {
        flowManager.execute {
            push(HistoryGroupDetailsListFragment.create(item))
        }
    }

    /**
     * The filter is stored on mainController and the tab is set to history before the stack is
     * rebuilt, so the new TabFragment is created while tabIndex already points at history.
     */
    fun onFilterSelected(historyFilter: HistoryFilter?) {
        paymentsUnit.mainController.historyFilter = historyFilter
        tabIndex = TAB_INDEX_HISTORY

        flowManager.execute {
            popAll(true)
            push(TabFragment())
        }
    }

    /**
     * Pops the bill dialog and clears shouldReturnToCaller, so a later onCancelBillDialog only
     * pops instead of finishing. It then launches the retry action, whose launchUrl may be null.
     */
    fun onWillRepeat(item: HistoryBillItem) {
        flowManager.execute {
            popLast()
            args = args?.copy(shouldReturnToCaller = false)
            PaymentsTarget.forUrl(item.retryAction?.launchUrl).launch(baseActivity.actor)
        }
    }

    /**
     * If the caller asked to return and this activity is not the task root, the flag is cleared
     * and the flow finishes with code 0. Otherwise only the dialog is popped.
     */
    fun onCancelBillDialog() {
        flowManager.execute {
            if (args?.shouldReturnToCaller == true && !baseActivity.isTaskRoot) {
                args = args?.copy(shouldReturnToCaller = false)
                flowManager.finish(0)
            } else {
                popLast()
            }
        }
    }

    /**
     * Pops the subscription menu dialog before launching the payment screen.
     */
    fun onPaySubscription(subscriptionItem: SubscriptionItem) {
        flowManager.execute {
            popLast()
            PaymentsTarget.forUrl(subscriptionItem.launchUrl).launch(baseActivity.actor)
        }
    }

    fun onWillRenameSubscription(subscriptionItem: SubscriptionItem) {
        flowManager.execute {
            popLast()
            push(SubscriptionRenameFragment.create(subscriptionItem.id, subscriptionItem.name))
        }
    }

    /**
     * Pops the menu first. Only enabling needs system notifications, so when they are unavailable
     * the same arguments are sent through a platform request. Disabling, or enabling with
     * notifications available, switches immediately.
     */
    fun onWillSwitchNotificationState(
        id: String,
        notification: SubscriptionNotification,
        toChangeState: Boolean
    ) {
        flowManager.execute {
            popLast()
            if (toChangeState && !messengerUnit.notifyUtils.isNotificationAvailable()) {
                baseActivity.runPlatformRequest(
                    MainNotificationSystemRequest(
                        baseActivity.actor,
                        id,
                        notification,
                        toChangeState
                    ),
                    null
                )
            } else {
                switchNotificationState(id, notification, toChangeState)
            }
        }
    }

    /**
     * The guard repeats the availability check, so an enable request that arrives while
     * notifications are still unavailable returns silently.
     */
    fun switchNotificationState(
        subscriptionId: String,
        notification: SubscriptionNotification,
        toChangeState: Boolean
    ) {
        if (toChangeState &&
            !messengerUnit.notifyUtils.isNotificationAvailable()
        ) {
            return
        }

        // Enabling turns on push before the server call, so a failure there also skips the switch.
        // Without authorization, nothing beyond that happens.
        baseActivity.lockAsync {
            try {
                if (toChangeState) {
                    messengerUnit.pushStateController.enablePushAsync()
                }
                if (userUnit.userController.authorized) {
                    paymentsUnit.mainController.switchNotification(
                        subscriptionId, notification.type, toChangeState
                    )
                    notificationUnit.pushNotification(Notification.TopPopupNotification(
                        if (toChangeState) {
                            notification.enabledText
                        } else {
                            notification.disabledText
                        },
                        R.color.garroro_white,
                        if (toChangeState) R.color.garroro_light_green_400 else R.color.garroro_greyish
                    ))
                    // The local provider is updated only after the server switch and the popup
                    // succeed, so an AsyncException leaves it in its old state.
                    paymentsUnit.mainController
                        .subscriptionsProvider
                        .switchNotificationState(subscriptionId, toChangeState)
                }
            } catch (ex: AsyncException) {
                Log(this).error(Exception("Failed to change state of notification, message=${ex.message}"))
                // The async error is shown to the user in an alert with a single OK button.
                AlertPopup(ex.error)
                    .addButton(baseActivity.getString(R.string.ok_caps))
                    .showAlert(baseActivity)
            }
        }
    }

    /**
     * Pops the menu, logs an analytics event only for FAKE subscriptions, then asks for
     * confirmation in the delete dialog.
     */
    fun onWillDeleteSubscription(
        subscriptionItem: SubscriptionItem,
        subscriptionDeleteType: SubscriptionDeleteType
    ) {
        flowManager.execute {
            popLast()
            if (subscriptionItem.type == SubscriptionType.FAKE) {
                PaymentsLogger.log(FakeSubscriptionEvent(subscriptionItem.analyticsData))
            }
            push(SubscriptionDeleteDialog.create(subscriptionItem, subscriptionDeleteType))
        }
    }

    /**
     * Entry parameters for the flow; the parcel layout below must list the fields in exactly the
     * same order for reading and writing.
     */
    data class Args(
        val tabIndex: Int = TAB_INDEX_SUBSCRIPTIONS,
        val searchText: String? = null,
        val startedFrom: String? = null,
        val innerSource: String? = null,
        val receiptUrl: String? = null,
        val shouldReturnToCaller: Boolean = false,
        val parentItemTitle: String? = null,
        val items: List<ServiceItem> = emptyList(),
        val offerAuth: Boolean? = true
    ) : KParcelable {

        /**
         * The order is tabIndex, four strings, the return flag as an int, the title, the items
         * list, then offerAuth as -1, 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(tabIndex)
            dest.writeString(searchText)
            dest.writeString(startedFrom)
            dest.writeString(innerSource)
            dest.writeString(receiptUrl)
            // Booleans are stored as 1 or 0 because they are written with writeInt.
            dest.writeInt(if (shouldReturnToCaller) 1 else 0)
            dest.writeString(parentItemTitle)
            dest.writeTypedList(items)
            // -1 marks a missing offerAuth value
            dest.writeInt(
                when (offerAuth) {
                    null -> -1
                    true -> 1
                    false -> 0
                }
            )
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                // Reads fields in the same order writeToParcel wrote them; any change on one side
                // must be mirrored on the other.
                override fun createFromParcel(source: Parcel): Args {
                    val tabIndex = source.readInt()
                    val searchText = source.readString()
                    val startedFrom = source.readString()
                    val innerSource = source.readString()
                    val receiptUrl = source.readString()
                    val shouldReturnToCallerValue = source.readInt()
                    // writeToParcel stores only 0 or 1 here, so -1 is rejected with an exception.
                    if (shouldReturnToCallerValue == -1) {
                        throw IllegalStateException("Expected Int, not null")
                    }
                    val parentItemTitle = source.readString()
                    // A null list is logged and replaced by an empty one, keeping Args.items
                    // non-null.
                    val items: List<ServiceItem> = source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null")
                        )
                        ArrayList<ServiceItem>()
                    }
                    val offerAuthValue = source.readInt()
                    return Args(
                        tabIndex,
                        searchText,
                        startedFrom,
                        innerSource,
                        receiptUrl,
                        shouldReturnToCallerValue == 1,
                        parentItemTitle,
                        items,
                        if (offerAuthValue == -1) null else offerAuthValue == 1
                    )
                }

                // Returns an array of the requested size filled with nulls, as Parcelable.Creator
                // requires.
                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }
}
