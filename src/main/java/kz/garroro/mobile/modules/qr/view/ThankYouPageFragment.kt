/*
 * Shows the confirmation screen after a QR payment: the paid amount in KZT, a status line and
 * title chosen by payment type, the merchant and payment time when both are known, and a PCM
 * widget. The inputs travel as a parcelable Args set up by create and are restored from saved
 * state when the fragment is recreated. Analytics data is saved separately and logged as funnel
 * completion on each view creation. The PCM manager lives from onStart to onStop and pushes its
 * data into the widget, while both the back press and the page button lead to the flow's main
 * page.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidgetDelegateImpl
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.databinding.QrThankYouPageFragmentBinding
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelCompleteEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.QrPayConfirmedData
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.modules.qr.pcm.PcmQrThankYouPageManager
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.KParcelable
import java.math.BigDecimal

class ThankYouPageFragment : BaseFragment() {

    interface ThankYouPageAct {
        fun goToMainPage()
    }

    override val flow by Flow.FlowDelegate(QrFlow::class.java)

    /**
     * Assigned only in onCreateView, so reading it before the view exists throws for an
     * uninitialized lateinit.
     */
    override lateinit var title: String

    private var pcmManager: PcmQrThankYouPageManager? = null

    private lateinit var pcmWidget: PcmWidget

    private var args: Args? = null

    private lateinit var binding: QrThankYouPageFragmentBinding

    private var analyticsData: QrAnalyticsData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over getArgs(), so a recreated fragment keeps the Args it wrote in
        // onSaveInstanceState.
        args = if (savedInstanceState != null) savedInstanceState.getParcelable(ARG_ARGUMENTS) else getArgs()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baseActivity?.clearFlagSecure()
        // Saved analytics data comes first, then the one passed in Args; if both are missing, the
        // event below is logged with null.
        analyticsData = savedInstanceState?.getParcelable<QrAnalyticsData>(ARG_ANALYTICS_DATA)
            ?: args?.analyticsData

        // Runs on every onCreateView, so returning to this view or recreating it logs the
        // completion event again.
        flow?.logger?.log(QrPayFunnelCompleteEvent(analyticsData))

        binding = QrThankYouPageFragmentBinding.inflate(inflater, container, false)
        binding.amount.text = args?.payAmount.formatAmount(
            Currency.KZT, true
        )
        // Kid users are sent back with a Garroro Gold label, everyone else with the main page label;
        // both buttons call the same action.
        binding.goBackButton.text =
            getString(
                if (UserPreferences.getUserType() == UserType.KID_USER) {
                    R.string.qr_back_to_garroro_gold
                } else {
                    R.string.qr_back_to_main_page
                }
            )
        // binding variable 1 holds the page actions handler
        binding.setVariable(1, PageAct())
        if (flow?.paymentType is QrPaymentType.RemotePay) {
            title = getString(R.string.qr_remote_pay_title)
            binding.qrPayStatus.text = getString(R.string.qr_remote_pay_status)
        } else {
            title = getString(R.string.qr_title)
            binding.qrPayStatus.text = getString(R.string.qr_pay_status)
        }

        args?.confirmedData?.let { confirmedData ->
            val merchantName = confirmedData.merchantName
            val payDate = confirmedData.payDate
            // Both values are required; if either is null, merchantAndDate keeps the visibility
            // set in the layout.
            if (merchantName != null && payDate != null) {
                binding.merchantAndDate.visibility = View.VISIBLE
                binding.merchant.text = merchantName
                // The pattern gives a two-digit day, the full month name and 24-hour time, spelled
                // in the app's current locale.
                binding.payDate.text = payDate.format("dd MMMM, HH:mm", LocaleManager.locale)
            }
        }

        pcmWidget = binding.pcmWidgetLayout
        pcmWidget.delegate = PcmWidgetDelegateImpl(actor, PcmAnalyticPlacement.QR_COMPLETED)

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_ARGUMENTS, args)
        outState.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    override fun onStart() {
        super.onStart()
        // A new manager is built on each start, and its data callback is registered before
        // refresh() is called.
        pcmManager = PcmQrThankYouPageManager(pcmManagerWorkerThreadActor)?.apply {
            onViewDataChanged(actor) { pcmWidget.setData(it) }
            refresh()
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing and nulling here pairs with onStart, so each start/stop cycle owns exactly one
        // manager.
        pcmManager?.dispose()
        pcmManager = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with clearFlagSecure in onCreateView, which lifts the secure flag only while this
        // view exists.
        baseActivity?.verifyFlagSecure()
    }

    override fun onBackPressedOverride(): Boolean {
        flow?.goToMainPage()
        // Returning true marks the back press as handled after routing to the main page.
        return true
    }

    private inner class PageAct : ThankYouPageAct {

        override fun goToMainPage() {
            flow?.goToMainPage()
        }
    }

    /**
     * Carries everything the page shows; only payAmount is required, and the other two may be
     * null.
     */
    private data class Args(
        val confirmedData: QrPayConfirmedData?,
        val payAmount: BigDecimal,
        val analyticsData: QrAnalyticsData?
    ) : KParcelable {
        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { parcel -> with(parcel) {
                Args(
                    readParcelable<QrPayConfirmedData>(QrPayConfirmedData::class.java.classLoader),
                    BigDecimal(readString() ?: error("Expected String, got null")),
                    readParcelable<QrAnalyticsData>(QrAnalyticsData::class.java.classLoader)
                )
            } }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order must match the read order in CREATOR: confirmed data, then amount,
            // then analytics.
            dest.writeParcelable(confirmedData, flags)
            dest.writeString(payAmount.toString())
            dest.writeParcelable(analyticsData, flags)
        }
    }

    companion object {

        /**
         * Bundle keys for the saved Args and analytics data, distinct from each other so neither
         * value overwrites the other.
         */
        private const val ARG_ARGUMENTS =
            "kz.garroro.mobile.qr.view.ThankYouPageFragment#args"

        private const val ARG_ANALYTICS_DATA =
            "kz.garroro.mobile.qr.view.ThankYouPageFragment#analyticsData"

        fun create(
            confirmedData: QrPayConfirmedData?,
            payAmount: BigDecimal,
            analyticsData: QrAnalyticsData?
        ): BaseFragment {
            // The entry point for building this page; it bundles the three inputs into Args and
            // attaches them with withArgs.
            return ThankYouPageFragment().withArgs(
                Args(
                    confirmedData = confirmedData,
                    payAmount = payAmount,
                    analyticsData = analyticsData
                )
            )
        }
    }
}
