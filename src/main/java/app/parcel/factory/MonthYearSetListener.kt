package app.parcel.factory

import java.util.Date

/**
 * Receives the month and year chosen in [MonthYearPickerDialogFragment]: the picker calls it on its
 * parent fragment, else on its target fragment, with the first day of the chosen month. (The
 * first commit named it after the package's DatePickerClickListener, which is the date picker's
 * button listener, not this callback.)
 */
interface MonthYearSetListener {
    fun onDateSetListener(dialog: MonthYearPickerDialogFragment, date: Date)
}
