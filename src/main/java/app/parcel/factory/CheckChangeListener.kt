package app.parcel.factory

import android.widget.CompoundButton
import app.form.AttributeCalculator
import app.form.FormField
import app.form2.UsageSummary
import app.security2.AnalyticsEvent
import java.math.BigDecimal

/**
 * The "last paid" toggle of the bill details form. On, the previous readings come from the last
 * paid bill and the field is locked; off, the fragment's stored reading is put back (zero for the
 * calculator when none) and the field is editable again. The difference and amount are read after
 * the previous readings change, and the switch is logged with its state.
 */
class CheckChangeListener(
    val calculator: AttributeCalculator,
    val summary: UsageSummary,
    val fragment: BillDetailsFragmentNew,
    val field: FormField
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val binding = fragment.binding
        val prevReadings = calculator.previousReadings
        if (isChecked) {
            prevReadings?.setValue(summary.previousReadings)
            binding?.limitField?.setFieldValue(summary.previousReadings)
            binding?.limitField?.setEnabled(false)
        } else {
            prevReadings?.setValue(fragment.paidAmount ?: BigDecimal.ZERO)
            binding?.limitField?.setFieldValue(fragment.paidAmount)
            binding?.limitField?.setEnabled(true)
        }
        binding?.maxField?.setFieldValue(calculator.readingsDifference)
        binding?.amountField?.setFieldValue(calculator.amount.data.value)
        fragment.lastPaidApplied = isChecked
        val flow = fragment.flow
        flow?.logger?.onResult(
            AnalyticsEvent(field.key, flow.getAnalyticsData(fragment.billArgs.pageIndex.controllerId), isChecked)
        )
    }
}
