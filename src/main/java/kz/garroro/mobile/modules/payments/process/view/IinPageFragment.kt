/*
 * A payment-process page that collects an IIN, either typed into a text field or scanned as a
 * barcode. The submit button rejects a null or empty value with a field error and alert; otherwise
 * it passes the page index, value and action id to PaymentProcessFlow.onIinEntered. The field's
 * end icon starts an IinBarcodeScanRequest. That request checks the scanned text against the
 * regex_iin resource and writes it back through BarcodeDataSetter.setBarcodeValue. Page index and
 * action id are read from fragment arguments, so instances should be built with create.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.common.qrcodescan.BarcodeDataSetter
import kz.garroro.mobile.common.qrcodescan.BarcodeScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonIinPageFragmentBinding
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.view.widgets.AlertPopup

class IinPageFragment : BaseFragment(), BarcodeDataSetter {
    private lateinit var binding: CommonIinPageFragmentBinding
    /**
     * Nullable: if no PaymentProcessFlow is resolved, a valid submit does nothing.
     */
    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    companion object {
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageFragment#PageIndex"
        private const val ARG_PAGE_ACTION_ID = "kz.garroro.mobile.PageFragment#ActionId"

        // Values go into the arguments Bundle rather than fields, so Android restores them when it
        // recreates the fragment.
        fun create(pageIndex: PageIndex, actionId: String?) = IinPageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PAGE_INDEX, pageIndex)
                putString(ARG_PAGE_ACTION_ID, actionId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)
        binding = CommonIinPageFragmentBinding.inflate(inflater, container, false)
        // Read once per view creation and captured by the click listener below.
        val actionId = arguments?.getString(ARG_PAGE_ACTION_ID)
        context?.also {
            // If the drawable cannot be loaded, no end icon is set.
            ContextCompat.getDrawable(it, R.drawable.barcode_icon)?.also { scanButton ->
                binding.iinTextField.setEndIcon(scanButton)
            }
        }

        with(binding) {
            with(buttonIin) {
                setOnClickListener {
                    with(iinTextField) {
                        val iinText = getFieldValue()
                        // Null and empty are treated alike; neither reaches the flow.
                        if (iinText == null || iinText.isEmpty()) {
                            setError()
                            AlertPopup(R.string.error_field_must_not_be_empty).showAlert(context)
                        } else {
                            // A missing page index argument makes the submit a silent no-op. The
                            // field is read again here, with an empty-string fallback to satisfy
                            // the non-null parameter.
                            arguments?.getParcelable<PageIndex>(ARG_PAGE_INDEX)?.also {
                                flow?.onIinEntered(it, getFieldValue() ?: "", actionId)
                            }
                        }
                    }
                }
            }

            with(iinTextField) {
                onEndIconClickAction {
                    // The scan result comes back asynchronously in
                    // IinBarcodeScanRequest.onComplete, not here.
                    runPlatformRequest(IinBarcodeScanRequest(actor))
                }
            }
        }

        return binding.root
    }

    /**
     * Sets the field without checking it; the regex check happens in onComplete before this is
     * called.
     */
    override fun setBarcodeValue(value: String) {
        binding.iinTextField.setFieldValue(value)
    }

    /**
     * Every analytics event it sends starts from data tagged process=BonusUsage and adds either an
     * action or an errorMessage entry.
     */
    class IinBarcodeScanRequest(
            actor: Actor? = null
    ) : AbstractBarcodeScanRequest(actor, analyticsData = AnalyticsData(mapOf("process" to "BonusUsage"))) {
        /**
         * The click event is sent before super.run starts the scan.
         */
        override fun run() {
            analyticsData?.run {
                Analytics.Barcode.Scan.send(addAll("action" to "click"))
            }
            super.run()
        }

        override fun onComplete(result: BarcodeScanResult) {
            when (result) {
                is BarcodeScanResult.Succeed -> {
                    // The whole scanned string must match the regex (matches, not a substring
                    // search); a mismatch counts as a scan error.
                    if ((actor?.context?.resources?.getString(R.string.regex_iin) ?: "").toRegex().matches(result.barcode)) {
                        (actor?.asFragment() as? BarcodeDataSetter)?.setBarcodeValue(result.barcode)
                        analyticsData?.run {
                            Analytics.Barcode.Scan.send(addAll("action" to "success"))
                        }
                    } else {
                        analyticsData?.run {
                            Analytics.Barcode.Error.send(addAll("errorMessage" to "Не удалось считать штрих-код. Отсканированный результат не проходит маску"))
                        }
                        showErrorDialog()
                    }
                }
                is BarcodeScanResult.Failed -> {
                    // A failed scan logs the scanner's own error message and offers the retry
                    // dialog.
                    analyticsData?.run {
                        Analytics.Barcode.Error.send(addAll("errorMessage" to result.errorMessage))
                    }
                    showErrorDialog()
                }
                is BarcodeScanResult.Cancelled -> {
                    // Cancellation is logged as an error event but, unlike the other failures,
                    // shows no dialog.
                    analyticsData?.run {
                        Analytics.Barcode.Error.send(addAll("errorMessage" to result.message))
                    }
                }
            }
        }

        /**
         * Does nothing when there is no actor. The manual-entry button has no handler, and the
         * retry button starts a new scan.
         */
        private fun showErrorDialog() {
            actor?.let {
                AlertPopup(
                        title = it.asActivity()?.getString(R.string.scan_barcode_scan_error)
                )
                        .addButton(it.asActivity()?.getString(R.string.scan_barcode_enter_manually))
                        .addButton(it.asActivity()?.getString(R.string.scan_barcode_scan_again)) {
                            // A new request with the same actor, so its run logs another click
                            // event before scanning.
                            it.asFragment()?.runPlatformRequest(IinBarcodeScanRequest(it))
                        }
                        .showAlert(it)
            }
        }
    }
}
