/*
 * Routes Android and Play-services callbacks to one of many screens, using the integer callbackId
 * fixed at construction to pick what each interface method does with target. Every method switches
 * on callbackId, casts target to the type its branch expects, and then calls into that object. Any
 * id without its own branch falls into the method's else branch, so an id and a target that don't
 * match fail with ClassCastException only when the callback fires. Most fragment-result branches
 * read a typed value from the Bundle, hand it to a fragment, view model or store, and then pop the
 * dialog's back-stack entry. The adapter holds no mutable state of its own beyond the two
 * constructor values.
 */
package app.callbacks4

import app.media2.ProfileAdapter as AccountMapper
import transfers.ui.AccountKind as AccountSelectType
import actors.ActivityActor
import app.analytics6.ActionType as AnalyticsAction
import analytics9.Params as AnalyticsParams
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.update4.AppUpdateController as FlexibleUpdateChecker
import app.analytics.AnalyticsEvent as AppUpdateEvent
import app.ecomm.parcel.EcommDialogFragment
import app.ecomm.parcel.PayloadResult as EcommCheckResult
import app.chat.viewmodel.ChatViewModel as EventLog
import flowactions.TransferFlowAction
import flowcommands.HistoryFlowCommand
import results.FragmentResults
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import app.transfer.flow.DeferredParser as GeolocationValueReader
import app.banners.StoryOffer as GridItem
import gridevents.ItemShownListener
import app.callscreen.CallScreenState as HistoryAnalyticsTracker
import app.startup2.ComponentHolder as HistoryDi
import historyevents.OpenTransaction
import navigation.SelectFilterIntent as PeriodChanged
import historyevents.Refresh
import historyevents.RepeatTransfer
import historyevents.ShowTransaction
import historyperiod.HistoryPeriodFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.deferred.InternationalTransferFragment
import kz.garroro.core_ui.common.widgets.views.grid.GridWidget
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.views.groups.HistoryGroupsRedesignFragment
import miniapplaunch.MiniAppLauncher
import miniapplaunch.MiniAppOpenTracker
import miniapps.MiniApps
import paymentdetails.PaymentDetailsFragment
import app.payments.history.HistoryFilterFragment as PaymentHistoryFilterFragment
import app.payments.history.HistoryBillDialog
import paymentlist.PaymentListFragment
import sytarel.SytaRelFragment2 as PaymentListPageFragment
import paymentlistredesign.PaymentListPageRedesignFragment
import app.lorsaria.LorsaRiaFragment as PaymentListRedesignFragment
import paymentsdi.PaymentsComponentHolder
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.PeriodFilterResult
import history2.CustomPeriod
import periodresult.PeriodSelected
import app.model.notice.Period as DatePeriod
import app.model15.RangeCalendarArgs as RangeCalendarResult
import app.model15.DateRangeResult as SelectedRange
// The receipt's flow results (app.bundles, PeriodParcelCreator 21-24): Close is the data-less EmptyParcel and Repeat
// the one with a Parcelable payload (DataParcel); Details and RepeatById both carry one String (TextParcel, LabelParcel)
// and nothing tells which is which, so they stay unjoined.
import app.bundles.EmptyParcel as CloseReceiptAction
import receiptaction.DetailsReceiptAction
import app.bundles.ParcelableAction as ReceiptAction
import receiptaction.RepeatByIdReceiptAction
import app.bundles.DataParcel as RepeatReceiptAction
import receiptactions.ReceiptActorAction
import receiptresults.ActorReceiptResult
import receiptresults.MiniAppReceiptResult
import resultlauncher.ResultLauncher
import app.json.JsonUtils as SafeCall
import store.ValueStore
import payments.subscriptions.SubscriptionsFragment
import app.transfer.model3.AccountSelection as AccountSelectResult
import app.transfer.model3.Selected as AccountSelected
import app.transfer.model3.ShowAlert as CardSelected
import app.transfer.model3.DomesticCard
import app.transfer.model3.OwnProduct
import app.transfer.model3.ShowBackDrop as ProductSelected
import app.transfer.model3.SavedCard
import app.transfer.model3.SourceAccount
import app.transfer.model3.TransferTransactionResponse
import transferhistory.TransferHistoryFragment
import app.transfers.history2.HistoryFilterFragment
import transferhistorypages.TransferHistoryListFragment
import transferminiapp.TransferMiniAppLauncher
import transfermodel.TransferTemplate
import transfers.checkout.handlers.TransferProcessDialog
import transfersdi.TransfersKoin
import app.call.status.UiHelpers
import kotlin.coroutines.resume

/**
 * Single callback implementation whose behaviour is selected by [callbackId].
 */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(
    val target: Any,
    val callbackId: Int,
) : SwipeRefreshLayout.OnRefreshListener,
    ItemShownListener,
    FragmentResultListener,
    ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener {

    /**
     * Id 12 forwards the raw result, id 18 reloads, and every other id is treated as a
     * PaymentListRedesignFragment that loads parkings.
     */
    override fun onActivityResult(result: Any?) {
        when (callbackId) {
            12 -> {
                // onResult is read at call time and may be null, in which case the result is
                // dropped without error; the cast checks only that it is a one-argument function,
                // not its parameter type.
                val onResult = (target as ResultLauncher).onResult as ((Any?) -> Unit)?
                onResult?.invoke(result)
            }

            // Passes false to reload here, unlike the refresh path in onRefresh that passes true.
            18 -> (target as PaymentListFragment).reload(false)

            else -> (target as PaymentListRedesignFragment).loadParkings(false)
        }
    }

    /**
     * requestKey is never read, so each branch relies only on its own Bundle keys; unlisted ids
     * reach the else branch, which expects a TransferHistoryListFragment.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (callbackId) {
            2 -> {
                // The == compares a boxed Any? with the Int 1001 through equals, so only an Int of
                // that value matches, not a Long. Flag 1 is
                // FragmentManager.POP_BACK_STACK_INCLUSIVE, so the tagged entry is popped together
                // with everything above it.
                if (result.get("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#resultKey") == 1001) {
                    (target as PaymentDetailsFragment).childFragmentManager
                        .popBackStack("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#transactionTag", 1)
                }
            }

            // The target here is a plain function of two Doubles, not a fragment.
            3 -> {
                val params = result.getString("DravoLixFragment3#sendGeolocationOnFinishParams")
                if (params != null) {
                    // Longitude is read only after latitude is non-null, so a failed latitude read
                    // skips the second parse entirely.
                    val latitude = SafeCall.runSafely(GeolocationValueReader(params, 8)) as Double?
                    if (latitude != null) {
                        // If either read yields null, the target is never invoked, so it never
                        // gets half a coordinate pair.
                        val longitude = SafeCall.runSafely(GeolocationValueReader(params, 9)) as Double?
                        if (longitude != null) {
                            (target as (Double, Double) -> Unit).invoke(latitude, longitude)
                        }
                    }
                }
            }

            // Same check as id 2, but the barcode entry is popped from a HistoryBillDialog's child
            // manager.
            5 -> {
                if (result.get("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#resultKey") == 1001) {
                    (target as HistoryBillDialog).childFragmentManager
                        .popBackStack("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#transactionTag", 1)
                }
            }

            // The safe cast yields null when the key is absent or holds another type, and that
            // null is still passed to update below.
            6 -> {
                val period = result.get(
                    "kz.garroro.mobile.payments.main.view.history.calendar.PeriodFilterDialog#resultKey"
                ) as? PeriodFilterResult
                val fragment = target as PaymentHistoryFilterFragment
                (PaymentsComponentHolder.get().periodFilterStore as ValueStore).update(period)
                // The flow step is removed before the dialog's back-stack entry, and both happen
                // whatever the period value was.
                fragment.flow?.popLast()
                fragment.childFragmentManager
                    .popBackStack("kz.garroro.mobile.payments.main.view.history.calendar.PeriodFilterDialog#transactionTag", 1)
            }

            // Both values use safe casts. A null accountType falls to the empty else branch, yet
            // the dialog is still popped at the end.
            7 -> {
                val accountType = result.get(
                    "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#accountTypeKey"
                ) as? AccountSelectType
                val selection = result.get(
                    "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#resultKey"
                ) as? AccountSelectResult
                val fragment = target as TransferProcessDialog

                when (accountType) {
                    AccountSelectType.SOURCE -> {
                        if (selection is AccountSelected) {
                            // If transferState is null, choosing a source is skipped, but the
                            // alert/product handling below still runs.
                            val sourcePicker = fragment.transferState
                            if (sourcePicker != null) {
                                val account = selection.account
                                val title = account.requisiteInputMethod

                                // Source entry kind is chosen by the account type's ordinal.
                                val sourceAccount: SourceAccount? = when (account.viewType.ordinal) {
                                    // Example: ordinal 6 gives a SavedCard whose value and title
                                    // arguments are in the other order from DomesticCard; ordinals
                                    // 0 and 4 both give OwnProduct; any ordinal not listed gives
                                    // null, which is still passed on.
                                    0 -> OwnProduct(account, title)
                                    3, 10 -> DomesticCard(account, title, account.requisiteValue)
                                    4 -> OwnProduct(account, title)
                                    5 -> DomesticCard(account, title, account.requisiteValue)
                                    6 -> SavedCard(account, account.requisiteValue, title)
                                    else -> null
                                }

                                sourcePicker.chooseSourceAccount(sourceAccount, true)
                            }

                            // An account's alert takes precedence over its booSheetData; when both
                            // are null, nothing more happens.
                            val account = selection.account
                            val card = account.alert
                            if (card != null) {
                                fragment.logTransferEvent(card)
                            } else {
                                val product = account.booSheetData
                                if (product != null) {
                                    fragment.showProduct(product)
                                }
                            }
                        } else if (selection is CardSelected) {
                            // A direct card result only logs; it neither chooses a source nor
                            // shows a product.
                            fragment.logTransferEvent(selection.alert)
                        } else if (selection is ProductSelected) {
                            fragment.showProduct(selection.booSheetData)
                        }
                    }

                    // Unlike SOURCE, the target account is applied without a null check on
                    // transferState, through a mapped account action.
                    AccountSelectType.TARGET -> {
                        if (selection is AccountSelected) {
                            val account = selection.account
                            fragment.applyTargetAccount(
                                AccountMapper.createAccountAction(account, account.requisiteInputMethod, null),
                                true
                            )

                            // The same precedence as the source branch: alert first, then product.
                            val card = selection.account.alert
                            if (card != null) {
                                fragment.logTransferEvent(card)
                            } else {
                                val product = selection.account.booSheetData
                                if (product != null) {
                                    fragment.showProduct(product)
                                }
                            }
                        } else if (selection is CardSelected) {
                            fragment.logTransferEvent(selection.alert)
                        } else if (selection is ProductSelected) {
                            fragment.showProduct(selection.booSheetData)
                        }
                    }

                    else -> {}
                }

                // This runs for every account type and selection, including unmatched ones, so the
                // dialog always closes.
                fragment.childFragmentManager
                    .popBackStack("kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#transactionTag", 1)
            }

            // Only the two result types below are handled; any other value is ignored and nothing
            // is popped.
            8 -> {
                val action = result.get("AbstractTransfersReceiptRedesignDialog#resultKey")
                val fragment = target as InternationalTransferFragment
                if (action is MiniAppReceiptResult) {
                    // The receipt is popped only on the mini-app path; the actor path leaves it on
                    // the back stack.
                    fragment.childFragmentManager.popBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag", 1)
                    val baseActivity = fragment.baseActivity
                    if (baseActivity != null) {
                        val flow = fragment.flow
                        if (flow != null) {
                            // The analytics copy takes its action type from the receipt result,
                            // and it becomes null when the flow has no transfer analytics.
                            val analyticsData = flow.transferAnalyticsData?.copy(actionType = action.actionType)
                            val targetAnalyticData = flow.targetAnalyticData
                            val miniAppName = flow.miniAppName
                            val moduleName = flow.moduleName
                            // The mini app is looked up again by the same code for tracking below.
                            val miniApp = MiniApps.byCode(action.miniAppCode)
                            val launcher: MiniAppLauncher = TransferMiniAppLauncher(
                                miniAppName,
                                moduleName,
                                targetAnalyticData,
                                miniApp,
                                analyticsData
                            )
                            val route = UiHelpers.routeOf(flow)
                            val startedFrom = fragment.startedFrom
                            // The launch source keeps its other fields but has its screen name
                            // replaced with the receipt's.
                            launcher.launch(
                                baseActivity,
                                false,
                                route,
                                startedFrom.copy(screenName = "transfers_receipt"),
                                null
                            )
                        }
                    }
                    // Tracking happens whenever the result is a mini-app result, even if a null
                    // activity or flow skipped the launch above.
                    TransfersKoin.get().get<MiniAppOpenTracker>()
                        .track(MiniApps.byCode(action.miniAppCode))
                } else if (action is ActorReceiptResult) {
                    // The actor must be an ActivityActor; the fragment and the result are handed
                    // on for it to run on the activity.
                    val actor = fragment.actor
                    (actor as ActivityActor).runOnActivity(ReceiptActorAction(16, fragment, action))
                }
            }

            11 -> {
                // A missing or differently typed response becomes null but is still wrapped and
                // delivered to the dialog.
                val response = result.get("result") as? TransferTransactionResponse
                val checkResult = EcommCheckResult(response)
                FragmentResults.deliver(
                    target as EcommDialogFragment,
                    "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult",
                    checkResult
                )
            }

            16 -> {
                val range = result.get("kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey")
                val fragment = target as HistoryPeriodFragment
                if (range is SelectedRange) {
                    val selected = PeriodSelected(CustomPeriod(range.startDate, range.endDate))
                    // The callback is cleared after resuming because resuming a continuation twice
                    // throws IllegalStateException, so a second result only pops the dialog.
                    fragment.periodCallback?.resume(selected)
                    fragment.periodCallback = null
                }
                // Pops even when the result is not a SelectedRange, for example when the calendar
                // is dismissed.
                fragment.childFragmentManager
                    .popBackStack("kz.garroro.mobile.calendar.view.RangeCalendarDialog#transactionTag", 1)
            }

            17 -> {
                // Action variants are told apart by their runtime class below; a null action does
                // nothing.
                val action = result.get("FLOW_RESULT_TRANSFER_RECEIPT_ACTION") as ReceiptAction?
                if (action != null) {
                    val fragment = target as TransferHistoryFragment
                    when (action) {
                        is DetailsReceiptAction -> {
                            // The event is sent only with an id, but the flow action below is
                            // dispatched either way.
                            val transactionId = action.transactionId
                            if (transactionId != null) {
                                fragment.viewModel.onEvent(ShowTransaction(transactionId))
                            }
                            fragment.transferFlow?.flowManager?.dispatch(TransferFlowAction(6))
                        }

                        is RepeatReceiptAction -> {
                            // Only a TransferTemplate payload triggers a repeat; any other payload
                            // is ignored.
                            val template = action.subscriptionData as? TransferTemplate
                            if (template != null) {
                                fragment.viewModel.onEvent(RepeatTransfer(template = template))
                            }
                        }

                        is RepeatByIdReceiptAction -> {
                            val viewModel = fragment.viewModel
                            // The repeat is keyed by id here instead of by template.
                            viewModel.onEvent(RepeatTransfer(transactionId = action.transactionId))
                        }

                        is CloseReceiptAction -> {
                            fragment.transferFlow?.flowManager?.dispatch(TransferFlowAction(7))
                        }
                    }
                }
            }

            28 -> {
                val range = result.get(
                    "kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey"
                ) as RangeCalendarResult?
                val fragment = target as HistoryFilterFragment
                // Any result that isn't a SelectedRange skips filtering and analytics but still
                // closes the calendar.
                if (range is SelectedRange) {
                    val viewModel = fragment.viewModel
                    viewModel.value.handleIntent(PeriodChanged(DatePeriod(range.startDate, range.endDate)))
                    // The title is read only after the period intent has been handled; a null
                    // title skips analytics.
                    val date = fragment.viewModel.value.getFilterTitle()
                    if (date != null) {
                        val params = AnalyticsParams("date" to date)
                        // The component is fetched twice; one call supplies the third dependency
                        // and the other the second.
                        val component = HistoryDi.getComponent()
                        val awsComponent = HistoryDi.getComponent()
                        val targetAnalyticData = TargetAnalyticData()
                        val tracker = HistoryAnalyticsTracker(
                            component.thirdDependency as AnalyticsTracker,
                            awsComponent.secondDependency as AwsAnalytics,
                            targetAnalyticData
                        )
                        // The same event name and Bundle go to the two systems named in the list.
                        tracker.logToAllSystems(
                            "transfers_history_filter_select",
                            params.toBundle(),
                            listOf("amplitude", "aws")
                        )
                    }
                }
                fragment.childFragmentManager
                    .popBackStack("kz.garroro.mobile.calendar.view.RangeCalendarDialog#transactionTag", 1)
            }

            else -> {
                val action = result.get("FLOW_RESULT_TRANSFER_RECEIPT_ACTION") as ReceiptAction?
                if (action != null) {
                    val fragment = target as TransferHistoryListFragment
                    when (action) {
                        is DetailsReceiptAction -> {
                            val transactionId = action.transactionId
                            if (transactionId != null) {
                                // Mirrors id 17 for the list fragment: the transaction opens only
                                // with an id, and the command is dispatched either way.
                                fragment.viewModel.send(OpenTransaction(transactionId))
                            }
                            fragment.flow?.flowManager?.dispatch(HistoryFlowCommand(15))
                        }

                        is RepeatReceiptAction -> {
                            // The template is only type-checked; a matching repeat simply
                            // refreshes the list.
                            if ((action.subscriptionData as? TransferTemplate) != null) {
                                fragment.viewModel.send(Refresh)
                            }
                        }

                        is RepeatByIdReceiptAction -> fragment.viewModel.send(Refresh)

                        is CloseReceiptAction -> {
                            fragment.flow?.flowManager?.dispatch(HistoryFlowCommand(16))
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a VIEWED analytics event for the grid item at the given adapter position. Example:
     * with 5 items, position 3 fires the event and position 7 yields null from getOrNull and does
     * nothing.
     */
    override fun onItemShown(view: View, position: Int) {
        val widget = target as GridWidget
        val item = (widget.recyclerAdapter.items as List<*>).getOrNull(position) as GridItem?
        if (item != null) {
            val analytics = item.analytics
            if (analytics != null) {
                val tracker = widget.listener
                if (tracker != null) {
                    // Item analytics are merged with the widget's current params and tagged with
                    // the position; a missing listener or missing item analytics drops the event.
                    tracker.onResult(
                        AnalyticsAction.VIEWED,
                        analytics.merge(widget.currentData?.analyticsParams).withListPosition(position),
                        widget.currentData
                    )
                }
            }
        }
    }

    /**
     * Ignores callbackId; the target must always be a no-argument function.
     */
    override fun onCanceled() {
        (target as () -> Unit).invoke()
    }

    /**
     * Id 21 forwards the exception unchanged; every other id treats the target as the flexible
     * update checker.
     */
    override fun onFailure(e: Exception) {
        when (callbackId) {
            21 -> (target as (Exception) -> Unit).invoke(e)

            else -> {
                val checker = target as FlexibleUpdateChecker
                val screenName = checker.getCurrentModuleName()
                // If e.message is null, string concatenation inserts the text "null".
                val message = "Failed to get AppUpdateInfo: " + e.message
                EventLog.handleEvent(AppUpdateEvent(731, "failed", "in-app-flexible", screenName, message))
                // The new exception keeps the original as its cause, so the reporter sees both.
                val exception = Exception("Failed to get AppUpdateInfo", e)
                checker.errorReporter.onError(exception)
            }
        }
    }

    /**
     * Every branch, including else, invokes the target as a one-argument function with the raw
     * result.
     */
    override fun onSuccess(result: Any?) {
        when (callbackId) {
            20 -> (target as (Any?) -> Unit).invoke(result)

            22 -> (target as (Any?) -> Unit).invoke(result)

            else -> (target as (Any?) -> Unit).invoke(result)
        }
    }

    override fun onRefresh() {
        when (callbackId) {
            // Id 9 refreshes through a static helper, while the other ids call instance methods on
            // their fragment.
            9 -> HistoryGroupsRedesignFragment.refresh(target as HistoryGroupsRedesignFragment)

            14 -> {
                val fragment = target as SubscriptionsFragment
                fragment.viewModel.loadSubscriptions(true)
                // The spinner is set after loading starts; a null binding skips it without an
                // error.
                fragment.binding?.swipeRefresh?.isRefreshing = true
            }

            // Every id other than 9, 14 and 19 is treated as the redesigned page fragment.
            19 -> (target as PaymentListPageFragment).fetchData(true)

            else -> (target as PaymentListPageRedesignFragment).reload(true)
        }
    }
}
