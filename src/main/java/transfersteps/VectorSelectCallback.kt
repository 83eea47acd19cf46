package transfersteps

import actions.model.Failure
import actions.model.Result
import actions.model.Success
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.analytics.dialog.DialogAnalyticsEvent
import app.backdrop.AlertDialogFactory
import app.backdrop3.ParcelableBackdropLogger
import app.blocks3.AnalyticsEvent as BackdropState
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.di4.ComponentHolder
import app.kid.AlertDialogBuilder
import app.loaded.ClientDataEmpty
import app.loaded.LoadedState
import app.masking.ViewUtils
import app.model16.FocusTarget
import app.keys2.ParcelHelpers
import app.transfer.model3.DomesticCard2
import app.transfer.model3.GoldByCard
import app.transfer.model3.GoldByPhone
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import analytics6.FennoDexEvent
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.qr.navigation.QrTarget
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment
import mappers.toBackDropData
import transfer.TransferCardData
import transfers.ui.AccountChangedLogger

/**
 * The vector select screen's input callbacks, one class for the widget, amount, message and
 * currency callbacks it sets and the client lookup result it subscribes to; [kind] picks the
 * body, as the checkout dialog's twin (transfers.checkout.handlers.CheckoutInputHandler) does on
 * its own kinds: 0 the amount, 1 the card number, 2 the CVV, 3 the source, 4 the source's data,
 * 5 the target, 6 and 7 the source's and target's field checks, 8 the message, 9 the client
 * lookup's result, 10 the currency, 11 and 12 the source and target amounts.
 */
class VectorSelectCallback(
    @JvmField val fragment: VectorSelectFragment,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            // As the older screen's amount callback: the error and the debt line are cleared, the
            // form recalculated, then an amount above the debt is an error, else the debt is a hint
            // (one string, the debt line's of updateFeeView).
            0 -> {
                val amount = input as BigDecimal
                fragment.binding?.amountInput?.clear()
                fragment.binding?.titleText?.isGone = true
                fragment.binding?.subtitleText?.isGone = true
                fragment.transferState?.recalculateForAmount(amount)
                if (fragment.transferState?.hasMatchingCard() == true) {
                    val debt = fragment.transferState?.getCommission() ?: return
                    val text = fragment.getString(
                        2131953175,
                        CurrencyFormatter.formatCurrency(debt, fragment.getTargetAccount()?.currency ?: Currency.DEFAULT, false),
                    )
                    if (amount > debt) {
                        fragment.binding?.amountInput?.setError(null)
                        fragment.binding?.subtitleText?.isVisible = true
                        fragment.binding?.subtitleText?.text = text
                    } else {
                        fragment.binding?.titleText?.isVisible = true
                        fragment.binding?.titleText?.text = text
                    }
                }
            }

            // The twin's first edit of a card field: "dirty" and "validated" are the form's
            // scanning and scanned flags (which a card scan result sets to false and true), the
            // reset the manual-input log, the one caller-less member of both screens.
            1, 2 -> if (fragment.transferState?.scanning == false) {
                fragment.logCardScanManualInput()
                fragment.transferState?.scanning = true
                fragment.transferState?.scanned = false
            }

            3 -> {
                fragment.transferState?.chooseSourceAccount(input as SourceAccount?, false)
                fragment.binding?.vectorWidget?.hideSourceError()
            }

            // Chosen: an edit of the card source's own fields is stored like a changed source
            // (the older screen's one source callback, fireSourceAccountChanged with no push back),
            // its error left to the field checks (kind 6).
            4 -> fragment.transferState?.chooseSourceAccount(input as SourceAccount, false)

            5 -> {
                val target = input as TargetAccount
                val focus = when (target) {
                    is DomesticCard2 -> FocusTarget.BY_CARD
                    is GoldByCard -> FocusTarget.BY_CARD
                    is GoldByPhone -> FocusTarget.BY_PHONE
                    is QrTarget -> FocusTarget.BY_QR
                    else -> null
                }
                // The previous focus is kept in sourceSwitchState and the current one in
                // targetSwitchState; the change is logged only when it differs from both.
                if (focus != fragment.targetSwitchState && focus != null) {
                    if (fragment.sourceSwitchState != focus) {
                        fragment.flow?.logger?.log(
                            FennoDexEvent(fragment.flow?.transferAnalyticsData, focus.analyticsName, fragment.flow?.transferViewType),
                        )
                    }
                    fragment.sourceSwitchState = fragment.targetSwitchState
                    fragment.targetSwitchState = focus
                }
                ParcelHelpers.logger(fragment).log(AccountChangedLogger(target, 0))
                if (focus != FocusTarget.BY_QR) {
                    fragment.onTargetAccountChanged(target, false)
                    fragment.binding?.vectorWidget?.hideTargetError()
                }
            }

            6 -> {
                val fieldKey = input as String?
                val (error, _) = fragment.validateSourceAccount(fragment.getSourceAccount()) ?: return
                if (fieldKey == null || error.parameters.containsKey(fieldKey)) {
                    fragment.showError(error)
                }
            }

            7 -> {
                val fieldKey = input as String?
                val account = fragment.binding?.vectorWidget?.targetAccount ?: fragment.getTargetAccount()
                val (error, _) = fragment.validateTargetAccount(account) ?: return
                if (fieldKey == null || error.parameters.containsKey(fieldKey)) {
                    fragment.showError(error)
                }
            }

            8 -> fragment.transferState?.setNote(input as String?)

            9 -> when (val result = input as Result<TransferCardData>) {
                is Success -> {
                    val data = result.data
                    fragment.binding?.vectorWidget?.clientData = LoadedState(data.fio, data.cardName, data.iconUrl)
                    data.bottomSheetData?.let {
                        val backdrop = AlertDialogFactory.create(
                            analyticUiEvent = BackdropState(it.toBackDropData()),
                            dialogAnalyticsGetter = DialogAnalyticsEvent(
                                ParcelableBackdropLogger(
                                    ComponentHolder.get().analyticsWrapper as AnalyticsTracker,
                                    ComponentHolder.get().awsManager as AwsAnalytics,
                                    fragment.flow?.targetAnalyticData ?: TargetAnalyticData(),
                                ),
                                "transfers_checkout",
                            ),
                        )
                        // Chosen: shown as this screen shows its other backdrops (on its child fragment manager); the twin goes through the flow's ValidateGoldCard transaction.
                        ViewUtils.showDialog(backdrop, fragment.childFragmentManager)
                    }
                    data.validateInfo?.let {
                        val builder = AlertDialogBuilder(title = it.title, message = it.description)
                        builder.setActions(fragment.getString(R.string.AddToCard_addCard_title), it.actions, fragment.baseActivity?.actor)
                        builder.show(fragment.baseActivity)
                    }
                }

                is Failure -> {
                    // The client data is cleared before the error is shown.
                    fragment.binding?.vectorWidget?.clientData = ClientDataEmpty
                    fragment.showError(result.error)
                }
            }

            10 -> fragment.transferState?.setCurrencyCode(input as String?)
            11 -> fragment.transferState?.setSourceAmount(input as BigDecimal)
            12 -> fragment.transferState?.setTargetAmount(input as BigDecimal)
            else -> throw IllegalArgumentException("VectorSelectCallback kind $kind is told nowhere")
        }
    }
}
