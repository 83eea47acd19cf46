/*
 * Turns one click or lifecycle trigger on a TransferProcessDialog into an action, chosen by the
 * opcode fixed when the handler is built. The actions are: creating the view-model factory,
 * closing the checkout, asking for a card scan with analytics, opening a contact picker, opening
 * the source or target account picker, pressing submit, scrolling after a delay, and re-applying a
 * gold card target. Every step reads and writes through the dialog held in `fragment`. Most
 * opcodes return Unit, but 0 returns the factory and 6 returns the click result.
 */
package transfers.checkout.handlers

import transfers.ui.AccountKind
import app.transfer.model3.DomesticCard
import app.transfer.model3.GoldByCard as GoldCardTarget
import analytics9.Params
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import analytics9.AnalyticsEventImpl
import app.transfers.analytics.TransferAnalyticsEvent
import cardscan.NfcHelper
import checkoutstate.CheckoutState
import app.di4.ComponentHolder
import app.kid.AlertDialogBuilder
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.transfers.process.steps.TransferProcessViewModel
import app.upload2.StartedUploadTask
import app.transfer.ui.CardScanRequest
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import app.util.date.toSnakeCase

class CheckoutClickHandler(@JvmField val fragment: TransferProcessDialog, @JvmField val opcode: Int) : () -> Any? {
    override fun invoke(): Any? {
        val args = fragment
        return when (opcode) {
            // Gives back the factory itself rather than Unit, so a caller can use this opcode as a
            // lazy view-model provider.
            0 -> TransferProcessViewModel.Factory(args)
            1 -> {
                // The state is set to CLOSED before the flow is cancelled, so anything reacting to
                // the cancel already sees the checkout as closed.
                args.setCheckoutState(CheckoutState.CLOSED)
                args.cancelFlow()
                Unit
            }
            2 -> {
                // Picks the scan flag by transfer type: "garroro-client" uses the gold-to-gold
                // flag, and "card-to-card" uses the domestic-card flag only when the source is a
                // DomesticCard. Any other type, including a null state, is treated as enabled. The
                // flags are nullable, so a missing flow passes null on.
                val scanEnabled: Boolean? = when (args.transferState?.transferType()) {
                    "garroro-client" -> args.flow?.transfersGoldToGoldCardScanEnabled
                    "card-to-card" -> if (args.getSourceAccount() is DomesticCard) {
                        args.flow?.transfersDomesticCardToGoldCardScanEnabled
                    } else {
                        args.flow?.transfersGoldToCardScanEnabled
                    }
                    else -> true
                }

                // The click event is logged before the scan request is started, and nothing is
                // logged when the flow or its logger is null.
                args.flow?.logger?.onResult(
                    AnalyticsEventImpl(
                        "card_scan_click",
                        product = "TransfersCheckout".toSnakeCase(),
                        innerSource = args.flow?.targetAnalyticData?.innerSource?.toSnakeCase(),
                        startedFrom = args.flow?.targetAnalyticData?.startedFrom?.toSnakeCase(),
                        transferCategory = args.transferState?.transferType()?.toSnakeCase(),
                        transferType = args.resolveTransferType(),
                        analyticsParameters = Params()
                    )
                )

                // The NFC check runs at click time and is sent as the string "true" or "false"
                // next to the checkout step and transfer category.
                args.runPlatformRequest(
                    CardScanRequest(
                        args.actor,
                        Params(
                            "process" to "TransfersCheckout",
                            "checkoutStep" to "SelectAccount",
                            "transferType" to args.resolveTransferType(),
                            "isNfcAvailable" to NfcHelper.isNfcAvailable(ComponentHolder.get().appContext as GarroroKzApp).toString(),
                            "transferCategory" to args.transferState?.transferType()
                        ),
                        scanEnabled,
                        1
                    )
                )
                Unit
            }

            3 -> {
                // Builds a new logger from the app-wide components rather than using the flow's
                // logger, carrying only the inner source of the flow's analytic data.
                val logger = StartedUploadTask(
                    ComponentHolder.get().analyticsWrapper,
                    ComponentHolder.get().awsManager as AwsAnalytics,
                    TargetAnalyticData(innerSource = args.flow?.targetAnalyticData?.innerSource)
                )
                logger.onResult(
                    TransferAnalyticsEvent(
                        args.flow?.getTransferAnalyticsData()?.transferCategory,
                        args.flow?.getTransferAnalyticsData()?.cardDetailsPrefilled,
                        2
                    )
                )
                val actor = args.actor
                val context = args.requireContext()
                val request = ContactPickHandler(
                    actor,
                    context.getString(R.string.kz_bank_account_new_alert_title),
                    context.getString(R.string.kz_forward),
                    FlowStep.TRANSFERS
                )
                // The request is tagged with the picker class's fully qualified name before it is
                // run.
                request.tag = ContactPickHandler::class.qualifiedName
                args.runPlatformRequest(request)
                Unit
            }

            4 -> {
                val accounts = args.transferState?.data?.sourceAccountsList
                // The picker opens only for a non-null list with at least one account. Inside this
                // branch the elvis fallback is never taken and only satisfies the nullable type. A
                // null or empty list shows the no-active-cards alert instead.
                if (accounts.isNullOrEmpty().not()) {
                    args.showAccountPicker(
                        list = accounts ?: emptyList(),
                        accountType = AccountKind.SOURCE
                    )
                } else {
                    AlertDialogBuilder(R.string.noActiveCards)
                        .show(args.actor.getContextOrNull())
                }
                Unit
            }

            5 -> {
                val accounts = args.transferState?.data?.targetAccountsList
                // Same rule as the source picker, applied to the target accounts list and the
                // TARGET picker.
                if (accounts.isNullOrEmpty().not()) {
                    args.showAccountPicker(
                        list = accounts ?: emptyList(),
                        accountType = AccountKind.TARGET
                    )
                } else {
                    AlertDialogBuilder(R.string.noActiveCards)
                        .show(args.actor.getContextOrNull())
                }
                Unit
            }

            // Returns the Boolean from performClick, or false when the binding or button is
            // missing.
            6 -> args.binding?.submitButton?.performClick() ?: false
            7 -> {
                // Nothing is posted when the binding or scroll view is null. Otherwise the task
                // runs 450 ms later on the view's queue.
                args.binding?.scrollView?.postDelayed(ScrollToTopTask(args, 0), 450L)
                Unit
            }
            else -> {
                (args.transferState?.data?.targetAccount as? GoldCardTarget)?.let {
                    // Any opcode not listed lands here. Only a GoldCardTarget is re-applied,
                    // rebuilt from its own account and with notifyChange true so listeners hear of
                    // it. Other target types are left untouched.
                    args.applyTargetAccount(
                        targetAccount = GoldCardTarget(it.account),
                        notifyChange = true
                    )
                }
                Unit
            }
        }
    }
}
