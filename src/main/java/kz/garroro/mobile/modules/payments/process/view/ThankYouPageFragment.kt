/*
 * Shows the screen after a payment: the formatted amount, a title and hint, optional barcode and
 * navigation buttons, and a campaign widget filled by a manager. Arguments arrive as a parcelable
 * ThankYouPageArgs that is read lazily. onCreateView binds them into the layout, sets how long
 * before the barcode may be shown, subscribes to the barcode server event and may ask for an app
 * review. The campaign manager lives from onStart to onStop, and the server subscription from
 * onCreateView to onDestroyView. Button clicks go through PageAct to the payment flow.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.appreview.AppReviewManager
import kz.garroro.mobile.common.appreview.analytics.AppReviewEvent
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidgetDelegateImpl
import kz.garroro.mobile.databinding.PaymentsThankYouPageFragmentBinding
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentMatrixCodeClickEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.ThankYouPageEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.MatrixCodeLogger
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsStartedFrom
import kz.garroro.mobile.modules.payments.common.model.MatrixType
import kz.garroro.mobile.modules.payments.common.model.PaymentMatrixData
import kz.garroro.mobile.modules.payments.common.view.PaymentBarcodeDialog
import kz.garroro.mobile.modules.payments.pcm.PcmPaymentModuleManager
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.model.NavigationAction
import kz.garroro.mobile.modules.payments.process.model.PaymentBarcodeParameter
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.formatAmount

class ThankYouPageFragment : BaseFragment() {

    /**
     * The flow is nullable, so every navigation call below uses a safe call and does nothing when
     * no flow is attached.
     */
    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    /**
     * First read in onCreateView, so arguments must already be attached, as create does through
     * withArgs.
     */
    private val thankYouArgs: ThankYouPageArgs by lazy {
        getArgs<ThankYouPageArgs>()
    }

    private lateinit var pcmWidget: PcmWidget
    private var pcmManager: PcmPaymentModuleManager? = null
    /**
     * Passed unchanged to each new manager built in onStart.
     */
    private val pcmCampaignItems = listOf(
        PcmCampaignItem("141001", PcmCampaignType.PROMO, "paymentConfigs"),
        PcmCampaignItem("141005", PcmCampaignType.PRODUCTS, "paymentConfigs")
    )

    private var matrixCode: PaymentMatrixData? = null
    /**
     * Assigned only in subscribeToMatrixEvent, so the unsubscribe in onDestroyView depends on
     * onCreateView having run first.
     */
    private lateinit var matrixPaymentObserver: ServerEventObserver<PaymentMatrixData>

    // Earliest uptime at which the barcode dialog may request the code; reset when the server pushes it
    private var startMillis: Long = 0

    override var title: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        baseActivity?.clearFlagSecure()

        // Example: with requestDelaySeconds 5 at uptime 10_000 ms, startMillis becomes 15_000.
        // With no barcode, the delay is 0 and startMillis is the current uptime. Uptime is used so
        // that wall-clock changes do not shift the wait.
        startMillis =
            SystemClock.uptimeMillis() + TimeUnit.SECONDS.toMillis((thankYouArgs.barcode?.requestDelaySeconds ?: 0).toLong())

        val binding = PaymentsThankYouPageFragmentBinding.inflate(inflater, container, false)
        val amount = thankYouArgs.sum.formatAmount(thankYouArgs.currency, true)
        val title = thankYouArgs.barcode?.title ?: getString(R.string.payments_history)
        // The hint depends only on whether a barcode parameter was passed, not on whether the
        // server has sent a code yet.
        val description = if (thankYouArgs.barcode != null) {
            getString(R.string.payment_thank_you_page_barcode_description)
        } else {
            getString(R.string.payment_status_hint)
        }
        val barcodeType = thankYouArgs.barcode?.type
        // Binds the display data and the PageAct click handler into the layout by their binding
        // variable ids.
        binding.setVariable(2, ThankYouPageObj(amount, title, description, barcodeType))
        binding.setVariable(1, PageAct())
        setNavigateAction(binding)

        pcmWidget = binding.pcmWidgetLayout
        // Campaign data is delivered on this fragment's actor and tagged with the
        // payment-completed placement.
        pcmWidget.delegate = PcmWidgetDelegateImpl(actor, PcmAnalyticPlacement.PAYMENT_COMPLETED)

        // The local val title shadows the property, hence this.title. Without a service name, the
        // property stays null.
        thankYouArgs.serviceName?.let { this.title = it }

        subscribeToMatrixEvent()
        checkAppReview()
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // A fresh manager is built on every start. Its data callback runs on actor and writes into
        // pcmWidget, which is always assigned in onCreateView before onStart. refresh then
        // triggers the first load.
        pcmManager = PcmPaymentModuleManager(pcmManagerWorkerThreadActor, pcmCampaignItems)?.apply {
            onViewDataChanged(actor) {
                pcmWidget.setData(it)
            }
            refresh()
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing and clearing the manager stops widget updates while the fragment is stopped,
        // and lets the next onStart build a new one.
        pcmManager?.dispose()
        pcmManager = null
    }

    override fun onDestroyView() {
        // Unsubscribing here also resets pingForced, which subscribeToMatrixEvent set.
        unSubscribeMatrixEvent()
        super.onDestroyView()
    }

    /**
     * Returning true consumes the back press, so the flow alone decides where the user goes.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onBackToPayments(PaymentsStartedFrom.PAYMENTS_TYP.alias)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1000 matches the one set in showBarcode. Only result 1001 from that dialog
        // sends the user back to payments; any other result leaves the page open.
        if (requestCode == 1000 && resultCode == 1001) {
            flow?.onBackToPayments(PaymentsStartedFrom.PAYMENTS_TYP.alias)
        }
    }

    /**
     * The review is requested only when the arguments carry review data and AppReviewManager
     * reports it as available.
     */
    private fun checkAppReview() {
        thankYouArgs.appReviewAlert?.let { appReviewData ->
            if (AppReviewManager.isAppReviewAvailable(appReviewData)) {
                AppReviewManager.requestReview(requireActivity(), appReviewData, AppReviewEvent.Process.PAYMENTS)
            }
        }
    }

    /**
     * There are two button layouts. With a navigation action, an extra labelled button logs an
     * analytics event and opens the action's url, and the back button is restyled as a blue link.
     * Without one, the extra button is hidden and the back button keeps the default style.
     */
    private fun setNavigateAction(binding: PaymentsThankYouPageFragmentBinding) {
        thankYouArgs.navigationAction?.let { navigationAction ->
            binding.navigateAction.apply {
                visibility = View.VISIBLE
                text = navigationAction.label
                setOnClickListener {
                    PaymentsLogger.log(ThankYouPageEvent(thankYouArgs.navigationAction?.label, thankYouArgs.analyticsData))
                    flow?.onNavigateAction(navigationAction.url)
                }
            }

            binding.backToPayments.apply {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.round_rect_shape_of_button_blue
                )
                setTextColor(Res.color(R.color.textColorLink))
                text = Res.string(R.string.payment_go_to_payments)
            }
        } ?: run {
            binding.navigateAction.visibility = View.GONE
            binding.backToPayments.apply {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.ripple_default_button
                )
                setTextColor(Res.color(R.color.textColorPrimaryInverse))
                text = Res.string(R.string.payment_back_to_payments)
            }
        }
    }

    /**
     * When the server pushes the code, startMillis is set to 0. The delay in showBarcode, max(0 -
     * uptime, 0), then becomes 0, so the dialog opens at once. Errors are ignored.
     */
    private fun subscribeToMatrixEvent() {
        matrixPaymentObserver = object : ServerEventObserver<PaymentMatrixData>(actor) {
            override fun onServerEvent(data: PaymentMatrixData) {
                matrixCode = data
                startMillis = 0
            }

            override fun onError(error: AsyncError) {}
        }
        // Forced pinging stays on for as long as the subscription lasts, and is switched off in
        // unSubscribeMatrixEvent.
        server.pingForced = true
        server.subscribe("EVT_PAY_BARCODE", matrixPaymentObserver, PaymentMatrixData.READER)
    }

    private fun unSubscribeMatrixEvent() {
        server.pingForced = false
        server.unsubscribe("EVT_PAY_BARCODE", matrixPaymentObserver)
    }

    /**
     * Click handlers invoked from the layout through the bound PageAct.
     */
    interface ThankYouPageAct {
        fun goToHistory()
        fun backToPayments()
        fun showBarcode()
    }

    /**
     * barcodeType is null when no barcode parameter was passed.
     */
    class ThankYouPageObj(val amount: String, val title: String, val description: String, val barcodeType: MatrixType?)

    /**
     * An inner class, so it can reach flow, thankYouArgs and startMillis.
     */
    inner class PageAct : ThankYouPageAct {
        override fun goToHistory() {
            flow?.onWillGoToHistory()
        }

        override fun backToPayments() {
            flow?.onBackToPayments(PaymentsStartedFrom.PAYMENTS_TYP.alias)
        }

        override fun showBarcode() {
            // When checkNotNull yields null, nothing is logged or shown. paymentIds.firstOrNull()
            // is null for an empty list.
            val (barcode, id) = checkNotNull(thankYouArgs.barcode, thankYouArgs.paymentIds.firstOrNull()) ?: return
            MatrixCodeLogger.log(PaymentMatrixCodeClickEvent(thankYouArgs.analyticsData))
            // Example of the delay argument: startMillis 15_000 at uptime 12_000 gives 3_000 ms,
            // and at uptime 16_000 it gives 0.
            val bcDialog = PaymentBarcodeDialog.create(
                barcode.serviceName,
                barcode.barcodeUrl,
                max(startMillis - SystemClock.uptimeMillis(), 0L),
                false,
                PaymentsStartedFrom.PAYMENTS_TYP.alias
            )
            // Request code 1000 routes the dialog's result to onActivityResult above.
            bcDialog.setTargetFragment(this@ThankYouPageFragment, 1000)
            // If flow is null, the dialog is created but never pushed.
            flow?.flowManager?.execute {
                push(bcDialog)
            }
        }
    }

    /**
     * writeToParcel and CREATOR must read and write the fields in exactly the same order and with
     * the same types, or every later field is misread.
     */
    class ThankYouPageArgs(
        val serviceId: String,
        val serviceName: String?,
        val sum: BigDecimal,
        val currency: Currency,
        val barcode: PaymentBarcodeParameter?,
        val paymentIds: List<String> = emptyList(),
        val navigationAction: NavigationAction?,
        val appReviewAlert: AppReviewData?,
        val analyticsData: Map<String, String>
    ) : KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(serviceId)
            dest.writeString(serviceName)
            // Written as a string so that the value and scale survive exactly. For example,
            // 1500.00 comes back with scale 2.
            dest.writeString(sum.toString())
            // Stored as an ordinal, so reordering the Currency enum would restore a different
            // currency. The reader rejects -1.
            dest.writeInt(currency.ordinal)
            dest.writeParcelable(barcode, flags)
            dest.writeStringList(paymentIds)
            dest.writeParcelable(navigationAction, flags)
            dest.writeParcelable(appReviewAlert, flags)
            // A size prefix followed by key and value pairs. The reader repeats exactly that many
            // pairs.
            dest.writeInt(analyticsData.size)
            analyticsData.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ThankYouPageArgs> = KParcelable.creator { source ->
                ThankYouPageArgs(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString(),
                    BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    Currency.values()[source.readInt().takeIf { it != -1 }
                        ?: throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")],
                    source.readParcelable<PaymentBarcodeParameter>(PaymentBarcodeParameter::class.java.classLoader),
                    mutableListOf<String>().also { source.readStringList(it) },
                    source.readParcelable<NavigationAction?>(NavigationAction::class.java.classLoader),
                    source.readParcelable<AppReviewData?>(AppReviewData::class.java.classLoader),
                    hashMapOf<String, String>().also {
                        // Any null key or value throws. The map is rebuilt as a HashMap, so the
                        // original entry order is not kept.
                        repeat(source.readInt()) { _ ->
                            it[source.readString() ?: throw IllegalStateException("Expected String, got null")] =
                                source.readString() ?: throw IllegalStateException("Expected String, got null")
                        }
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Attaches the arguments through withArgs, and the fragment reads them back through
         * getArgs on first use.
         */
        fun create(args: ThankYouPageArgs): BaseFragment = ThankYouPageFragment().withArgs(args)
    }
}
