/*
 * Turns the SMS confirmation screen's streams into view changes through one function object whose
 * constructor type picks the branch. Kind 0 renders a TransferUiState: the data-bearing state
 * fills the nav bar, account rows, informer, amount cells, info island and button, while the
 * loading and error states only set the button's state. Kind 1 reacts to one-off side effects with
 * the SMS code dialog, thank-you page, alerts or system dialogs. Kind 2 handles an alert's button
 * result, and any other kind handles the SMS dialog's outcome, which kind 1 wires up by
 * registering a kind-3 handler when it opens that dialog.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.fennodex

import app.alert.AlertBuilder
import app.alert.ParcelableBase as AlertResult
import app.alert.ButtonAction
import alertstyle.applyAlertStyle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import model.mode.ButtonState
import app.cell.state.CellCheckMode
import app.cell.state.CellIconSize
import app.state.ViewState.ErrorState
import app.state.ViewState.ReadyState as LoadingState // the data-less state the view model emits before the start request (kind 0 gets the fragment's viewModel.stateFlow)
import app.state.ViewState.LoadingState as ReadyState // the one ViewState carrying the screen's TransactionData (its `event`)
import app.state.ViewState as TransferUiState
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import deeplink.DeepLinks
import app.backdrop.AlertDialogFactory
import app.dropdown.payment.ReadOnlyBadgeState as DropdownItem // the read-only source/target row; the lowered calls' masks 16/18 left its placeholder (and the target's right value) at their defaults
import flowactions.FlowAction
import kk.FlowUtils as FlowContexts
import app.executors.SmsDialogs
import app.ui.dialog.ViewUtils as FragmentDialogs
import org.koin.android.ext.android.getKoinScope
import app.scenario3.IconBinder as IconUrls
import informer.InformerMapper
import listeners.LinkClickListener
import miniapp.core.ScanFactory as MiniAppResolver // resolves a deep link to its mini-app route: the type the app's Koin root registers the navigation manager under (app.di3 SwitchLambda), as ElveRaFlow gets it
import miniapp.core.MiniAppRoute
import phone.PhoneFormatter
import app.sheets.SmsClosed as CloseSms
import app.sheets.AlertRequested as ShowError
import smsevent.ShowSmsDialog
import app.sheets.BottomSheetAction as ShowSystemDialog
import app.sheets.TransferAction as ShowThankYouPage
import app.sheets.SmsSideEffect as SmsEvent // kind 1 gets the view model's uiEventsFlow
import app.error.SmsInputType
import smsintent.ConfirmIntent
import smsresult.SmsCancelled
import app.parcel2.FlowResultClosed as SmsClosed
import smsresult.SmsCodeResult as SmsCodeEntered
import smsresult.SmsFlowCompleted
import smsresult.SmsResult
import systemdialog.SystemDialogSource
import analytics9.TargetAnalyticData
import textarea.AreaState
import app.international.ui.ConfirmActionType as ConfirmMethod
import viewutil.ViewUtils

/**
 * The type fixed at construction selects the branch on every call, and value is cast without a
 * check to what that branch expects, so a mismatched value throws ClassCastException.
 */
class TransferEventHandler(val fragment: SmsConfirmFragment, val type: Int) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val state = value as TransferUiState
                // Only the ReadyState alias carries the screen's TransactionData, so only it
                // renders content; the LoadingState and ErrorState aliases just switch the button
                // between loading and default.
                if (state is ReadyState) {
                    val data = state.event
                    val binding = fragment.binding
                    // With a null binding the whole render is skipped, button included, and the
                    // state is not kept for later.
                    if (binding != null) {
                        val navBar = binding.navBar
                        navBar.setTitle(data.category.title)
                        navBar.setStartIconResource(R.drawable.ic_back_24)
                        // The back icon uses the click handler's kind 0; any non-zero kind would
                        // start confirmation instead.
                        navBar.setLeftFirstIconClickListener(TransferClickHandler(fragment, 0))
                        val backDescription = fragment.getString(R.string.label_boarding_process_button_description_back)
                        navBar.setIconLeftIconContentDescription(backDescription)

                        val details = data.validationResult
                        val source = details.sourceAccount
                        val sourceTitle = source.title
                        val sourceCurrency = Currency(source.currency.code)
                        val sourceBalance = CurrencyFormatter.formatCurrency(source.totalAmount, sourceCurrency, false)
                        val sourceIcon = IconUrls.resolveUrl(source.iconUrl)
                        val sourceSubtitle = source.description
                        // Only the source row gets a right value, the balance formatted in the
                        // source account's own currency; the target row below is built without a
                        // rightValue.
                        val sourceItem = DropdownItem(leftValue = sourceTitle, rightValue = sourceBalance, caption = sourceSubtitle, badgeLink = sourceIcon)
                        val paymentGroup = binding.dropdownPaymentGroup
                        paymentGroup.setSourceType(sourceItem)
                        val fromPrefix = fragment.getString(R.string.dropdown_a11y_from)
                        paymentGroup.setSourceContentDescriptionPrefix(fromPrefix)

                        val target = details.targetAccount
                        val targetTitle = target.title
                        val targetIcon = IconUrls.resolveUrl(target.iconUrl)
                        val targetSubtitle = target.description
                        paymentGroup.setTargetType(DropdownItem(leftValue = targetTitle, caption = targetSubtitle, badgeLink = targetIcon))
                        val toPrefix = fragment.getString(R.string.dropdown_a11y_to)
                        paymentGroup.setTargetContentDescriptionPrefix(toPrefix)

                        val notice = details.statusModel
                        // The informer is filled only when a status model exists and its mapped
                        // text is not blank; otherwise nothing is reset, so the informer keeps
                        // whatever it showed before.
                        if (notice != null) {
                            val informerData = InformerMapper.toInformerData(notice)
                            if (!informerData.text.isBlank()) {
                                val informer = binding.informer
                                ViewUtils.prepareInformer(informer)
                                informer.data = informerData
                                informer.setOnLinkClickListener(LinkClickListener(5, notice, fragment))
                            }
                        }

                        // The three cells share these content modes, and each is formatted in its
                        // own amount's currency, so amount, commission and total may carry
                        // different currencies.
                        val leftContent = CellCheckMode.TEXT
                        val rightContent = CellIconSize.TEXT

                        val amountCell = binding.cellAmount
                        amountCell.setLeftContent(leftContent)
                        amountCell.setMainText(fragment.getString(R.string.international_transfers_confirm_label_amount))
                        amountCell.setRightContent(rightContent)
                        val amount = data.enrollmentAmount
                        amountCell.setEndText(CurrencyFormatter.formatCurrency(amount.amount, Currency(amount.currency.code), false))

                        val commissionCell = binding.cellCommission
                        commissionCell.setLeftContent(leftContent)
                        commissionCell.setMainText(fragment.getString(R.string.transfer_retranslations_sms_commission_label))
                        commissionCell.setRightContent(rightContent)
                        val commission = data.feeAmount
                        commissionCell.setEndText(CurrencyFormatter.formatCurrency(commission.amount, Currency(commission.currency.code), false))

                        val totalCell = binding.cellTotal
                        totalCell.setLeftContent(leftContent)
                        totalCell.setMainText(fragment.getString(R.string.transfer_retranslations_sms_total_label))
                        totalCell.setRightContent(rightContent)
                        val total = data.totalAmount
                        totalCell.setEndText(CurrencyFormatter.formatCurrency(total.amount, Currency(total.currency.code), false))

                        val textArea = binding.textArea
                        textArea.state = AreaState.READ_ONLY
                        textArea.subhead = fragment.getString(R.string.transfer_retranslations_sms_commission_dialog_title)

                        // The info island is anchored to the message when it is shown, otherwise to the bottom space
                        val diMessage = binding.diMessage
                        val messageVisibility = diMessage.visibility
                        val topView = binding.diTopSpace
                        val island = binding.diInfoTransfer
                        // Visibility is read at render time, so the island follows diMessage's
                        // visibility as it stands when this state arrives. Shown: both corners
                        // rounded, height wraps content, and the island sits between the top space
                        // and the message. Hidden: only the top corner is rounded and the bottom
                        // is tied to the bottom space instead.
                        if (messageVisibility == View.VISIBLE) {
                            island.hasRadiusBottom = true
                            island.hasRadiusTop = true
                            val layoutParams = island.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.bottomToTop = diMessage.id
                            layoutParams.topToBottom = topView.id
                            island.layoutParams = layoutParams
                        } else {
                            island.hasRadiusBottom = false
                            island.hasRadiusTop = true
                            val layoutParams = island.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.topToBottom = topView.id
                            layoutParams.bottomToBottom = binding.diBottomSpace.id
                            island.layoutParams = layoutParams
                        }

                        // chosen: amountWithFeeAmount is the one TransactionData amount the cells above leave; nothing else tells which is the target amount
                        val targetCurrency = Currency(data.amountWithFeeAmount.currency.code)
                        // totalText pairs the total's number with the currency chosen above, and
                        // is used only in the button text.
                        val totalText = CurrencyFormatter.formatCurrency(total.amount, targetCurrency, false)
                        // A server label wins, with every {transferAmount} replaced
                        // case-sensitively by totalText: for label 'Pay {transferAmount}' and
                        // totalText T the button reads 'Pay T'. With no label, a null or SMS
                        // summary type gives the plain continue text and any other type puts
                        // totalText into the send-with-amount string.
                        val buttonText = data.transactionActionData?.label?.replace("{transferAmount}", totalText, false)
                            ?: when (details.summary?.type) {
                                null, ConfirmMethod.SMS -> fragment.getString(R.string.continue1)
                                else -> fragment.getString(R.string.send_transfer_with_amount_button, totalText)
                            }
                        val button = binding.button
                        button.setText(buttonText)
                        // The button's clicks go to the click handler's kind 1, which requests an
                        // SMS or confirms directly depending on the confirm method.
                        button.setOnClickListener(TransferClickHandler(fragment, 1))
                    }
                } else if (state is LoadingState) {
                    // Loading and error only touch the button, and do nothing when the binding or
                    // button is missing.
                    fragment.binding?.button?.state = ButtonState.LOADING
                } else if (state is ErrorState) {
                    fragment.binding?.button?.state = ButtonState.DEFAULT
                }
            }
            1 -> {
                // Side effects from the view model; an event of a subtype not matched below does
                // nothing.
                val event = value as SmsEvent
                when (event) {
                    is ShowSmsDialog -> {
                        val phone = event.phone
                        var message: String? = null
                        // Without a phone the dialog gets a null message; with one, the number is
                        // masked with the log_phone_mask pattern before it goes into the message
                        // string.
                        if (phone != null) {
                            val mask = fragment.getString(R.string.log_phone_mask)
                            message = fragment.getString(R.string.log_show_sms_dialog_with_phone, PhoneFormatter.applyMask(phone, mask))
                        }
                        fragment.flow?.showSmsCodeDialog(message)
                        // The result listener is registered after the dialog is shown, and only if
                        // the flow manager yields a fragment manager; otherwise SMS results never
                        // reach this handler. Results come back to kind 3, which the else branch
                        // below takes.
                        val resultFragmentManager = fragment.flow?.flowManager?.fragmentManager()
                        if (resultFragmentManager != null) {
                            SmsDialogs.setResultListener(resultFragmentManager, fragment, TransferEventHandler(fragment, 3))
                        }
                    }
                    is ShowThankYouPage -> {
                        fragment.flow?.showThankYouPageFragment(event.transferTransactionData)
                    }
                    is ShowError -> {
                        val error = event.error
                        // An error without a description is copied with the general error title;
                        // one with a description is shown as is. A null error stays null and is
                        // still handed to the alert style.
                        val alertError = if (error?.description == null) {
                            error?.copy(title = fragment.getString(R.string.error_general))
                        } else {
                            error
                        }
                        val context = fragment.context
                        // With no context, as when the fragment is detached, the alert is dropped.
                        if (context != null) {
                            val builder = AlertBuilder()
                            builder.applyAlertStyle(alertError, context)
                            val alert = builder.build("alert_request_key")
                            FragmentDialogs.showDialog(alert, fragment.childFragmentManager)
                        }
                    }
                    is ShowSystemDialog -> {
                        val dialogSource = SystemDialogSource(ViewUtils.toDialogContent(event.bottomSheetData))
                        // startedFrom comes from the flow's analytics data and is null when the
                        // flow or that data is missing.
                        val startedFrom = fragment.flow?.targetAnalyticData?.startedFrom
                        val dialog = AlertDialogFactory.create(dialogSource, null, null, startedFrom, null, 190)
                        FragmentDialogs.showDialog(dialog, fragment.childFragmentManager)
                    }
                    is CloseSms -> {
                        // withLoading is passed on unchanged to the flow's closeSms.
                        fragment.flow?.closeSms(event.withLoading)
                    }
                }
            }
            2 -> {
                // Alert results: a ButtonAction whose button has a url is parsed as a deep link
                // and resolved through the resolver from the fragment's Koin scope; only a
                // non-null route is opened, with the flow's caller mode and analytics data, or an
                // empty TargetAnalyticData when there is none. Any other result calls
                // FragmentDialogs.close in the else branch.
                val result = value as AlertResult
                if (result is ButtonAction) {
                    val url = result.button.action?.url
                    if (url != null) {
                        val deepLink = DeepLinks.parse(url)
                        val route = fragment.getKoinScope().get<MiniAppResolver>().createScanner(deepLink)
                        if (route != null) {
                            val activity = fragment.requireActivity()
                            val flowContext = fragment.flow?.let { FlowContexts.callerModeOf(it) }
                            val targetAnalyticData = fragment.flow?.targetAnalyticData ?: TargetAnalyticData()
                            MiniAppRoute.openRouteSimple(16, flowContext, activity, targetAnalyticData, route, false)
                        }
                    }
                } else {
                    FragmentDialogs.close(fragment)
                }
                // This close runs after both branches, whether or not a route was opened.
                FragmentDialogs.close(fragment)
            }
            else -> {
                // SMS dialog results, reached as kind 3 from the listener registered above; result
                // types not matched here do nothing.
                val result = value as SmsResult
                if (result is SmsFlowCompleted) {
                    // Completion hands a FlowAction to the flow manager; cancel and close both
                    // send DISMISS to the view model's intents.
                    fragment.flow?.flowManager?.executeTransaction(FlowAction(15))
                } else if (result is SmsCancelled) {
                    fragment.viewModel.onIntent(ConfirmIntent.DISMISS)
                } else if (result is SmsClosed) {
                    fragment.viewModel.onIntent(ConfirmIntent.DISMISS)
                } else if (result is SmsCodeEntered) {
                    val code = result.code
                    // The input type is remapped through its server value; when fromValue returns
                    // null, MANUAL is used before the code and type go to sendSmsCode.
                    val inputType = SmsInputType.fromValue(result.inputType.serverValue)
                    fragment.sendSmsCode(code, inputType ?: SmsInputType.MANUAL)
                }
            }
        }
    }
}
