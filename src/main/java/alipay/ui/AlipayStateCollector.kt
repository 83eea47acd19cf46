/*
 * Turns values from a state flow into UI changes on a ChatViewModel fragment, with the
 * constructor's kind choosing how each value is read. With kind 0 the value is a WalletState that
 * drives the loading view, the QR display, the thank-you route and the error view. With any other
 * kind it is an AmountState that refreshes the account row. PaymentFlowCollector passes kind 0
 * over the account view model's stateFlow, gated by the view lifecycle. Success and error states
 * dismiss whatever dialog the fragment's loadingDialog holds, such as the one ResetUiState
 * creates; when it is null the safe call does nothing.
 */
package alipay.ui

import android.view.View
import app.analytics.events.CheckoutAnalyticsEvent
import app.common.DispatchingCallback
import app.kid.AlertDialogBuilder
import app.marker.OPayDataFlow
import app.model4.OuterMode
import app.wallet.state.AmountState
import app.wallet.state.ErrorState
import app.wallet.state.LoadSuccessAccount
import app.wallet.state.LoadSuccessResult
import app.wallet.state.LoadingAmount
import app.wallet.state.LoadingState
import app.wallet.state.PaymentSuccess
import app.wallet.state.ResetUiState
import app.wallet.state.WalletState
import app.fetch.QrCodeSpec
import app.flow.async.BaseActivity
import app.ui.dialogs.LoadingDialog
import app.thankyou.model.HeaderUiModel
import app.thankyou.model.PayDetailUiModel
import app.thankyou.model.ReceiptActionDataUiModel
import app.thankyou.model.ThankYouPageDataUiModel
import miniapp.core.MiniAppRoute
import analytics9.TargetAnalyticData
import app.ui.dialog.ViewUtils
import app.errors.toErrorModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.coroutines.flow.FlowCollector

class AlipayStateCollector(private val fragment: ChatViewModel, private val kind: Int) :
    FlowCollector<Any?> {

    /**
     * The cast for the chosen kind throws ClassCastException when a value of the other state type
     * arrives, so each collector must be attached to the flow matching its kind.
     */
    override suspend fun emit(value: Any?) {
        when(kind) {
            0 -> {
                val state = value as WalletState
                // The when is a statement with no else, so a WalletState subtype not listed here
                // is ignored.
                when (state) {
                    is LoadingState -> {
                        // Loading keeps contentLayout visible with the progress bar and the
                        // loading title, hides the icon and hides the main content through
                        // setContentVisibility.
                        fragment.setContentVisibility(View.GONE)
                        fragment.binding?.contentLayout?.visibility = View.VISIBLE
                        fragment.binding?.progressBar?.visibility = View.VISIBLE
                        fragment.binding?.iconView?.visibility = View.GONE
                        fragment.binding?.titleView?.text =
                            fragment.getString(R.string.alipay_loading)
                        fragment.alipayFlow()?.logger?.onResult(
                            CheckoutAnalyticsEvent(
                                fragment.checkoutState().code,
                                12
                            )
                        )
                    }
    
                    is ResetUiState -> {
                        // The dialog is only constructed and stored here, not shown.
                        fragment.loadingDialog =
                            LoadingDialog(fragment.requireContext())
                    }
    
                    is LoadSuccessResult -> {
                        val result = state.result
                        fragment.loadingDialog?.dismiss()
                        fragment.setContentVisibility(View.VISIBLE)
                        // The same dp(190) pixel size is passed for width and height, so the QR
                        // bitmap is square.
                        val qrSize = ViewUtils.dp(190)
                        // The encode runs asynchronously and its result is handed to
                        // CheckoutInfoCallbacks kind 2 on the activity's actor; the cast throws if
                        // the activity is not a BaseActivity.
                        QrCodeSpec(
                            result.paymentCode,
                            BarcodeFormat.QR_CODE,
                            qrSize,
                            qrSize,
                            ErrorCorrectionLevel.H
                        ).awaitResult().subscribe(
                            (fragment.activity as BaseActivity).actor,
                            { CheckoutInfoCallbacks(fragment, 2)(it) }
                        )
                        // A second encode of the same paymentCode at 260 by 65 dp goes to
                        // Cancellable kind 3, which also receives the code itself.
                        QrCodeSpec.FACTORY.encode(result.paymentCode, ViewUtils.dp(260), ViewUtils.dp(65), ErrorCorrectionLevel.H)
                        .awaitResult().subscribe(
                            (fragment.activity as BaseActivity).actor,
                            { Cancellable(3, fragment, result.paymentCode)(it) }
                        )
                        // contentLayout is hidden as soon as both encodes are started, before
                        // either image has arrived.
                        fragment.binding?.contentLayout?.visibility = View.GONE
                    }
    
                    is PaymentSuccess -> {
                        val data = state.result
                        fragment.loadingDialog?.dismiss()
                        
                        // The third argument is passed positionally as null between the named
                        // button fields.
                        val ordersData = data.run {
                            ThankYouPageDataUiModel(
                                buttonTitle = button.title,
                                buttonUrl = button.url,
                                null,
                                displayAmount = amount.amount,
                                displayAmountDescription = amount.ratedAmount,
                                payDetails = payDetails.map {
                                    PayDetailUiModel(
                                        title = it.title,
                                        value = it.value
                                    )
                                },
                                receiptActionData = receiptActionData.run {
                                    ReceiptActionDataUiModel(
                                        title = title,
                                        subtitle = subtitle,
                                        url = url
                                    )
                                },
                                analyticsData = analyticsData,
                                headerData = header.run {
                                    HeaderUiModel(
                                        title = title,
                                        icon = icon
                                    )
                                },
                                payCompleteTitle = paymentStatus,
                                discount = displayAmountInfo,
                                footerLogo = footerLogo
                            )
                        }
                        // The thank-you model travels inside the OPayDataFlow route, and forResult
                        // asks the caller activity to receive a result.
                        MiniAppRoute.openRouteSimple(
                            defaults = 16,
                            item = OuterMode(),
                            caller = fragment.requireActivity(),
                            analyticData = TargetAnalyticData(),
                            route = OPayDataFlow(ordersData),
                            forResult = true,
                        )
                    }
                    is ErrorState -> {
                        val errorMessage = state.error
                        fragment.loadingDialog?.dismiss()
                        // The error view is the loading layout with the progress bar swapped for
                        // the icon and the title set to the payment error text.
                        fragment.binding?.progressBar?.visibility = View.GONE
                        fragment.setContentVisibility(View.GONE)
                        fragment.binding?.contentLayout?.visibility = View.VISIBLE
                        fragment.binding?.iconView?.visibility = View.VISIBLE
                        fragment.binding?.titleView?.text =
                         fragment.getString(R.string.payment_error_title)
                        fragment.alipayFlow()?.logger?.onResult(
                            CheckoutAnalyticsEvent(
                                fragment.checkoutState().code,
                                17
                            )
                        )
                        AlertDialogBuilder(errorMessage.toErrorModel())
                            .show(fragment.requireContext())
                            // The listener is registered on the parent fragment's parent manager
                            // under the view model's result key, or "successTransferAlipay" when
                            // that key is null; each ErrorState registers again, and
                            // FragmentManager replaces any listener already set for the same key.
                            fragment.requireParentFragment().parentFragmentManager.setFragmentResultListener(
                                fragment.accountViewModel().getResultKey()
                                        ?: "successTransferAlipay", fragment.viewLifecycleOwner, DispatchingCallback(fragment, 13)
                            )
                    }
                }
            }
            else -> {
                val state = (value as AmountState)
                when (state) {
                    is LoadSuccessAccount -> {
                        // The third argument is false here and true in LoadingAmount; that flag is
                        // the only difference between the two branches.
                        fragment.updateAccount(state.selectedAccount, state.isBalanceHidden, false)
                    }
                    is LoadingAmount -> {
                        fragment.updateAccount(state.selectedAccount, state.isBalanceHidden, true)
                    }
                    // AccountIdle: no account yet, nothing to show.
                    else -> {}
                }
            }
        }
    }
}
