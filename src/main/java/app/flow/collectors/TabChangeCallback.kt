/*
 * Reacts to events from the card transfer screen, with kind choosing the branch. Branches 0 to 3
 * update the commission text, switch the transfer method, start a card scan or store the
 * cardholder name. Branch 4 sends a transfer result to a confirm screen, alert, bottom sheet or
 * error display. Branch 5 draws exchange data on the screen. The remaining branches read the view
 * model's exchangeLiveData, find the one rate whose target currency is selected, and write back a
 * copy with new amounts and fees. Anything observing that LiveData then gets the recalculated
 * values.
 */
package app.flow.collectors

import android.view.View
import app.analytics.dialog.DialogAnalyticsEvent
import analytics6.FennoDexEvent
import analytics9.Params
import analytics9.TargetAnalyticData
import app.backdrop3.ParcelableBackdropLogger
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.di4.ComponentHolder
import app.kid.AlertDialogBuilder
import app.list.ValuePair
import app.model16.FocusTarget
import app.parcel9.ExchangeData
import app.transfer.model3.AmountCurrency
import app.transfer.model3.ConfirmResult
import app.transfer.model3.ErrorResult
import app.transfer.model3.FeeCalculation
import app.transfer.model3.TransferResult
import app.transfer.model3.ValidationResult
import actions.model.AsyncError
import actions.model.ErrorType
import app.util.DateFormatter
import app.blocks3.AnalyticsEvent
import cardscan.NfcHelper
import dialogs.ViewUtils
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import mapping.toCardContent
import bottomsheet.BottomSheetFactory
import transfers.ui.CardScanCallback
import java.math.BigDecimal
import java.math.RoundingMode

class TabChangeCallback(val fragment: CardTransferFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Only pair.second is used. The shown commission is that value plus the minimum
                // fee, for example 1000 + 200 = 1200. With no fee details, zero is added.
                val pair = value as ValuePair<ExchangeData?, BigDecimal>
                val rate = pair.second
                fragment.setCommissionText(rate + (fragment.viewModel.exchangeLiveData.value
                    ?.feeDetails?.min ?: BigDecimal.ZERO))
            }
            1 -> {
                val card = value as FocusTarget
                // The analytics event is logged before the method changes, so it reports the card
                // type chosen. The fields are cleared last.
                fragment.flow?.logger?.onResult(FennoDexEvent(fragment.flow?.transferAnalyticsData, card.type))
                fragment.viewModel.selectTransferMethod(card)
                fragment.resetFields()
            }
            2 -> {
                // The clicked view is only type-checked. Nothing about it is used.
                value as View
                // NFC availability is sent as the string "true" or "false".
                val nfcEnabledString = NfcHelper.isNfcAvailable(ComponentHolder.getComponent().appContext)
                    .toString()
                val sessionId = fragment.viewModel.sessionId
                // The view model's sessionId is sent under the "transferCategory" key.
                fragment.runPlatformRequest(
                    CardScanCallback(
                        fragment.actor, Params(
                            "process" to "TransfersCheckout",
                            "isNfcAvailable" to nfcEnabledString, "transferCategory" to sessionId
                        ), 1
                    )
                )
            }
            3 -> {
                val pair = value as ValuePair<Boolean, String>
                // pair.first is ignored. The name is stored only if a card transfer already
                // exists.
                fragment.viewModel.cardTransfer?.cardHolderName = pair.second
            }
            4 -> {
                val result = value as TransferResult?
                if (result is ConfirmResult) {
                    val confirmData = result.confirmData
                    val validateInfo = confirmData.validateInfo
                    // When validation info is present, the alert is shown and the confirm screen
                    // opens at once. Opening the screen does not wait for a choice in the alert.
                    if (validateInfo != null) {
                        val builder = AlertDialogBuilder(
                            title = validateInfo.title,
                            message = validateInfo.description
                        )
                        builder.setActions(
                            fragment.getString(R.string.cancel),
                            validateInfo.actions,
                            fragment.actor
                        )
                        builder.show(fragment.requireContext())
                        fragment.flow?.showConfirmFragment(
                            confirmData,
                            fragment.viewModel.stateLiveData.value?.sourceAccount?.toAccount()
                        )
                    } else {
                        val bottomSheetData = confirmData.bottomSheetData
                        // Showing a bottom sheet does not open the confirm screen. That happens
                        // only through the remaining branch, or the validation path above.
                        if (bottomSheetData != null) {
                            val event = AnalyticsEvent(bottomSheetData.toCardContent())
                            val component = ComponentHolder.getComponent()
                            val component2 = ComponentHolder.getComponent()
                            val targetAnalyticData = fragment.flow?.targetAnalyticData
                            val analytics = ParcelableBackdropLogger(
                                component.analyticsWrapper,
                                component2.awsManager,
                                targetAnalyticData ?: TargetAnalyticData()
                            )
                            val logger = DialogAnalyticsEvent(analytics, "transfers_checkout")
                            val dialogFragment = BottomSheetFactory.create(
                                event,
                                "action://transfers/(.*)",
                                logger,
                                startedFrom = fragment.flow?.targetAnalyticData?.startedFrom,
                                navigationItemId = fragment.flow?.targetAnalyticData?.navigationItemId
                            )
                            ViewUtils.showDialogOnce(dialogFragment, fragment.childFragmentManager)
                        } else {
                            fragment.flow?.showConfirmFragment(
                                confirmData,
                                fragment.viewModel.stateLiveData.value?.sourceAccount?.toAccount()
                            )
                        }
                    }
                } else if (result is ErrorResult) {
                    fragment.showError(result.error)
                } else if (result is ValidationResult) {
                    // One error is shown for each validation code. Each error carries a
                    // single-entry map from that code to its text.
                    for (errorCode in result.validation) {
                        val errorText = fragment.getErrorText(errorCode)
                        val parameters = DateFormatter.singletonMap(errorCode, errorText)
                        fragment.showError(AsyncError(ErrorType.VALIDATION, parameters = parameters))
                    }
                }
            }
            5 -> {
                val exchangeData = value as ExchangeData?
                if (exchangeData != null && !exchangeData.rates.isEmpty()) {
                    fragment.binding?.panel?.setVisibility(View.GONE)
                    val selectedRate = exchangeData.selectedRate
                    // When the selected rate has details, one alert is shown per entry in actions,
                    // and each alert gets the whole list. The widget then receives only the
                    // currency, and the fee and title texts keep their old values.
                    if (selectedRate?.details != null) {
                        val details = selectedRate.details
                        if (details != null) {
                            val actions = details.actions
                            if (actions != null) {
                                for (action in actions) {
                                    val alertDialogBuilder = AlertDialogBuilder(title = details.title)
                                    alertDialogBuilder.setActions(action.label, actions, null)
                                    alertDialogBuilder.show(fragment.context)
                                }
                            }
                        }
                        fragment.binding?.exchangeWidget?.setCurrency(fragment.viewModel.currency)
                    } else {
                        // Without rate details, the widget gets the full data. The commission
                        // shows the total with fee, and the subtitle shows the total fee in KZT.
                        fragment.binding?.exchangeWidget?.setData(exchangeData)
                        val feeDetails = exchangeData.feeDetails
                        fragment.setCommissionText(feeDetails?.totalAmountWithFee)
                        fragment.binding
                            ?.subtitleView?.setText(fragment.getString(R.string.amount_fee, CurrencyFormatter.formatCurrency(
                                feeDetails?.feeTotal, Currency.KZT, true)))
                        // A positive difference shows the first-sending-rate title. It combines
                        // the fee amount, the target amount and the rate. A zero or negative
                        // difference hides the title.
                        if (exchangeData.difference > BigDecimal.ZERO) {
                            fragment.binding?.titleView?.setVisibility(View.VISIBLE)
                            fragment.binding
                                ?.titleView?.setText(fragment.getString(R.string.your_first_sending_rate,
                                    feeDetails?.amount?.let { CurrencyFormatter.formatCurrency(it, Currency.KZT, true) },
                                    exchangeData.targetAmount?.let { CurrencyFormatter.formatCurrency(it.amount,
                                        it.currency, true) },
                                    CurrencyFormatter.formatCurrency(selectedRate?.rate, Currency.KZT, true))
                            )
                        } else {
                            fragment.binding?.titleView?.setVisibility(View.GONE)
                        }
                    }
                } else {
                    fragment.resetFields()
                }
            }
            6 -> {
                val code = value as String?
                val viewModel = fragment.viewModel
                val liveData = viewModel.exchangeLiveData
                val exchangeData = liveData.value
                // The saved state and viewModel.currency take the target currency of the rate
                // selected before this call. The rate matching code is looked up only after they
                // are set.
                val selectedRate2 = exchangeData?.selectedRate?.toCurrency
                viewModel.savedState.set("kz.garroro.mobile.TransferLiveData#SelectedRate", selectedRate2)
                viewModel.currency = selectedRate2
                if (liveData.value != null) {
                    // If no rate, or more than one, has this code, the method returns without
                    // updating the LiveData. The saved state above has already changed by then.
                    val exchangeRate = liveData.value?.rates?.singleOrNull { rate ->
                        rate.toCurrency.code == code
                    } ?: return
                    val defaultFee = viewModel.stateLiveData.value?.defaultFee
                    val value = liveData.value
                    // Amounts start at zero for the newly selected rate
                    val zero = BigDecimal.ZERO
                    // A new rate starts with zero source and target amounts. The fee uses the
                    // default fee's percent and minimum, and the total fee equals that minimum,
                    // for example 200. A missing default fee gives zeros.
                    liveData.setValue(value?.copy(
                        selectedRate = exchangeRate,
                        sourceAmount = AmountCurrency(zero, Currency.KZT),
                        targetAmount = AmountCurrency(zero, exchangeRate.toCurrency),
                        feeDetails = FeeCalculation(defaultFee?.title,
                            defaultFee?.percent ?: zero, defaultFee?.min ?: zero,
                            feeTotal = defaultFee?.min ?: zero)
                    ))
                }
            }
            7 -> {
                // Here the entered amount is the source amount, and the target amount is derived
                // from it.
                val amount = value as BigDecimal
                val viewModel = fragment.viewModel
                val liveData = viewModel.exchangeLiveData
                if (liveData.value != null) {
                    val target = liveData.value?.selectedRate?.toCurrency?.code
                    // The rate is found again by the selected target code. If there is no single
                    // match, nothing is updated.
                    val exchangeRate = liveData.value?.rates?.singleOrNull { rate ->
                        rate.toCurrency.code == target
                    } ?: return
                    val calcAmount = amount
                        .divide(exchangeRate.rate, 2, RoundingMode.UP)
                    val difference = TransferViewModel.calcDifference(amount, calcAmount, exchangeRate)
                    // The difference from calcDifference is added to the entered amount. That sum
                    // becomes the source amount and the base for the fee.
                    val totalAmount = amount.add(difference)
                    val value = liveData.value
                    liveData.setValue(value?.copy(
                        sourceAmount = AmountCurrency(totalAmount, exchangeRate.fromCurrency),
                        targetAmount = AmountCurrency(calcAmount, exchangeRate.toCurrency),
                        feeDetails = TransferViewModel.buildFeeInfo(totalAmount,
                            viewModel.stateLiveData.value?.defaultFee),
                        difference = difference
                    ))
                }
            }
            else -> {
                // In this branch the entered amount is the target amount, and the source amount
                // comes from calcCommission.
                val amount = value as BigDecimal
                val viewModel = fragment.viewModel
                val liveData = viewModel.exchangeLiveData
                if (liveData.value != null) {
                    val target = liveData.value?.selectedRate?.toCurrency?.code
                    val exchangeRate = liveData.value?.rates?.singleOrNull { rate ->
                        rate.toCurrency.code == target
                    } ?: return
                    val calcCommission = TransferViewModel.calcCommission(amount, exchangeRate)
                    val value = liveData.value
                    // The fee is built on the computed source amount. Difference is reset to zero,
                    // so branch 5 hides the first-rate title for this data.
                    liveData.setValue(value?.copy(
                        sourceAmount = calcCommission,
                        targetAmount = AmountCurrency(amount, exchangeRate.toCurrency),
                        feeDetails = TransferViewModel.buildFeeInfo(calcCommission.amount,
                            viewModel.stateLiveData.value?.defaultFee),
                        difference = BigDecimal.ZERO
                    ))
                }
            }
        }
    }
}
