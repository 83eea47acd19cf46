/*
 * Handles input events from the TransferProcessDialog, each opcode casting the single argument to
 * the type it expects, so a wrong type fails the cast. The events update the dialog's
 * transferState, track which target kind has focus, run source or target validation and show
 * errors, redraw the amount-limit labels, and apply a client-check result. All paths return Unit.
 */
package transfers.checkout.handlers

import transfers.ui.AccountChangedLogger
import app.transfer.model3.DomesticCard2 as CardTarget
import app.transfer.model3.GoldByCard as GoldCardTarget
import app.transfer.model3.GoldByPhone as PhoneTarget
import kz.garroro.mobile.modules.qr.navigation.QrTarget
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import android.view.View
import app.backdrop3.ParcelableBackdropLogger
import analytics9.TargetAnalyticData
import app.blocks3.AnalyticsEvent
import analytics6.FennoDexEvent
import transfer.TransferCardData as ClientCheckResult
import app.loaded.LoadedState as ClientData
import app.loaded.ClientDataEmpty
import app.currency2.Currency
import app.currency2.formatCurrency
import app.di4.ComponentHolder
import app.analytics.dialog.DialogAnalyticsEvent
import app.kid.AlertDialogBuilder
import app.backdrop.AlertDialogFactory
import mappers.toBackDropData
import logging.Loggers as FragmentEvents
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.model16.FocusTarget
import app.list.ValuePair
import java.math.BigDecimal

class CheckoutInputHandler(@JvmField val fragment: TransferProcessDialog, @JvmField val opcode: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val dialog = fragment
        when (opcode) {
            // Runs only on the first edit: a clean state is reset once, then marked dirty and
            // unvalidated. A null state or one already dirty does nothing.
            // Chosen: dirty and validated are ActiveCard's scanning and scanned flags (a card scan
            // result sets them to false and true), the reset the dialog's caller-less manual-input log.
            0 -> if (dialog.transferState?.scanning == false) {
                dialog.logCardScanInput()
                dialog.transferState?.scanning = true
                dialog.transferState?.scanned = false
            }

            // Performs the same first-edit steps as opcode 0.
            1 -> if (dialog.transferState?.scanning == false) {
                dialog.logCardScanInput()
                dialog.transferState?.scanning = true
                dialog.transferState?.scanned = false
            }

            2 -> {
                // The source is set with a false flag, and any source error shown in the widget is
                // cleared.
                dialog.transferState?.setSourceAccount(input as SourceAccount, false)
                dialog.binding?.vectorWidget?.hideSourceError()
            }

            3 -> {
                val target = input as TargetAccount
                // Maps the target to a focus kind, where card and gold card both mean BY_CARD.
                // Unknown types give null, which leaves the focus states unchanged but still logs
                // and applies the target.
                val targetAccount = when (target) {
                    is CardTarget -> FocusTarget.BY_CARD
                    is GoldCardTarget -> FocusTarget.BY_CARD
                    is PhoneTarget -> FocusTarget.BY_PHONE
                    is QrTarget -> FocusTarget.BY_QR
                    else -> null
                }

                if (targetAccount != dialog.targetAccountState && targetAccount != null) {
                    // sourceAccountState holds the previous focus. Example: with target BY_CARD
                    // and a new PhoneTarget, the event is logged unless the previous focus was
                    // BY_PHONE, and the states become BY_CARD then BY_PHONE. Switching back to a
                    // card does not log the event, because the previous focus is already BY_CARD.
                    if (dialog.sourceAccountState != targetAccount) {
                        dialog.flow?.logger?.onResult(
                            FennoDexEvent(
                                dialog.flow?.getTransferAnalyticsData(),
                                targetAccount.analyticsName,
                                dialog.flow?.transferViewType
                            )
                        )
                    }

                    dialog.sourceAccountState = dialog.targetAccountState
                    dialog.targetAccountState = targetAccount
                }

                // Logged for every target, even when the focus kind did not change.
                FragmentEvents.of(dialog).log(AccountChangedLogger(target, 1))

                // QR targets are not applied here, and their target error stays visible.
                if (targetAccount != FocusTarget.BY_QR) {
                    dialog.applyTargetAccount(target, false)
                    dialog.binding?.vectorWidget?.hideTargetError()
                }
            }

            4 -> {
                val fieldKey = input as String?
                val (error, _) = dialog.validateSource(dialog.getSourceAccount()) ?: return Unit
                // A null key shows any source error. Otherwise the error is shown only if its
                // parameters include the edited field's key.
                if (fieldKey == null || error.parameters.containsKey(fieldKey)) {
                    dialog.showError(error)
                }
            }

            5 -> {
                val data = input as ValuePair<*, BigDecimal>

                // The input is cleared and both labels are hidden first, so every amount change
                // starts from a hidden-label view.
                dialog.binding?.amountInput?.clear()
                dialog.binding?.titleView?.visibility = View.GONE
                dialog.binding?.subtitleView?.visibility = View.GONE

                // Chosen: ActiveCard's names of the older TransferController's fireAmountChanged/showDebtAmount/debtAmount, which VectorSelectFragment's amount handler reads in this same shape.
                dialog.transferState?.recalculateForAmount(data.second)
                if (dialog.transferState?.hasMatchingCard() == true) {
                    // A null commission returns early and leaves both labels hidden.
                    val limit = dialog.transferState?.getCommission() ?: return Unit
                    // The comparison is strict. With a limit of 500000, an amount of 600000 shows
                    // the subtitle and error background, while exactly 500000 shows the title. The
                    // currency falls back to KZT when the target has none.
                    val isOverLimit = data.second > limit
                    if (isOverLimit) {
                        dialog.binding?.amountInput?.setBackground(R.drawable.kz_amount_input_img_bg_error)
                        dialog.binding?.subtitleView?.visibility = View.VISIBLE
                        dialog.binding?.subtitleView?.text = dialog.getString(
                            R.string.transferLimitIsGold,
                            formatCurrency(limit, dialog.getTargetAccount()?.currency ?: Currency.KZT, false)
                        )
                    } else {
                        dialog.binding?.titleView?.visibility = View.VISIBLE
                        dialog.binding?.titleView?.text = dialog.getString(
                            R.string.transferLimitIsGold,
                            formatCurrency(limit, dialog.getTargetAccount()?.currency ?: Currency.KZT, false)
                        )
                    }
                }
            }

            6 -> {
                val fieldKey = input as String?
                val accountToValidate =
                    dialog.binding?.vectorWidget?.targetAccount ?: dialog.getTargetAccount()
                val (error, _) = dialog.validateTarget(accountToValidate) ?: return Unit
                if (fieldKey == null || error.parameters.containsKey(fieldKey)) {
                    dialog.showError(error)
                }
            }

            7 -> dialog.transferState?.setCurrencyCode(input as String?)
            // Opcodes 8 to 10 cast to non-null types, so a null input fails the cast. Only the
            // currency code may be null.
            8 -> dialog.transferState?.setNote(input as String)
            9 -> dialog.transferState?.setSourceAmount(input as BigDecimal)
            10 -> dialog.transferState?.setTargetAmount(input as BigDecimal)
            else -> when (val r = input as Result<ClientCheckResult>) {
                is Success -> {
                    val data = r.data
                    // A successful check fills the widget with the client's name, card name and
                    // icon.
                    dialog.binding?.vectorWidget?.clientData = ClientData(data.fio, data.cardName, data.iconUrl)

                    data.bottomSheetData?.let {
                        val backdrop = AlertDialogFactory.create(
                            analyticUiEvent = AnalyticsEvent(it.toBackDropData()),
                            dialogAnalyticsGetter = DialogAnalyticsEvent(
                                logger = ParcelableBackdropLogger(
                                    tracker = ComponentHolder.get().analyticsWrapper,
                                    awsAnalytics = ComponentHolder.get().awsManager,
                                    launchInfo = dialog.flow?.targetAnalyticData ?: TargetAnalyticData()
                                ),
                                dialogName = "transfers_checkout"
                            )
                        )
                        // Opcode 4 of the starter shows the backdrop under the "ValidateGoldCard"
                        // tag. Nothing is shown when the flow or its manager is null.
                        dialog.flow?.flowManager?.executeTransaction(CheckoutFlowStarter(backdrop, 4)::invoke)
                    }

                    data.validateInfo?.let {
                        // This alert is independent of the backdrop, so a single result can open
                        // both.
                        val builder = AlertDialogBuilder(title = it.title, message = it.description)
                        builder.setActions(
                            dialog.getString(R.string.AddToCard_addCard_title),
                            it.actions,
                            dialog.baseActivity?.actor
                        )
                        builder.show(dialog.baseActivity)
                    }
                }

                is Failure -> {
                    // On failure the widget's client data is reset to empty before the error is
                    // shown.
                    dialog.binding?.vectorWidget?.clientData = ClientDataEmpty
                    dialog.showError(r.error)
                }
            }
        }

        return Unit
    }
}
