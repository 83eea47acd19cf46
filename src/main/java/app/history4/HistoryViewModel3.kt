/*
 * Holds the history screen's state and its date filter. handleIntent turns each intent into work
 * on viewModelScope, and the results reach the UI through stateFlow, which is exposed as
 * stateStore. dateRange feeds both the title formatting and launchDateRangeRequest, which builds a
 * first-page HistoryItemRequest from it, so a new range must be stored before that request is
 * built. Subscriptions are fetched, cached and emitted here, while paging, state clearing and
 * avatar loading are handed to helpers that receive this view model.
 */
package app.history4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.categories.SubscriptionData
import app.categories.SubscriptionsCache
import app.choose.state.SubscriptionReady
import app.choose.state.EmptyState
import app.dto.HistoryItemRequest
import app.callback.ErrorLogger
import app.callback3.AppComponent
import app.chat.db.ChatDatabaseHolder
import delegates.DelegatingAdapter
import app.chat6.ReceiverFunctionAdapter
import app.dispatch6.SwitchCallable
import app.keys2.ParcelHelpers
import app.model.notice.Period
import app.model.notice.TimedNotice
import app.model.notice.WeekFilter
import model.mode.ButtonStyle
import navigation.ExternalLinkAction
import password.pdc.DelegateWrapper
import navigation.SelectFilterIntent as DateRangeChangedIntent
import app.startup2.ComponentHolder
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import app.util.date.DateUtils2
import app.core2.ViewFinder
import base.error.Success
import auth.core.LocaleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import java.util.Locale

class HistoryViewModel3(
    private val getHistoryTabRequestPagingHistoryItemUseCase: AppComponent,
    private var navigateByLaunchUrlUseCase: DelegatingAdapter,
    private val skeletonUseCase: AppComponent,
    private val updateCacheUserCase: DelegateWrapper,
    private val getRequestUserCase: ChatDatabaseHolder,
    internal val stateHolder: ReceiverFunctionAdapter?,
) : ViewModel() {

    /**
     * Starts at EmptyState and is typed Any so one flow can carry every kind of state. It is
     * internal so code in this package can emit into it.
     */
    internal val stateFlow = MutableStateFlow<Any>(EmptyState)
    val stateStore = stateFlow.asStateFlow()

    /**
     * Starts as WeekFilter, so the title and the first request have a range before the user picks
     * one. Null means no range is set.
     */
    private var dateRange: TimedNotice? = WeekFilter

    private val dateFormat = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * Returns null when no range is set. A Period whose start and end share a day by
     * DateUtils2.startOfDay shows a single date, and any other range goes to formatGenericRange.
     */
    fun formatDateRange(): String? {
        val range = dateRange ?: return null
        // The locale is read on every call, so a locale change shows on the next format.
        val locale = (ComponentHolder.getComponent().seventhDependency as LocaleManager).readLocale().toLocale()
        return when (range) {
            is Period -> {
                val start = range.startDate
                val end = range.endDate
                if (DateUtils2.startOfDay(start) == DateUtils2.startOfDay(end)) {
                    // The ’yy year suffix is added only when DateUtils2.isSameYear rejects the
                    // date.
                    if (DateUtils2.isSameYear(start)) {
                        DateUtils2.formatDateWithLocale(start, "d MMMM", locale)
                    } else {
                        DateUtils2.formatDateWithLocale(start, "d MMMM ’yy", locale)
                    }
                } else {
                    formatGenericRange(range, locale)
                }
            }
            else -> formatGenericRange(range, locale)
        }
    }

    private fun formatGenericRange(range: TimedNotice, locale: Locale): String {
        val from = range.getExpiresAt()
        // Only the start's year chooses the pattern. In the first branch both ends use d MMMM with
        // no year. If the start is null or fails isSameYear, both ends get the ’yy suffix.
        // getExpiresAt gives the first end and getCreatedAt the second.
        return if (from != null && DateUtils2.isSameYear(from)) {
            "${DateUtils2.formatDateWithLocale(range.getExpiresAt(), "d MMMM", locale)} - ${DateUtils2.formatDateWithLocale(range.getCreatedAt(), "d MMMM", locale)}"
        } else {
            val fromStr = range.getExpiresAt()?.let { DateUtils2.formatDateWithLocale(it, "d MMMM ’yy", locale) }
            val toStr = range.getCreatedAt()?.let { DateUtils2.formatDateWithLocale(it, "d MMMM ’yy", locale) }
            "$fromStr - $toStr"
        }
    }

    /**
     * The chosen date range (null when none is set): the filter subscription.ui.FilterClickListener
     * hands to the filter screens under their Filter argument.
     */
    val filter: TimedNotice?
        get() = dateRange

    /**
     * [formatDateRange] under the name subscription.ui.HistoryStateObserver reads the filter cell's
     * title by (null when no range is set).
     */
    fun getFilterTitle(): String? = formatDateRange()

    /**
     * Snapshots dateRange into a request for pageIndex 0, with both bounds in dateFormat. With no
     * range, from and to stay null. Paging is then handed to ScrollHistoryPagingLoader on the IO
     * dispatcher.
     */
    private fun launchDateRangeRequest() {
        val range = dateRange
        val dateFormat = dateFormat
        val from = range?.getExpiresAt()?.let { DateUtils2.formatDate(it, dateFormat) }
        val to = range?.getCreatedAt()?.let { DateUtils2.formatDate(it, dateFormat) }
        val request = HistoryItemRequest(pageIndex = 0, from = from, to = to)
        viewModelScope.launch(Dispatchers.IO) {
            ScrollHistoryPagingLoader(this@HistoryViewModel3, request)
        }
    }

    fun handleIntent(intent: ViewFinder) {
        when (intent) {
            is LoadDataIntent -> {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // A non-Success result, or a success with null data, emits nothing and
                        // leaves the previous state in place.
                        val checkoutResult = getRequestUserCase.getSubscriptions(true)
                        if (checkoutResult is Success) {
                            val subscriptionData = checkoutResult.data as SubscriptionData?
                            val data = subscriptionData?.data
                            if (data != null) {
                                // The cache write runs in its own coroutine, so the ready state is
                                // emitted without waiting for it.
                                viewModelScope.launch(Dispatchers.IO) {
                                    updateCacheUserCase.fetchSubscriptions(SubscriptionsCache(data))
                                }
                                stateFlow.emit(SubscriptionReady(SubscriptionData(data, null)))
                            }
                        }
                    } catch (e: Exception) {
                        // The exception is logged and not rethrown, so a failed load ends without
                        // emitting anything.
                        val logger: ErrorLogger = ParcelHelpers.wrapClassOf(this)
                        e.message
                        logger.onError(e)
                    }
                }
            }
            is RequestRangeIntent -> {
                launchDateRangeRequest()
            }
            is DateRangeChangedIntent -> {
                // The range is stored before launchDateRangeRequest runs below, so the new request
                // reads the new range.
                this.dateRange = intent.dateRange
                viewModelScope.launch {
                    ClearStateEmitter(this@HistoryViewModel3)
                }
                launchDateRangeRequest()
            }
            is RefreshIntent -> {
                val coroutineScope = viewModelScope
                // Avatars load on IO next to the history reload for the current range that
                // follows.
                coroutineScope.launch(Dispatchers.IO, block = {
                    TransferAvatarLoader(this@HistoryViewModel3)
                })
                launchDateRangeRequest()
            }
            is ExternalLinkAction -> {
                navigateByLaunchUrlUseCase.openLaunchUrl(intent.launchUrl)
            }
        }
    }

    companion object {
        /**
         * The view model is passed in explicitly so the button's click action can reach it. No
         * button is built when showButton is false.
         */
        fun buildDialogModel(
            this_: HistoryViewModel3,
            imageRes: Int,
            title: String,
            buttonText: String,
            showButton: Boolean
        ): UnavailableUiModel {
            return UnavailableUiModel(
                title = title,
                imageRes = imageRes,
                button = if (showButton) {
                    UnavailableButton(
                        btnText = buttonText,
                        btnStyle = ButtonStyle.OUTLINE,
                        btnClickAction = { SwitchCallable(this_, 25).invoke() }
                    )
                } else null
            )
        }
    }
}
