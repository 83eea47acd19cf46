/*
 * Handles the SMS code screen's callbacks through one invoke method, with the integer mode
 * deciding which input type it casts to and what it does. Mode 0 opens an alert button's deep link
 * and closes the screen. Mode 1 routes SMS dialog results to the flow or the view model. Mode 2
 * renders screen state into the binding and wires FragmentClickListener onto the back icon and
 * confirm button. Mode 3 dispatches one-off UI events and can register a new mode 1 handler. Any
 * other mode builds FennoDexViewModel2, so the return type is Any.
 */
package app.lambda2

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.SavedStateHandle
import app.alert.AlertBuilder
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.backdrop.AlertDialogFactory
import app.analytics.transfers.ResumeAnalyticsHandler
import app.analytics.transfers.ValidationErrorTracker
import alertstyle.applyAlertStyle
import app.callbacks2.DomesticTransferService
import app.core2.CompositeHelper
import app.garleto.ComponentHolder
import app.events.UiEvent
import app.events.TransactionAction
import app.events.TransactionReceiptAction
import app.events.TransferTransactionAction
import app.events.ResultEvent
import app.events.BottomSheetAction
import app.events.DualFlagEvent
import app.model.parcel.DataLoad
import app.model.parcel.ErrorState
import app.model.parcel.IdleState as LoadingState
import app.model.parcel.EventRepository as ParcelableLink
import app.parcel2.ParcelableState
import app.parcel2.FlowResultClosed
import app.parcel2.FlowResultCancelled
import app.parcel2.FlowResultFailed
import app.parcel2.ValidateResult
import app.transfer.TransactionData
import app.util.date.StringExtensions
import app.util.DateFormatter
import app.checkout.flow.FennoDexViewModel2
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import app.model4.EnablableItem
import app.messenger.query.MappingFunction
import app.dispatch4.CallbackDispatcher
import app.blocks3.AnalyticsEvent
import app.chat.model2.AppUtils
import app.currency2.CurrencyFormatter
import app.dropdown.payment.ReadOnlyBadgeState
import app.cell.state.CellCheckMode
import app.cell.state.CellIconSize
import textarea.AreaState
import app.ui.dialog.ViewUtils
import app.ui.dialog.ViewUtils as UtilViewUtils
import base.error.BaseError
import model.mode.ButtonState
import app.executors.SmsDialogs
import kk.callerModeOf
import app.scenario3.IconBinder
import app.masking.ViewUtils as MaskingViewUtils
import domestic.DomesticKind
import analytics9.TargetAnalyticData
import app.sheet.CameraSupport as AppGraph
import transfers.ui.MessengerFragment
import miniapp.core.MiniAppRoute
import kz.garroro.mobile.core.navigation.NavigationManager
import feature.sms.SmsRequestEvent
import sms.gateway.SmsGatewayHandler
import kotlin.NoWhenBranchMatchedException

/**
 * Input is cast with as, so a value of the wrong type for the mode throws ClassCastException
 * before any work is done.
 */
class FragmentResultHandler(val fragment: SmsCodeFragment, val mode: Int) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any {
        // These locals start null on every call; text and error are set only by some mode 3
        // branches, and defaultTransactionData stays null as the fallback for missing arguments.
        var defaultTransactionData: TransactionData? = null
        var text: String? = null
        var error: BaseError? = null
        val host = fragment
        when (mode) {
            // Result of an alert button
            0 -> {
                val alertResult = input as ParcelableBase
                val companion = SmsCodeFragment.Companion
                // Navigation needs a ButtonAction whose button has an action with a URL that the
                // navigation manager resolves to a route; any missing piece just skips it.
                if (alertResult is ButtonAction) {
                    val action = alertResult.button.action
                    if (action != null) {
                        val url = action.url
                        if (url != null) {
                            val deepLink = AppUtils.parseDeepLink(url)
                            val route = (ComponentHolder.component.navigationManager as NavigationManager).resolve(deepLink)
                            if (route != null) {
                                val activity = host.requireActivity()
                                val flow = host.domesticFlow
                                // Without a domestic flow the route opens with a null caller mode
                                // and a new empty TargetAnalyticData.
                                val flowTarget: EnablableItem? = if (flow != null) callerModeOf(flow) else null
                                val analyticsFlow = host.domesticFlow
                                val targetAnalyticData: TargetAnalyticData =
                                    analyticsFlow?.targetAnalyticData ?: TargetAnalyticData()
                                MiniAppRoute.openRouteSimple(16, flowTarget, activity, targetAnalyticData, route, false)
                            }
                        }
                    }
                } else {
                    UtilViewUtils.close(host)
                }
                // The screen is closed after every alert result, whether or not a route was
                // opened.
                UtilViewUtils.close(host)
                return Unit
            }
            // Result of the SMS dialog
            1 -> {
                val result = input as ParcelableState
                val companion = SmsCodeFragment.Companion
                // A closed dialog hands control back to the flow manager; nothing happens when the
                // flow or its manager is absent.
                if (result is FlowResultClosed) {
                    val domesticFlow = host.domesticFlow
                    val flowManager = domesticFlow?.flowManager
                    flowManager?.executeTransaction(MappingFunction(4)::invoke)
                } else {
                    // Cancelled and failed results both send SmsRequestEvent to the view model;
                    // any result type not tested here is ignored.
                    val cancelled = result is FlowResultCancelled
                    val event = SmsRequestEvent
                    if (cancelled) {
                        host.smsViewModel.onEvent(event)
                    } else if (result is FlowResultFailed) {
                        host.smsViewModel.onEvent(event)
                    } else if (result is ValidateResult) {
                        val validateResult = result
                        val code = validateResult.code
                        val inputCode = validateResult.inputType.serverValue
                        // When the server value maps to no SmsInputType, the code is still
                        // forwarded, marked as MANUAL.
                        val inputType = SmsInputType.fromValue(inputCode)
                        host.updateFlowSms(code, inputType ?: SmsInputType.MANUAL)
                    }
                }
                return Unit
            }
            // Screen state
            2 -> {
                val state = input as ParcelableLink
                val companion = SmsCodeFragment.Companion
                // DataLoad binds the whole screen, but only while a binding exists; a state
                // arriving after the view is gone is dropped.
                if (state is DataLoad) {
                    val transactionData = state.transactionData
                    val binding = host.binding
                    if (binding != null) {
                        val root = binding.root
                        MaskingViewUtils.attach(root, FocusOrValueFunction(host, 0))
                        val category = transactionData.category
                        val title = category?.title
                        val bar = binding.navBar
                        bar.setTitle(title)
                        bar.setStartIconResource(2131231181)
                        // The back icon gets FragmentClickListener mode 0, which pops the parent
                        // back stack.
                        bar.setLeftFirstIconClickListener(FragmentClickListener(host, 0))
                        val backDescription = host.getString(2131951781)
                        bar.setIconLeftIconContentDescription(backDescription)
                        val validationResult = transactionData.validationResult
                        val source = validationResult.source
                        val sourceTitle = source.title
                        val sourceAmount = source.totalAmount
                        // The balance is formatted only when the source has a total amount, and
                        // the icon URL resolved only when present; a missing value reaches the
                        // badge as null.
                        val sourceBalance = if (sourceAmount != null) CurrencyFormatter.formatCurrency(sourceAmount, AppGraph.currencyOf(source.currency), false) else null
                        val sourceIcon = source.iconUrl
                        val sourceIconUrl = if (sourceIcon != null) IconBinder.resolveUrl(sourceIcon) else null
                        val sourceState = ReadOnlyBadgeState(leftValue = sourceTitle, rightValue = sourceBalance, caption = source.description, badgeLink = sourceIconUrl)
                        val group = binding.dropdownPaymentGroup
                        group.setSourceType(sourceState)
                        val sourcePrefix = host.getString(2131952199)
                        group.setSourceContentDescriptionPrefix(sourcePrefix)
                        // The target badge follows the same null rules as the source badge.
                        val target = validationResult.target
                        val targetTitle = target.title
                        val targetAmount = target.totalAmount
                        val targetBalance = if (targetAmount != null) CurrencyFormatter.formatCurrency(targetAmount, AppGraph.currencyOf(target.currency), false) else null
                        val targetIcon = target.iconUrl
                        val targetIconUrl = if (targetIcon != null) IconBinder.resolveUrl(targetIcon) else null
                        val targetState = ReadOnlyBadgeState(leftValue = targetTitle, rightValue = targetBalance, caption = target.description, badgeLink = targetIconUrl)
                        group.setTargetType(targetState)
                        val targetPrefix = host.getString(2131953111)
                        group.setTargetContentDescriptionPrefix(targetPrefix)
                        val banner = validationResult.banner
                        // The informer is shown and filled only when a banner exists; otherwise
                        // its visibility is left as it already is.
                        if (banner != null) {
                            val informerModel = MessengerFragment.toInformerModel(banner)
                            val informer = binding.informer
                            ViewUtils.show(informer)
                            informer.data = informerModel
                        }
                        val textLeft = CellCheckMode.TEXT
                        // Cells chosen as DsConfirmFragment fills its cells: fee in id 2131362201 (cellCommission),
                        // charge in its total cell (cellTotal); the enrollment amount takes the one left, cellAmount.
                        val enrollmentCell = binding.cellAmount
                        enrollmentCell.setLeftContent(textLeft)
                        enrollmentCell.setMainText(host.getString(2131952015))
                        val textRight = CellIconSize.TEXT
                        enrollmentCell.setRightContent(textRight)
                        val enrollmentAmount = transactionData.enrollmentAmount
                        // Amount cells pass true as formatCurrency's last argument, while the
                        // source and target badges pass false.
                        enrollmentCell.setEndText(CurrencyFormatter.formatCurrency(enrollmentAmount.amount, AppGraph.currencyOf(enrollmentAmount.currency), true))
                        val feeCell = binding.cellCommission
                        feeCell.setLeftContent(textLeft)
                        feeCell.setMainText(host.getString(2131952016))
                        feeCell.setRightContent(textRight)
                        val feeAmount = transactionData.feeAmount
                        feeCell.setEndText(CurrencyFormatter.formatCurrency(feeAmount.amount, AppGraph.currencyOf(feeAmount.currency), true))
                        val chargeCell = binding.cellTotal
                        chargeCell.setLeftContent(textLeft)
                        chargeCell.setMainText(host.getString(2131952011))
                        chargeCell.setRightContent(textRight)
                        val chargeAmount = transactionData.chargeAmount
                        chargeCell.setEndText(CurrencyFormatter.formatCurrency(chargeAmount.amount, AppGraph.currencyOf(chargeAmount.currency), true))
                        val readOnly = AreaState.READ_ONLY
                        val area = binding.textArea
                        area.state = readOnly
                        area.subhead = host.getString(2131952029)
                        val view = binding.diMessage
                        val visibility = view.visibility
                        val otherView = binding.diTopSpace
                        val island = binding.diInfoTransfer
                        // The island is anchored differently depending on whether the message is shown
                        // (between diTopSpace and diBottomSpace, as TransferEventHandler anchors it on this binding)
                        if (visibility == 0) {
                            island.hasRadiusBottom = true
                            island.hasRadiusTop = true
                            val params = island.layoutParams as ConstraintLayout.LayoutParams
                            // -2 is WRAP_CONTENT, so the island's height follows its content,
                            // between the bottom of diTopSpace and the top of diMessage.
                            params.height = -2
                            params.bottomToTop = view.id
                            params.topToBottom = otherView.id
                            island.setLayoutParams(params)
                        } else {
                            island.hasRadiusBottom = false
                            island.hasRadiusTop = true
                            val params = island.layoutParams as ConstraintLayout.LayoutParams
                            // With the message hidden, hasRadiusBottom is off and the island spans
                            // from diTopSpace down to the bottom of diBottomSpace.
                            params.topToBottom = otherView.id
                            params.bottomToBottom = binding.diBottomSpace.id
                            island.setLayoutParams(params)
                        }
                        val totalAmount = transactionData.totalAmount
                        val actionData = transactionData.transactionActionData
                        val label = actionData?.label
                        var buttonText: String? = null
                        // A label wins: each exact, case-sensitive {transferAmount} is replaced by
                        // the formatted total, so "Send {transferAmount}" with a total formatted
                        // as 5 000 becomes "Send 5 000".
                        if (label != null) {
                            buttonText = label.replace("{transferAmount}", totalAmount.formatAmount(), false)
                        }
                        if (buttonText == null) {
                            // Without a label the text depends on the confirmation type's enum
                            // ordinal: 0 uses a string that embeds the formatted total, 1 a string
                            // without it, and any further constant throws
                            // NoWhenBranchMatchedException.
                            val ordinal = validationResult.confirmationType.ordinal
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    throw NoWhenBranchMatchedException()
                                }
                                buttonText = host.getString(2131952012)
                            } else {
                                buttonText = host.getString(2131952013, totalAmount.formatAmount())
                            }
                        }
                        val button = binding.button
                        button.setText(buttonText)
                        // The confirm button gets FragmentClickListener mode 1, which starts SMS
                        // or plain confirmation.
                        button.setOnClickListener(FragmentClickListener(host, 1))
                    }
                } else if (state is LoadingState) {
                    val binding = host.binding
                    if (binding != null) {
                        binding.button.state = ButtonState.LOADING
                    }
                } else if (state is ErrorState) {
                    val binding = host.binding
                    if (binding != null) {
                        binding.button.state = ButtonState.DEFAULT
                    }
                }
                return Unit
            }
            // One-off UI events
            3 -> {
                val event = input as UiEvent
                val companion = SmsCodeFragment.Companion
                // The masked receipt id is formatted into the dialog text; without a receipt id,
                // text stays null and the dialog is shown with no text.
                if (event is TransactionReceiptAction) {
                    val receiptAction = event
                    val receiptId = receiptAction.receiptId
                    if (receiptId != null) {
                        val args = arrayOfNulls<Any>(1)
                        val mask = host.getString(2131952386)
                        args[0] = StringExtensions.maskValue(receiptId, mask)
                        text = host.getString(2131952962, *args)
                    }
                    val flow = host.domesticFlow
                    val isShared = receiptAction.isShared
                    if (flow != null) {
                        flow.showSmsCodeDialog(receiptAction.transactionData, text, isShared)
                    }
                    // With hasDotSetting, results go to a new mode 1 handler through SmsDialogs;
                    // otherwise a listener with CallbackDispatcher mode 13 is registered only for
                    // shared receipts. Both use the flow manager's current fragment manager and
                    // are skipped if the flow, its manager or that fragment manager is null.
                    if ((ComponentHolder.component.fifthDependency as CompositeHelper).hasDotSetting()) {
                        val domesticFlow = host.domesticFlow
                        if (domesticFlow != null) {
                            val flowManager = domesticFlow.flowManager
                            if (flowManager != null) {
                                val fragmentManager = flowManager.currentFragmentManager()
                                if (fragmentManager != null) {
                                    SmsDialogs.setResultListener(fragmentManager, host, FragmentResultHandler(host, 1))
                                }
                            }
                        }
                    } else if (isShared) {
                        val domesticFlow = host.domesticFlow
                        if (domesticFlow != null) {
                            val flowManager = domesticFlow.flowManager
                            if (flowManager != null) {
                                val fragmentManager = flowManager.currentFragmentManager()
                                if (fragmentManager != null) {
                                    // Passing host as the lifecycle owner ties the listener to
                                    // this fragment, so FragmentManager removes it when the
                                    // fragment is destroyed.
                                    fragmentManager.setFragmentResultListener("kz.garroro.mobile.modules.renneren.view.SmsDialog", host,
                                        CallbackDispatcher(host, 13))
                                }
                            }
                        }
                    }
                } else if (event is TransactionAction) {
                    // Transaction and transfer-transaction actions each hand their data to the
                    // flow's next screen; without a flow, nothing happens.
                    val flow = host.domesticFlow
                    if (flow != null) {
                        flow.showEccomFragment(event.transactionData)
                    }
                } else if (event is TransferTransactionAction) {
                    val flow = host.domesticFlow
                    if (flow != null) {
                        flow.showThankYouPageFragment(event.transferTransactionData)
                    }
                } else if (event is ResultEvent) {
                    val result = event.result
                    // A result with a description is used unchanged, one without gets a copy with
                    // a fallback title, and a null result leaves error null while the alert is
                    // still built.
                    if ((result?.description) == null) {
                        if (result != null) {
                            error = result.copy(title = host.getString(2131952066))
                        }
                    } else {
                        error = result
                    }
                    val context = host.context
                    if (context != null) {
                        val builder = AlertBuilder()
                        builder.applyAlertStyle(error, context)
                        // The alert uses the alert_request_key request key and goes into the child
                        // fragment manager; it is skipped when the fragment has no context.
                        val alert = builder.build("alert_request_key")
                        val childFragmentManager = host.childFragmentManager
                        UtilViewUtils.showDialog(alert, childFragmentManager)
                    }
                } else if (event is BottomSheetAction) {
                    // text is null here on each call, so it stays null unless the flow has target
                    // analytic data, whose startedFrom then fills it.
                    val sheetEvent = AnalyticsEvent(ViewUtils.wrap(event.bottomSheetData))
                    val flow = host.domesticFlow
                    if (flow != null) {
                        val targetAnalyticData = flow.targetAnalyticData
                        if (targetAnalyticData != null) {
                            text = targetAnalyticData.startedFrom
                        }
                    }
                    val dialog = AlertDialogFactory.create(sheetEvent, null, null, text, null, 190)
                    val childFragmentManager = host.childFragmentManager
                    UtilViewUtils.showDialog(dialog, childFragmentManager)
                } else {
                    // DualFlagEvent is the last handled type; any other UiEvent subtype throws
                    // NoWhenBranchMatchedException.
                    if (event !is DualFlagEvent) {
                        throw NoWhenBranchMatchedException()
                    }
                    val flow = host.domesticFlow
                    if (flow != null) {
                        flow.closeSms(event.visible, event.enabled)
                    }
                }
                return Unit
            }
            // Creates the view model
            else -> {
                val handle = input as SavedStateHandle
                val companion = SmsCodeFragment.Companion
                val arguments: Bundle? = host.arguments
                // With no arguments or no entry under this key, the fallback is null, so the view
                // model can receive null transaction data.
                val transactionData: TransactionData? =
                    arguments?.getParcelable<TransactionData>("kz.garroro.mobile.transfers.DsConfirmFragment#TransactionData")
                        ?: defaultTransactionData
                val kind = DomesticKind.DOMESTIC
                val serviceLifecycle = host.lifecycle
                // Each dependency is looked up with the fragment lifecycle, the DOMESTIC kind and
                // the class's hashCode as key, then cast; a lookup returning another type throws
                // ClassCastException.
                val transferService = DateFormatter.collectLatestValue(serviceLifecycle, kind,
                    DomesticTransferService::class.hashCode(), false) as DomesticTransferService
                val resumeLifecycle = host.lifecycle
                val resumeHandler = DateFormatter.collectLatestValue(resumeLifecycle, kind,
                    ResumeAnalyticsHandler::class.hashCode(), false) as ResumeAnalyticsHandler
                val trackerLifecycle = host.lifecycle
                val errorTracker = DateFormatter.collectLatestValue(trackerLifecycle, kind,
                    ValidationErrorTracker::class.hashCode(), false) as ValidationErrorTracker
                val gatewayLifecycle = host.lifecycle
                val smsGateway = DateFormatter.collectLatestValue(gatewayLifecycle, kind,
                    SmsGatewayHandler::class.hashCode(), false) as SmsGatewayHandler
                // The constructor takes the error tracker before the resume handler, the reverse
                // of the lookup order above.
                return FennoDexViewModel2(transactionData, handle, transferService, errorTracker, resumeHandler, smsGateway)
            }
        }
    }
}
