/*
 * Shows a read-only breakdown of a taxed bill for one payment parameter, which is looked up in the
 * PaymentProcessFlow by the id and controller id passed through create. Each calculation detail
 * becomes one BillTaxedCalculationDetailField appended to the container and labelled by its tier
 * position. The row amounts are summed into a total shown in tenge.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessBillCalculationsFragmentBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.view.fields.BillTaxedCalculationDetailField
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.formatNumber

class BillCalculationsFragment : BaseFragment() {

    override var title: String? = null

    override val flow: PaymentProcessFlow?
        by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    companion object {

        private const val ARGS_PARAMETER = "kz.garroro.mobile.PageFragment#Parameter"
        private const val ARGS_CONTROLLER_ID = "kz.garroro.mobile.PageFragment#ControllerId"

        // Arguments must be set through this factory, because onCreateView reads both keys back
        // and shows an empty layout when the parameter id is absent.
        fun create(paramId: String, controllerId: Int) =
            BillCalculationsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_PARAMETER, paramId)
                    putInt(ARGS_CONTROLLER_ID, controllerId)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = PaymentsProcessBillCalculationsFragmentBinding.inflate(inflater, container, false)

        val parameterId = arguments?.getString(ARGS_PARAMETER) ?: return binding.root
        // getInt returns 0 when the key is missing, so the lookup still runs with controller id 0.
        // A null flow or an unknown parameter leaves parameterController null, and the title is
        // then formatted with a null label.
        val parameterController = arguments?.getInt(ARGS_CONTROLLER_ID)?.let { controllerId ->
            flow?.getParameter(parameterId, controllerId)
        }
        title = getString(R.string.bill_calculation_fragment_title, parameterController?.label?.local)

        parameterController?.getAttributes()?.let { attributes ->
            var totalAmount = BigDecimal.ZERO
            // Tier labels depend only on position: row 0 shows the upper bound, row 1 the range,
            // row 2 the lower bound, and any later row keeps the field's default label. Bounds are
            // per occupant, so tax.max 100 with 3 occupants gives 300, and a missing bound counts
            // as zero.
            attributes.calculationDetails?.forEachIndexed { i, calculation ->
                val (usage, oldTax, amount, tax) = calculation
                context?.let { context ->
                    val field = BillTaxedCalculationDetailField(context, EditMode.READONLY)
                    when (i) {
                        0 -> {
                            val maxTax = (tax.max ?: BigDecimal.ZERO).multiply(attributes.occupants)
                            field.setLabel(getString(R.string.payment_min_tax, (maxTax.formatNumber(attributes.measure?.local))))
                        }

                        1 -> {
                            val minTax = (tax.min ?: BigDecimal.ZERO).multiply(attributes.occupants)
                            val maxTax = (tax.max ?: BigDecimal.ZERO).multiply(attributes.occupants)
                            field.setLabel(getString(R.string.payment_middle_tax, minTax.formatNumber(attributes.measure?.local), maxTax.formatNumber(attributes.measure?.local)))
                        }

                        2 -> {
                            val minTax = (tax.min ?: BigDecimal.ZERO).multiply(attributes.occupants)
                            field.setLabel(getString(R.string.payment_max_tax, (minTax.formatNumber(attributes.measure?.local))))
                        }
                    }
                    field.setUsage(usage.formatNumber(attributes.measure?.local))
                    field.setTax(oldTax.formatNumber(attributes.measure?.local))
                    field.setAmount(amount)

                    // A row skipped because context is null adds nothing to the total.
                    totalAmount = totalAmount.add(amount)
                    binding.container.addView(field)
                }
                // These lines run inside the loop, so they are rewritten after every row and end
                // up showing the full sum. With null or empty calculationDetails they keep the
                // layout's own text.
                binding.labelBillTaxed.text = attributes.amount.label?.local ?: getString(R.string.payment_bill_calculation_amount)
                binding.amountBillTaxed.text = totalAmount.formatAmount(Currency.KZT)
            }
        }

        return binding.root
    }
}
