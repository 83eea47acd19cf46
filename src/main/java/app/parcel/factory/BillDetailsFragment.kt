/*
 * Builds the bill details screen for one payment parameter. It finds the parameter through the
 * flow, using the parameter id and controller id from the arguments, and sets the fragment title
 * from the parameter's initial value. It then adds one row for each tax breakdown in the
 * parameter's validator, showing the tax label, formatted usage, tax value and amount. The amounts
 * are summed into the total shown in the title text.
 */
package app.parcel.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import app.log3.MiscUtils
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.ui.binding4.ScrollTextBinding
import app.ui.fields.BillTaxedCalculationDetailField
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import java.math.BigDecimal

class BillDetailsFragment : BaseFragment() {

    private val flowDelegate = FlowDelegate(PaymentProcessFlow::class.java)

    override val flow: PaymentProcessFlow?
        get() = flowDelegate.delegate(this) as PaymentProcessFlow?

    override var title: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<ScrollTextBinding>(inflater, R.layout.fragment_bill_details, container, false)
        
        // Without a parameter id nothing else can be looked up, so the layout is returned with no
        // rows.
        val parameterId = arguments?.getString("kz.garroro.mobile.PageFragment#Parameter") ?: return binding.root
        val controller = arguments?.let { flow?.getParameter(parameterId, it.getInt("kz.garroro.mobile.PageFragment#ControllerId")) }
        
        val amountField = controller?.initialValue
        title = getString(R.string.bill_total_amount, amountField?.localizedText)
        
        val calc = controller?.validator ?: return binding.root
        
        var totalTax = BigDecimal.ZERO
        
        calc.taxBreakdown?.forEachIndexed { _, breakdown ->
            val usage = breakdown.usage
            val context = context
            if (context != null) {
                val field = BillTaxedCalculationDetailField(context)
                val layoutResId = R.layout.widget_field_bill_taxed_calculation_detail
                // With a non-null root, View.inflate attaches the layout to field and returns that
                // root, so entryBinding is the same object as field.
                val inflater2 = View.inflate(context, layoutResId, field)
                val entryBinding = inflater2 as BillTaxedCalculationDetailField
                entryBinding.setOrientation(LinearLayout.VERTICAL)
                
                // These indices follow the structure of
                // widget_field_bill_taxed_calculation_detail. The header is child 0 and the
                // columns row is child 2. Inside the columns row, the usage, tax and amount
                // containers sit at 0, 2 and 4, each with its value TextView at index 1.
                // Reordering that layout breaks these casts.
                val labelView = entryBinding.getChildAt(0) as TextView
                field.detailHeaderView = labelView
                
                val columnsView = entryBinding.getChildAt(2) as LinearLayout
                val usageContainer = columnsView.getChildAt(0) as LinearLayout
                field.usageView = usageContainer.getChildAt(1) as TextView
                
                val taxContainer = columnsView.getChildAt(2) as LinearLayout
                field.taxView = taxContainer.getChildAt(1) as TextView
                
                val amountContainer = columnsView.getChildAt(4) as LinearLayout
                field.amountView = amountContainer.getChildAt(1) as TextView
                
                columnsView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_6f7f99_05))
                
                val label = breakdown.tax.label
                field.setLabel(label)
                
                val usageStr = CurrencyFormatter.formatAmount(
                    usage, 
                    calc.attributePack.measure?.localizedText, 
                    2
                )
                field.setUsage(usageStr)
                field.setTax(breakdown.taxValue)
                
                val amount = breakdown.amount
                field.setAmount(amount)
                
                // Only rows built here add to the total, because a null context skips the whole
                // breakdown. For amounts 100 and 250.50 the total is 350.50, which is then
                // formatted as KZT.
                totalTax = totalTax.add(amount)
                
                binding.contentLayout.addView(field)
            }
            
            // The footer and title are rewritten on every pass, so they end up showing the total
            // after the last breakdown. A null or empty taxBreakdown leaves them unset.
            val totalLabel = calc.amount.data.label?.localizedText ?: getString(R.string.label_total)
            binding.footerText.text = totalLabel
            
            val totalFormatted = CurrencyFormatter.formatCurrency(totalTax, Currency.KZT, false)
            binding.titleText.text = totalFormatted
        }
        
        return binding.root
    }

    companion object {
        private val helper = MiscUtils()
    }
}
