/*
 * Shows a read-only list of label/value rows taken from an OptionDetail, with a back button that
 * hands control back to the payment process flow. The detail must be put in the arguments by
 * create(); onCreateView reads it, keeps it for the title and adds one row plus one divider per
 * value. Because title reads the stored detail, it is only usable after onCreateView has run.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessOptionDetailsFragmentBinding
import kz.garroro.mobile.databinding.WidgetMultiSelectV2DetailsItemBinding
import kz.garroro.mobile.modules.payments.common.model.OptionDetail
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow

class OptionDetailsFragment : BaseFragment() {
    private lateinit var detail: OptionDetail

    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Fails fast when the fragment was built without create(), since there is then no detail
        // to show.
        val detail = arguments?.getParcelable<OptionDetail>(ARG_DETAIL) ?: throw IllegalArgumentException("Arguments is null, create fragment through static create() fun")
        // Stored in the lateinit field because title reads it; reading title before this line
        // would throw for an uninitialized property.
        this.detail = detail
        val binding = PaymentsProcessOptionDetailsFragmentBinding.inflate(inflater, container, false)
        binding.backButton.text = detail.returnLabel?.local
        // If flow is null the tap does nothing.
        binding.backButton.setOnClickListener { flow?.onOptionDetailsBack() }
        detail.values.forEach {
            // Container is passed only for layout params (attach is false); the row is added to
            // detailsContainer below.
            val item = WidgetMultiSelectV2DetailsItemBinding.inflate(LayoutInflater.from(context), container, false)
            item.label.text = it.label
            item.value.text = it.value
            binding.detailsContainer.addView(item.root)
            // Divider after each value row
            View(context).apply {
                // Divider height is the divider_height dimension in pixels, truncated to an int,
                // so 1.5 px becomes 1.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.context.resources.getDimension(R.dimen.divider_height).toInt())
                background = ContextCompat.getDrawable(App.context, R.color.dividerColor) ?: throw IllegalStateException("Context is null")
            }.let { binding.detailsContainer.addView(it) }
        }
        return binding.root
    }

    override val title: String? get() = detail.label?.local

    companion object {
        /**
         * The same key is used to write the detail in create() and to read it in onCreateView.
         */
        private const val ARG_DETAIL = "kz.garroro.mobile.OptionDetailsFragment#Detail"

        fun create(detail: OptionDetail): OptionDetailsFragment = OptionDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_DETAIL, detail)
            }
        }
    }

}
