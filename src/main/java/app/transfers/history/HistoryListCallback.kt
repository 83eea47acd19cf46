/*
 * Turns history list states into rows for a history search screen and logs analytics once a list
 * has loaded. The kind value picks the role: 0 handles a whole ListState, and any other value
 * converts one HistorySearchItem into a TransferSearchItem. The state branch passes a kind-1
 * instance of this class to ListState.map, so every item goes through the second branch before
 * stateHolder is refreshed.
 */
package app.transfers.history

import androidx.core.content.ContextCompat
import actions.model.ListState
import actions.model.Loaded
import actions.model.LoadingMore
import app.analytics.event2.AnalyticsEvent
import app.analytics13.AwsAnalytics
import analytics9.TargetAnalyticData
import app.card.view.TransferSearchItem
import app.text2.CommonHelpers.pairOrNull
import app.di4.ComponentHolder
import app.transfer8.HistorySearchItem
import app.serializers.ProcessingState
import app.upload2.StartedUploadTask

class HistoryListCallback(
    private val historyFragment: HistorySearchFragment2,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as ListState<*>
            val stateHolder = historyFragment.stateHolder
            // Replaces the held data with the mapped state, then notifies the adapter so the whole
            // list redraws.
            stateHolder.data = p1.map(HistoryListCallback(historyFragment, 1))
            stateHolder.notifyDataSetChanged()
            // The loading-more footer shows only for LoadingMore; Loaded and every other state
            // hide it.
            historyFragment.recycler?.setLoadingMore(p1 is LoadingMore<*>)
            // Analytics fire only once the state is Loaded.
            if (p1 is Loaded<*>) {
                val logger = StartedUploadTask(
                    ComponentHolder.get().analyticsWrapper,
                    ComponentHolder.get().awsManager as AwsAnalytics,
                    TargetAnalyticData(
                        startedFrom = historyFragment.flow?.targetAnalyticData?.startedFrom,
                        innerSource = historyFragment.flow?.targetAnalyticData?.innerSource
                    )
                )
                // Reports the query, the item count read back from stateHolder.data after the
                // assignment above, and the session id.
                logger.onResult(
                    AnalyticsEvent(
                        historyFragment.queryText,
                        (stateHolder.data as ListState<*>).items.size,
                        historyFragment.sessionId
                    )
                )
                // The count event goes out only for a positive count; a null component, a null
                // count or 0 skips it.
                historyFragment.presenterComponent?.count?.takeIf { it > 0 }?.let { count ->
                    historyFragment.flow?.logger?.onResult(AnalyticsEvent(count))
                }
            }
            Unit
        }
        else -> {
            // Throws ClassCastException if anything other than a HistorySearchItem reaches an
            // instance with a nonzero kind.
            p1 as HistorySearchItem
            val context = historyFragment.requireContext()
            // Titles get non-breaking spaces so each one wraps as a single unit, foreignAmountText
            // stays null whenever pairOrNull yields null, and statusVisibility is 8 (View.GONE)
            // for PROCESSED and 0 (View.VISIBLE) otherwise.
            TransferSearchItem(
                icon = when (p1.processingState.ordinal) {
                    // Icon, status text and colour are each chosen by the processingState ordinal;
                    // ordinals above 5 take the else branch, and ordinals 1, 3 and 5 share one
                    // drawable.
                    0 -> ContextCompat.getDrawable(context, 2131231548)
                    1 -> ContextCompat.getDrawable(context, 2131231327)
                    2 -> ContextCompat.getDrawable(context, 2131231547)
                    3 -> ContextCompat.getDrawable(context, 2131231327)
                    4 -> ContextCompat.getDrawable(context, 2131231628)
                    5 -> ContextCompat.getDrawable(context, 2131231327)
                    else -> ContextCompat.getDrawable(context, 2131231628)
                },
                status = when (p1.processingState.ordinal) {
                    0 -> context.getString(2131953273)
                    // Ordinals 1 and 5 and the fallback show the platform's generic untitled
                    // string.
                    1 -> context.getString(android.R.string.untitled)
                    2 -> context.getString(2131953272)
                    3 -> context.getString(2131953274)
                    4 -> context.getString(2131953271)
                    5 -> context.getString(android.R.string.untitled)
                    else -> context.getString(android.R.string.untitled)
                },
                statusVisibility = if (p1.processingState == ProcessingState.PROCESSED) 8 else 0,
                statusColorId = when (p1.processingState.ordinal) {
                    // Every ordinal except 1 and 2 uses the same colour resource, the fallback
                    // included.
                    0 -> ContextCompat.getColor(context, 2131100575)
                    1 -> ContextCompat.getColor(context, 2131100579)
                    2 -> ContextCompat.getColor(context, 2131100012)
                    3 -> ContextCompat.getColor(context, 2131100575)
                    4 -> ContextCompat.getColor(context, 2131100575)
                    5 -> ContextCompat.getColor(context, 2131100575)
                    else -> ContextCompat.getColor(context, 2131100575)
                },
                foreignAmountText = pairOrNull(p1.foreignAmount, p1.foreignAmountCurrency)?.let {
                    "${it.first} ${it.second.code}"
                },
                sourceTitle = p1.sourceTitle?.replace(" ", "\u00a0"),
                destinationTitle = p1.targetTitle?.replace(" ", "\u00a0"),
                categoryTitle = p1.categoryTitle?.replace(" ", "\u00a0"),
                amountText = "${p1.transferAmount} ${p1.transferCurrency?.code}",
                iconUrl = p1.iconUrl,
                note = p1.note,
                amount = p1.transferAmount,
                transferCurrency = p1.transferCurrency,
                processingState = p1.processingState,
                createDateTime = p1.createDateTime,
                operationError = p1.error?.title,
                operationErrorMessage = p1.error?.description,
                launchUrl = p1.receiptLaunchUrl
            )
        }
    }
}
