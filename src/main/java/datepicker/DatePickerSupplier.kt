/*
 * Produces the lazy values DatePickerDialogFragment needs, from its arguments, its ui model's date
 * bounds or its resources.
 */
package datepicker

import app.bundle.AppHelpers
import app.datepicker.DatePickerUiModel
import java.util.Calendar
import java.util.GregorianCalendar

// Mode 0 supplies the ui model, 1 the selectable years, any other mode the month names
class DatePickerSupplier(
    private val fragment: DatePickerDialogFragment,
    private val mode: Int,
) : () -> Any? {

    override fun invoke(): Any? =
        when (mode) {
            0 ->
                AppHelpers.getParcelableCompat(
                    fragment.requireArguments(),
                    "kz.garroro.date_picker.presentation.views.DatePickerBackdrop#uiModel",
                    DatePickerUiModel::class.java
                )

            1 -> fragment.run {
                val minDate = (uiModel.value as DatePickerUiModel?)?.minDate
                val maxDate = (uiModel.value as DatePickerUiModel?)?.maxDate
                // Both bounds are needed; their years form the range, e.g. bounds in years Y and
                // Y+3 give four years, and a minimum year after the maximum gives an empty list.
                val (from, to) = if (minDate != null && maxDate != null) {
                    GregorianCalendar().run {
                        time = minDate
                        get(Calendar.YEAR)
                    } to GregorianCalendar().run {
                        time = maxDate
                        get(Calendar.YEAR)
                    }
                } else {
                    // Without both bounds, pair the current year with the next or the previous one
                    val calendar = GregorianCalendar()
                    val currentYear = calendar.get(Calendar.YEAR)
                    // Calendar months start at 0, so above 5 means July onward: in August of year
                    // Y the list is Y and Y+1, in March it is Y-1 and Y.
                    if (calendar.get(Calendar.MONTH) > 5) {
                        currentYear to currentYear + 1
                    } else {
                        currentYear - 1 to currentYear
                    }
                }
                (from..to).toList()
            }

            else ->
                fragment.requireContext()
                    .resources.getStringArray(R.array.monthList)
                    .toList()
        }
}
