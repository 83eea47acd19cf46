/*
 * Shows one bill parameter's meter readings, reading dates, usage, tax and amount as fields whose
 * visibility and editability follow each attribute's mode. The fragment is built through create(),
 * which stores a page index and a parameter id. onCreateView reads those, fetches the parameter
 * from the payment flow and binds its attributes to the fields. Edits to the counters and the
 * amount are written straight into the attribute objects. After a counter edit, usage and amount
 * are re-read from those same objects. The two buttons log analytics events, then either ask the
 * flow to show calculations or pop this fragment.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBinding
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.ApplyCalculationClickedEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.ShowCalculationClickedEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.baseActivity

class BillDetailsFragment : BaseFragment() {

    companion object {

        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageFragment#ControllerId"
        private const val ARG_PARAMETER_ID = "kz.garroro.mobile.PageFragment#ParameterId"

        /**
         * onCreateView throws when the page index is missing, so instances must come from here
         * rather than the bare constructor.
         */
        fun create(pageIndex: PageIndex, parameterId: String): BillDetailsFragment {
            return BillDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PAGE_INDEX, pageIndex)
                    putString(ARG_PARAMETER_ID, parameterId)
                }
            }
        }
    }

    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)


    private lateinit var pageIndex: PageIndex

    override var title: String? = null
    private var attributeDescription: String? = null

    /**
     * Rebuilt on every access, with an empty map when the flow is absent or has no data. It reads
     * the lateinit pageIndex, so it is only safe after onCreateView, as in the click handlers.
     */
    val analyticsData: AnalyticsData
        get() = flow?.getAnalyticsData(pageIndex.controllerId)?.let { AnalyticsData(it) }
            ?: AnalyticsData(emptyMap())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = PaymentsProcessBillDetailsFragmentBinding.inflate(inflater, container, false)

        pageIndex = arguments?.getParcelable(ARG_PAGE_INDEX)
            ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun")

        // A missing parameter id returns the inflated layout with no values bound. Missing
        // attributes do the same, though title may already be set by then.
        val parameterId = arguments?.getString(ARG_PARAMETER_ID) ?: return binding.root
        val parameter = flow?.getParameter(parameterId, pageIndex.controllerId)
        title = parameter?.label?.local

        val attributes = parameter?.getAttributes() ?: return binding.root

        attributeDescription = attributes.helperDescription?.local

        with(binding.currentCounter) {
            setFieldValue(attributes.currentReadings?.value)
            suffix = attributes.measure?.local

            attributes.currentReadings?.let { currentReadings ->
                setFieldAttributeMode(
                    binding.currentCounter,
                    binding.currentCounterSeparator,
                    currentReadings.mode
                )

                // The listener mutates currentReadings in place, then re-reads usage and amount
                // from the same attributes object, so both fields show values based on the new
                // reading. The amount error is cleared first, so only later checks can flag it
                // again.
                binding.currentCounter.onValueChanged { event ->
                    binding.amount.clearError()
                    currentReadings.value = event.value
                    binding.usage.setFieldValue(attributes.usage)
                    binding.amount.setFieldValue(attributes.amount.value)

                    // Inside with(binding.currentCounter), setError marks the current counter
                    // itself.
                    if (!currentReadings.isValid()) setError()
                }
            }
        }

        with(binding.previousCounter) {
            setFieldValue(attributes.previousReadings?.value)
            suffix = attributes.measure?.local

            attributes.previousReadings?.let { previousReadings ->
                setFieldAttributeMode(
                    binding.previousCounter,
                    binding.previousCounterSeparator,
                    previousReadings.mode
                )

                // A read-only previous reading swaps which separator is visible. It also gives the
                // previous counter a top margin of 40 raw pixels, not dp.
                if (previousReadings.mode == AttributeMode.READONLY) {
                    setLayoutBackgroundColor(R.color.colorSecondaryBackgroundDisabled)

                    binding.currentCounterSeparator.visibility = View.GONE
                    binding.previousCounterSeparator.visibility = View.VISIBLE
                    val layoutParams = this.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMargins(0, 40, 0, 0)
                    this.layoutParams = layoutParams
                }

                binding.previousCounter.onValueChanged { event ->
                    binding.amount.clearError()
                    previousReadings.value = event.value
                    binding.usage.setFieldValue(attributes.usage)
                    binding.amount.setFieldValue(attributes.amount.value)

                    // An invalid previous reading is flagged on the current counter field
                    if (!previousReadings.isValid()) binding.currentCounter.setError()
                }
            }
        }

        with(binding.currentCounterDate) {
            setFieldValue(attributes.currentCountDate)

            // With no current date, the date field and current separator are hidden. If the
            // previous date is also empty, the separator is shown again. Otherwise the date
            // field's own layout params, with a bottom margin of 10 dp converted to pixels, are
            // assigned to the current counter.
            if (attributes.currentCountDate.isNullOrEmpty()) {
                visibility = View.GONE
                binding.currentCounterSeparator.visibility = View.GONE

                if (attributes.previousCountDate.isNullOrEmpty()) {
                    binding.currentCounterSeparator.visibility = View.VISIBLE
                } else {
                    val layoutParams = layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, Metrics.DP.toPx(10))
                    binding.currentCounter.layoutParams = layoutParams
                }
            }
        }

        with(binding.previousCounterDate) {
            setFieldValue(attributes.previousCountDate)
            // This runs after the read-only branch above, so an empty previous date hides the
            // previous separator even when that branch made it visible.
            binding.previousCounterSeparator.visibility = View.VISIBLE

            if (attributes.previousCountDate.isNullOrEmpty()) {
                visibility = View.GONE
                binding.previousCounterSeparator.visibility = View.GONE
            }
        }

        with(binding.usage) {
            setFieldValue(attributes.usage)
            suffix = attributes.measure?.local

            setLayoutBackgroundColor(R.color.colorSecondaryBackgroundDisabled)
        }

        // The tax field shows only for exactly one non-hidden tax. With zero or two taxes it stays
        // hidden, and the calculation link below stays visible.
        if (attributes.taxes.size == 1 && attributes.taxes[0].mode != AttributeMode.HIDDEN) {
            with(binding.taxCost) {
                visibility = View.VISIBLE
                setFieldValue(attributes.taxes[0].value)
                suffix = Currency.KZT.value

                setLayoutBackgroundColor(R.color.colorSecondaryBackgroundDisabled)
            }
            binding.usageSeparator.visibility = View.VISIBLE

            if (attributes.taxes[0].mode == AttributeMode.READONLY)
                binding.taxCost.isEnabled = false
        } else binding.taxCost.visibility = View.GONE

        with(binding.amount) {
            setFieldValue(attributes.amount.value)
            // amountFraction limits how many decimal digits the amount field accepts.
            setDecimalSymbolsCount(attributes.amountFraction)
            setHint(attributes.amount.label?.local)
            suffix = Currency.KZT.value

            onValueChanged { event ->
                clearError()
                attributes.amount.value = event.value
            }

            // The mode is applied after the value and listener are set. Validity is checked once
            // here, then cleared on each edit.
            setFieldAttributeMode(binding.amount, binding.amountSeparator, attributes.amount.mode)

            if (!attributes.amount.isValid()) setError()
        }

        // The calculation link is hidden only in the single-tax case. This holds even when that
        // one tax is hidden.
        if (attributes.taxes.size == 1) binding.eventLink.visibility = View.GONE

        binding.eventLink.setOnClickListener {
            PaymentsLogger.log(ShowCalculationClickedEvent(title, analyticsData))
            // parameter is non-null here because the early return above ran when attributes were
            // null.
            flow?.showBillCalculations(parameter.id, pageIndex.controllerId)
        }

        binding.applyButton.setOnClickListener {
            PaymentsLogger.log(ApplyCalculationClickedEvent(title, analyticsData))
            // Applying only pops the fragment. The edited values already live in the attribute
            // objects through the listeners, so nothing is saved here.
            context?.let { context ->
                context?.baseActivity?.popFragment()
            }
        }

        // An options menu is requested only when a helper description exists; its text is kept in
        // attributeDescription.
        setHasOptionsMenu(attributes.helperDescription != null)

        return binding.root
    }

    /**
     * HIDDEN removes both the field and its separator from layout. READONLY disables the field but
     * keeps it visible. Any other mode leaves the views as inflated.
     */
    private fun setFieldAttributeMode(field: View, fieldSeparator: View, mode: AttributeMode) {
        when (mode) {
            AttributeMode.HIDDEN -> {
                field.visibility = View.GONE
                fieldSeparator.visibility = View.GONE
            }
            AttributeMode.READONLY -> {
                field.isEnabled = false
            }
            else -> Unit
        }
    }
}
