/*
 * Runs a QR payment as a series of fragments pushed onto the flow manager's stack, each change
 * made inside a flowManager.execute transaction. start picks the first screen from the stored
 * payment type: a scan screen for GarroroQr, or a confirm screen for RemotePay. Screens report
 * back through the public on… callbacks, which choose the next screen: amount entry when the
 * scanned data has no amount, then confirmation, then a thank-you or cancelled page that clears
 * the stack first. The three fields are set by init or onRestoreState and written to the Bundle on
 * save; logger is rebuilt from startedFrom whenever the flow starts or is restored.
 */
package kz.garroro.mobile.modules.qr.flow

import android.os.Bundle
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.qr.QrModule
import kz.garroro.mobile.modules.qr.analytics.QrProcessAnalyticsLogger
import kz.garroro.mobile.modules.qr.analytics.model.PaymentType
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.flow.model.PayQrConfirmResult
import kz.garroro.mobile.modules.qr.flow.model.QrResult
import kz.garroro.mobile.modules.qr.model.QrPayConfirmedData
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.modules.qr.model.QrRemoteBillItem
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import kz.garroro.mobile.modules.qr.view.PayQrAmountFragment
import kz.garroro.mobile.modules.qr.view.PayQrCancelledFragment
import kz.garroro.mobile.modules.qr.view.PayQrConfirmFragment
import kz.garroro.mobile.modules.qr.view.QrBumpErrorFragment
import kz.garroro.mobile.modules.qr.view.QrRemoteBillDialog
import kz.garroro.mobile.modules.qr.view.QrUpdateAppFragment
import kz.garroro.mobile.modules.qr.view.ScanQrFragment
import kz.garroro.mobile.modules.qr.view.ThankYouPageFragment
import kz.garroro.mobile.utils.UrlWrap

class QrFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
    Flow(tag, flowManager, baseActivity) {

    /**
     * Passed to every QrProcessAnalyticsLogger this flow creates.
     */
    var startedFrom: String? = null
        private set

    var qrAnalyticsData: QrAnalyticsData? = null
        private set

    var paymentType: QrPaymentType? = null
        private set

    var logger: QrProcessAnalyticsLogger? = null
        private set

    fun init(
        startedFrom: String?,
        qrAnalyticsData: QrAnalyticsData?,
        paymentType: QrPaymentType?
    ) {
        // A null argument keeps the current value, so calling init again with nulls does not erase
        // values set earlier.
        if (startedFrom != null) {
            this.startedFrom = startedFrom
        }
        if (qrAnalyticsData != null) {
            this.qrAnalyticsData = qrAnalyticsData
        }
        if (paymentType != null) {
            this.paymentType = paymentType
        }
    }

    override val module: QrModule = QrModule

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    override val useLocalized: Boolean
        get() = true

    override fun start() {
        // Binding to a local val allows the smart cast that reads confirmData; while no payment
        // type is set, start shows nothing.
        when (val paymentType = paymentType) {
            is QrPaymentType.GarroroQr -> start(startedFrom, qrAnalyticsData)
            is QrPaymentType.RemotePay -> showRemoteConfirmPage(startedFrom, qrAnalyticsData, paymentType.confirmData)
            null -> {}
        }
    }

    /**
     * Returns true only when the top fragment is the thank-you page, after hiding back navigation
     * and setting the title up again; any other top fragment returns false.
     */
    override fun onBackStackChanged(): Boolean {
        val lastFragment = flowManager.last()
        if (lastFragment is ThankYouPageFragment) {
            val activity = baseActivity.actor.asActivity()
            activity?.hideBackNavigation()
            baseActivity.setupTitle()
            return true
        }
        return false
    }

    /**
     * Pushes the bill dialog over whatever screen is currently on top.
     */
    fun startQrBillDialog(item: QrRemoteBillItem) {
        flowManager.execute {
            val dialog = QrRemoteBillDialog.create(item)
            push(dialog)
        }
    }

    /**
     * logger is not saved; onRestoreState builds a new one from the restored startedFrom.
     */
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putString(ARG_STARTED_FROM, startedFrom)
        state.putParcelable(ARG_ANALYTICS_DATA, qrAnalyticsData)
        state.putParcelable(ARG_PAYMENT_TYPE, paymentType)
    }

    override fun onRestoreState(state: Bundle) {
        // Unlike init, restore overwrites all three fields, including with null when a key is
        // absent.
        startedFrom = state.getString(ARG_STARTED_FROM)
        qrAnalyticsData = state.getParcelable(ARG_ANALYTICS_DATA)
        paymentType = state.getParcelable(ARG_PAYMENT_TYPE)
        logger = QrProcessAnalyticsLogger(startedFrom)
    }

    /**
     * The logger is created in the same transaction that pushes the scan screen.
     */
    private fun start(startedFrom: String?, analyticsData: QrAnalyticsData?) {
        flowManager.execute {
            logger = QrProcessAnalyticsLogger(startedFrom)
            val fragment = ScanQrFragment.create(analyticsData)
            push(fragment)
        }
    }

    /**
     * replace swaps out the top screen instead of stacking a new one; QrResult kinds other than
     * these two change nothing.
     */
    fun onQrErrorResult(result: QrResult) {
        flowManager.execute {
            if (result is QrResult.ActionUnavailable) {
                val fragment = QrBumpErrorFragment.create(result.errorMsg)
                replace(fragment)
            } else if (result is QrResult.UpdateRequired) {
                replace(QrUpdateAppFragment())
            }
        }
    }

    fun onScanQrResult(
        data: QrScanTypeExt.ConfirmData,
        offers: String?,
        analyticsData: QrAnalyticsData?
    ) {
        flowManager.execute {
            val amount = data.payAmount
            // A missing amount marks a static QR: the amount page is pushed, and
            // onPayAmountEntered later pushes confirmation with shouldCancelPayment false. A
            // present amount marks a dynamic QR and goes straight to confirmation with
            // shouldCancelPayment true. The analytics copy only changes paymentType, and null
            // analytics data stays null.
            if (amount == null) {
                val analytics = analyticsData?.copy(paymentType = PaymentType.STATIC.alias)
                showPayAmountPage(this, data, offers, analytics)
            } else {
                val analytics = analyticsData?.copy(paymentType = PaymentType.DYNAMIC.alias)
                showConfirmPage(this, data, offers, analytics, shouldCancelPayment = true)
            }
        }
    }

    fun onPayQrConfirmResult(result: PayQrConfirmResult) {
        flowManager.execute {
            // Confirmed and Cancelled clear the stack and show a result page; OfferSelected opens
            // the offer URL; BackToPay pops only the top screen; BackPressed hands back handling
            // to the activity.
            if (result is PayQrConfirmResult.Confirmed) {
                showStatusPage(
                    this, result.confirmedData, result.payAmount, result.analyticsData
                )
            } else if (result is PayQrConfirmResult.Cancelled) {
                showCancelPage(this, result.analyticsData)
            } else if (result is PayQrConfirmResult.OfferSelected) {
                launchNavigationManager(result.url)
            } else if (result is PayQrConfirmResult.BackToPay) {
                popLast()
            } else if (result is PayQrConfirmResult.BackPressed) {
                baseActivity.goBack()
            }
        }
    }

    /**
     * Reached from the amount page, so the confirm screen is stacked above it and BackToPay can
     * pop back to it.
     */
    fun onPayAmountEntered(
        data: QrScanTypeExt.ConfirmData, offers: String?, analyticsData: QrAnalyticsData?
    ) {
        flowManager.execute {
            showConfirmPage(this, data, offers, analyticsData, shouldCancelPayment = false)
        }
    }

    fun showHowItWorks(url: String) {
        flowManager.execute { launchNavigationManager(url) }
    }

    /**
     * Starts the QR module again through the activity actor instead of popping this flow's stack.
     */
    fun backToPayQr() {
        flowManager.execute { QrModule.start(baseActivity.actor) }
    }

    /**
     * Leaves the QR screens by starting the main module through the activity actor.
     */
    fun goToMainPage() {
        flowManager.execute { MainModule.start(baseActivity.actor) }
    }

    private fun showRemoteConfirmPage(
        startedFrom: String?, analyticsData: QrAnalyticsData?, data: QrScanTypeExt.ConfirmData
    ) {
        flowManager.execute {
            logger = QrProcessAnalyticsLogger(startedFrom)
            // Shadows the parameter so the pushed screen gets analytics tagged as REMOTE.
            val analyticsData = analyticsData?.copy(paymentType = PaymentType.REMOTE.alias)
            val fragment = PayQrConfirmFragment.create(
                confirmData = data,
                analyticsData = analyticsData
            )
            push(fragment)
        }
    }

    private fun launchNavigationManager(url: String) {
        // The URL is wrapped before lookup; when forUrl finds no target, the safe call skips the
        // launch.
        val target = navigationUnit.manager.forUrl(UrlWrap.wrap(url))
        target?.launch(baseActivity.actor)
    }

    private fun showConfirmPage(
        transaction: FlowTransaction,
        data: QrScanTypeExt.ConfirmData,
        offers: String?,
        analyticsData: QrAnalyticsData?,
        shouldCancelPayment: Boolean
    ) {
        // shouldCancelPayment is true for a dynamic QR and false after manual amount entry.
        val fragment = PayQrConfirmFragment.create(
            confirmData = data,
            offers = offers,
            analyticsData = analyticsData,
            shouldCancelPayment = shouldCancelPayment
        )
        transaction.push(fragment)
    }

    private fun showPayAmountPage(
        transaction: FlowTransaction,
        data: QrScanTypeExt.ConfirmData,
        offers: String?,
        analyticsData: QrAnalyticsData?
    ) {
        val fragment = PayQrAmountFragment.create(data, offers, analyticsData)
        transaction.push(fragment)
    }

    private fun showStatusPage(
        transaction: FlowTransaction,
        confirmedData: QrPayConfirmedData?,
        payAmount: BigDecimal,
        analyticsData: QrAnalyticsData?
    ) {
        // Clearing the stack before the push leaves the thank-you page as the only screen, which
        // is the case onBackStackChanged looks for.
        transaction.popAll(false)
        val fragment = ThankYouPageFragment.create(confirmedData, payAmount, analyticsData)
        transaction.push(fragment)
    }

    private fun showCancelPage(transaction: FlowTransaction, analyticsData: QrAnalyticsData?) {
        // Same clearing as the status page, so the cancelled page is the only screen afterwards.
        transaction.popAll(false)
        val fragment = PayQrCancelledFragment.create(analyticsData)
        transaction.push(fragment)
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_garroro_qr

    companion object {
        private const val ARG_STARTED_FROM = "kz.garroro.mobile.QrFlow#startedFrom"
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.QrActivity#analyticsData"
        private const val ARG_PAYMENT_TYPE = "kz.garroro.mobile.QrActivity#paymentType"
    }
}
