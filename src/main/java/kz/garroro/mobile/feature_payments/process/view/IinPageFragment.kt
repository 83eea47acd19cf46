/*
 * Shows a page with one input field and a next button, and fills that field from a barcode scan.
 * The fragment inflates its binding, adds a barcode icon to the field and attaches click and field
 * listeners. The inner scan request logs a click, runs the scan, then handles the result. A match
 * against the string resource pattern is passed to the actor's fragment through setScannedValue. A
 * scan that fails or does not match is logged and opens an error dialog, while a cancelled scan is
 * only logged.
 */
package kz.garroro.mobile.feature_payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import actors.Actor
import actors.ActorFragment
import analytics.AnalyticsParameters
import analytics9.AnalyticsEventImpl as AlertEvent
import barcode.ProcessFlowOwner
import barcode.ScanCancelled
import barcode.ScanFailure
import barcode.ScanSuccess
import barcodeanalytics.ScanEventType
import kz.garroro.mobile.databinding.CommonIinPageFragmentBinding
import app.kid.AlertDialogBuilder
import app.flow.base.FlowDelegate
import analytics9.AnalyticsEventImpl as CardScanAnalyticsEvent

internal class IinPageFragment : ActorFragment(), ProcessFlowOwner {

    companion object {}

    /**
     * Stays null when no payment flow is found, and every logging call below is a safe call, so
     * nothing is logged then.
     */
    override val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)

    private lateinit var binding: CommonIinPageFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CommonIinPageFragmentBinding.inflate(inflater, container, false)

        // Null when the fragment has no arguments or the key is missing, and it is passed to the
        // click listener unchanged.
        val actionId = arguments?.getString("kz.garroro.mobile.PageFragment#ActionId")

        // The icon is set only when the fragment is attached to a context and the drawable
        // resolves.
        context?.let { ContextCompat.getDrawable(it, R.drawable.barcode_icon) }?.let { binding.iinInput.setEndIcon(it) }
        binding.nextButton.setOnClickListener(ErrorClickListener(3, this, actionId))
        binding.iinInput.setFieldListener(ScanFieldListener(this))
        return binding.root
    }

    /**
     * Called by the scan request through ProcessFlowOwner and needs the view to be created,
     * because binding is lateinit.
     */
    override fun setScannedValue(value: String) {
        binding.iinInput.setFieldValue(value)
    }

    inner class IinBarcodeScanRequest(
        actor: Actor? = null,
    ) : AbstractBarcodeScanRequest(
        actor = actor,
        analyticsParameters = AnalyticsParameters(
            "process" to "BonusUsage"
        )
    ) {

        /**
         * Logs the click before super.run() starts the scan, so the event is recorded even if the
         * scan never returns.
         */
        override fun run() {
            flow?.logger?.logEvent(
                AlertEvent(ScanEventType.CLICK, null, null, analyticsParameters ?: AnalyticsParameters())
            )
            super.run()
        }

        override fun onComplete(result: Any?) {
            when (result) {
                is ScanSuccess -> {
                    val actor = actor
                    val regex = actor?.getContextOrNull()?.resources?.getString(R.string.regex_iin).orEmpty()
                    val scannedText = result.value

                    // containsMatchIn accepts the text if any substring matches, so unless the
                    // pattern is anchored, extra characters around a match still pass.
                    if (regex.toRegex().containsMatchIn(scannedText)) {
                        // The value goes to whichever fragment the actor holds; if that fragment
                        // is not a ProcessFlowOwner, nothing is filled in, but success is still
                        // logged.
                        when (val currentFragment = actor?.fragment) {
                            is ProcessFlowOwner -> {
                                currentFragment.setScannedValue(result.value)
                            }
                            else -> {}
                        }
                        flow?.logger?.logEvent(
                            AlertEvent(ScanEventType.SUCCESS, null, null, analyticsParameters ?: AnalyticsParameters())
                        )
                    } else {
                        flow?.logger?.logError(
                            CardScanAnalyticsEvent(analyticsParameters),
                            "Не удалось считать штрих-код. Отсканированный результат не проходит маску"
                        )
                        showErrorDialog()
                    }
                }
                is ScanFailure -> {
                    flow?.logger?.logError(
                        CardScanAnalyticsEvent(analyticsParameters),
                        result.message
                    )
                    showErrorDialog()
                }
                is ScanCancelled -> {
                    // A cancel is logged as an error but shows no dialog, so the user simply
                    // returns to the page.
                    flow?.logger?.logError(
                        CardScanAnalyticsEvent(analyticsParameters),
                        result.message
                    )
                }
            }
        }

        /**
         * Shows nothing when the request has no actor; the first button gets a null listener and
         * the second restarts the scan through RescanClickListener.
         */
        private fun showErrorDialog() {
            actor?.let { parent ->
                AlertDialogBuilder(
                    message = parent.getContextOrNull()?.getString(R.string.scan_barcode_scan_error)
                ).apply {
                    addButton(parent.getContextOrNull()?.getString(R.string.enter_manually), null)
                    addButton(parent.getContextOrNull()?.getString(R.string.rescan_card), RescanClickListener(this@IinPageFragment, parent))
                }.show(parent.getContextOrNull())
            }
        }
    }
}
