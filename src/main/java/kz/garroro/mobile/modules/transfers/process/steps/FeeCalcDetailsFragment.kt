/*
 * Shows how a transfer fee was worked out, from a FeeCalcDetails handed over as a fragment
 * argument. create() puts the details into the arguments Bundle, and onCreateView reads them back,
 * inflates the layout and fills in the title, percent, minimum, calculation line and total. Every
 * amount is formatted as KZT. The colour of the minimum line depends on how the total compares
 * with 200.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.databinding.TransfersFeeCalculationDetailsFragmentBinding
import kz.garroro.mobile.modules.transfers.process.model.FeeCalcDetails
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.formatNumber

class FeeCalcDetailsFragment : ResultFragment<Unit>() {

    companion object {
        private const val ARG_FEE_CALC_DETAILS =
            "kz.garroro.mobile.FeeCalcDetailsFragment#FeeCalcDetails"

        /**
         * This is the only shown way to set ARG_FEE_CALC_DETAILS, so building the fragment any
         * other way makes onCreateView throw.
         */
        fun create(details: FeeCalcDetails) =
            FeeCalcDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_FEE_CALC_DETAILS, details)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)

        val binding = TransfersFeeCalculationDetailsFragmentBinding
            .inflate(inflater, container, false)

        // A missing Bundle and a missing parcelable both end in the same IllegalArgumentException.
        val feeCalcDetails = arguments?.getParcelable<FeeCalcDetails>(ARG_FEE_CALC_DETAILS)
            ?: throw IllegalArgumentException(
                "FeeCalcDetails is null, create fragment through static create() fun"
            )

        binding.apply {
            feeTitle.text = feeCalcDetails.title
            feePercent.text = feeCalcDetails.percent.formatNumber("%")
            feeMin.text = feeCalcDetails.min.formatNumber("%")
            feeMin.text = getString(
                R.string.transfers_fee_min,
                feeCalcDetails.min.formatAmount(Currency.KZT, true)
            )
            // The resource gets three arguments in this order: amount, percent, then fee.
            feeCalculation.text = getString(
                R.string.transfers_fee_calculation_details,
            feeCalcDetails.amount.formatAmount(Currency.KZT, true),
            feeCalcDetails.percent.formatNumber("%"),
            feeCalcDetails.fee.formatAmount(Currency.KZT, true)
            )
            feeTotal.text = feeCalcDetails.total.formatAmount(Currency.KZT, true)
            // The > operator uses BigDecimal.compareTo, so scale is ignored. A total of 200.00 is
            // not greater than 200 and turns red, while 200.01 turns grey.
            feeMin.setTextColor(if (feeCalcDetails.total > BigDecimal(200)) {
                ContextCompat.getColor(App.context, R.color.garroro_grey_500)
            } else {
                ContextCompat.getColor(App.context, R.color.garroro_red)
            })
        }

        return binding.root
    }

    override val title: String
        get() = getString(R.string.transfers_fee_calculation)
}
