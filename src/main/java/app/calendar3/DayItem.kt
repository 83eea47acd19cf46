package app.calendar3

/**
 * One day cell of a calendar week row ([DaysItem.daysList]): a day of the shown month that can be
 * selected, or a plain filler day of the month before or after, which cannot. Updates keep the
 * kind and replace the [day].
 */
sealed class DayItem {
    abstract val day: DayUiModel
}

/** A day of the shown month: it can be picked and takes part in range selection. */
data class SelectableDayItem(override val day: DayUiModel) : DayItem()

/** A filler day outside the shown month (leading and trailing cells of the grid). */
data class PlainDayItem(override val day: DayUiModel) : DayItem()
