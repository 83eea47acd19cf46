/*
 * Sets up the transfer screen from its launch arguments. It stores the launch transfer data, swaps
 * analytics with the saved state handle, rebuilds the amount model, emits transfer details, starts
 * an amount conversion and logs one analytics event. Each step reads view model fields that
 * earlier steps have set, so their order matters.
 */
package app.account.ui

import app.analytics.event2.AnalyticsEvent
import app.currency2.Currency
import app.model12.AmountCurrency
import app.transfer.state.TransferDetails
import analytics9.TargetAnalyticData
import app.transfer4.TransferAnalyticsData
import payments.transfer.events.TransferLaunch
import java.math.BigDecimal

class RestoreAnalyticsAction(
    private val viewModel: FennoDexViewModel,
    private val args: TransferLaunch
) {
    suspend operator fun invoke() {
        val launchAnalytic = args.bankSelection
        val clickAnalytic = args.transferSettings

        viewModel.launchTransferData = args.launchTransferData

        // Saved analytics take precedence over the launch arguments
        with(viewModel.savedStateHandle) {
            val savedTransfer =
                get<TransferAnalyticsData>("kz.garroro.mobile.TRANSFERS_ANALYTIC")

            // With no saved value, the launch argument's bank selection is used.
            val oldTransfer = (savedTransfer ?: launchAnalytic)

            set("kz.garroro.mobile.TRANSFERS_ANALYTIC", viewModel.analytics)

            viewModel.analytics = oldTransfer

            // A saved target analytic is written back unchanged. Only when none is saved does the
            // click analytic from the arguments take its place.
            val oldTarget =
                get<TargetAnalyticData>("kz.garroro.mobile.TARGET_ANALYTIC")

            set("kz.garroro.mobile.TARGET_ANALYTIC", (oldTarget ?: clickAnalytic))
        }

        // The amount model is rebuilt only after the launch data and analytics have been assigned
        // above.
        viewModel.amountModelState = viewModel.buildAmountModel(

        )

        viewModel.uiStateData.emit(
            TransferDetails(
                args.launchTransferData,
                viewModel.amountModelState
            )
        )

        // With no amount the conversion uses zero, and with no source account it uses KZT.
        viewModel.convertAmount(
            AmountCurrency(
                viewModel.amountModelState?.sourceAmountCurrency?.amount ?: BigDecimal.ZERO,
                viewModel.getSourceAccount()?.currency ?: Currency.KZT
            )
        )

        // The event is built from the launch arguments, not the restored saved values. Missing
        // click settings become an empty map.
        viewModel.getAccountsUseCase.logger.trackEvent(
            AnalyticsEvent(
                launchAnalytic?.transferCategory,
                launchAnalytic?.transferType,
                launchAnalytic?.cardDetailsPrefilled,
                clickAnalytic?.toMap() ?: emptyMap(),
                launchAnalytic?.launchAnalyticsData
            )
        )
    }
}
