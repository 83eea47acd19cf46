/*
 * Dialog that shows the fee breakdown of a FeeCalculation passed in its arguments. onCreate sets
 * the title text from a string resource. onCreateView inflates the layout, throws
 * IllegalArgumentException when the argument is missing, fills the labels with KZT amounts and
 * percentages, and colours the minimum-fee label by the fee total.
 */
package transfers.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.base5.ResultDialog
import app.binding2.DetailsBinding
import app.currency2.Currency
import kz.garroro.mobile.utils.formatNumber
import app.currency2.formatCurrency
import app.di4.ComponentHolder
import app.transfer.model3.FeeCalculation
import kz.garroro.mobile.GarroroKzApp

class FeeDetailsFragment : ResultDialog<Unit>() {

    /**
     * Filled in onCreate and returned by title.
     */
    var titleText: String? = null

    override val title: String?
        get() = titleText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText = getString(R.string.details)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding: DetailsBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_fee_details, container, false)

        // The calculation must be stored under this exact key.
        val calc = arguments?.getParcelable<FeeCalculation>("kz.garroro.mobile.transfers#FeeDetailsFragment")
                ?: throw IllegalArgumentException("FeeCalcDetails is null, create fragment through static create() fun")

        with(binding) {

            fourthLabel.text = calc.label

            // One sentence combining the amount, the percent and the calculated fee.
            firstLabel.text =
                    getString(R.string.fee_detailed_description,
                            calc.amount.formatCurrency(Currency.KZT, true),
                            calc.percent.formatNumber("%"),
                            calc.calcFee.formatCurrency(Currency.KZT, true)
                    )

            secondLabel.text = calc.min.formatNumber("%")

            // Shows the minimum fee as an exact KZT amount.
            secondLabel.text = getString(R.string.fee_exact, calc.min.formatCurrency(Currency.KZT, true))

            thirdLabel.text = calc.percent.formatNumber("%")

            fifthLabel.text = calc.feeTotal.formatCurrency(Currency.KZT, true)

            // BigDecimal comparison ignores scale: a total of 200 or 200.00 gives blue, while
            // 200.01 gives red.
            val color = if (calc.feeTotal > 200.toBigDecimal()) R.color.redDotted
            else R.color.blueGentian

            // The colour is resolved through the application context taken from ComponentHolder.
            secondLabel.setTextColor(
                    ContextCompat.getColor(
                            ComponentHolder.component().appContext as GarroroKzApp,
                            color))

            // Returning inside with returns from onCreateView itself.
            return root
        }
    }
}
