/*
 * Shows the screen after a QR payment is cancelled. It logs a funnel-cancel analytics event each
 * time its view is created. Both the back-to-payment button and the back action return to the QR
 * payment step. The analytics data comes in through the arguments that create sets, and it is
 * copied into the saved state so that it survives the fragment being recreated.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.QrPayCancelFragmentBinding
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelCancelEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.flow.QrFlow

internal class PayQrCancelledFragment : BaseFragment() {
    companion object {

        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.qr.view.PayQrCancelledFragment#analyticsData"

        fun create(analyticsData: QrAnalyticsData?) = PayQrCancelledFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
            }
        }
    }

    override val flow by Flow.FlowDelegate(QrFlow::class.java)

    override val title: String
        get() = getString(R.string.qr_title)

    /**
     * Kept in a field so that onSaveInstanceState can write back the value that onCreateView read.
     */
    private var analyticsData: QrAnalyticsData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The saved state is checked before the arguments. If neither holds the value,
        // analyticsData stays null and the event below is built with null.
        analyticsData = savedInstanceState?.getParcelable(ARG_ANALYTICS_DATA) ?: arguments?.getParcelable(ARG_ANALYTICS_DATA)

        flow?.logger?.log(QrPayFunnelCancelEvent(analyticsData))

        val view = QrPayCancelFragmentBinding.inflate(inflater, container, false)

        view.backToPayment.setOnClickListener {
            flow?.backToPayQr()
        }

        return view.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    /**
     * The back action takes the same route as the button and reports the press as handled.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.backToPayQr()
        return true
    }
}
