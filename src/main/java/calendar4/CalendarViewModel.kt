/*
 * Holds the state of a scrollable month calendar. On creation it reads the optional request and
 * builds the month grid in the background. It then fills days, reports the load through eventFlow,
 * and works out two grid positions from the requested end and start dates. Later taps arrive
 * through onIntent, which passes each one to a handler constructed with this ViewModel. The
 * top-level helpers read days, startSelection and endSelection from it when handing work to
 * SelectionLogic.primary.
 */
package calendar4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.LocaleHolder
import app.calendar3.CalendarItem
import app.calendar3.CalendarUiModel
import app.calendar3.DaysItem
import app.calendar3.DayUiModel
import app.calendar3.SelectableDayItem
import app.picker3.Empty
import app.picker3.LoadSuccess
import app.picker3.UiState
import app.util.date.DateUtils2
import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection
import calendar.CalendarRequest
import calendar.FilterPeriod
import calendar.Position
import calendar.intent.ApplyRangeIntent
import calendar.intent.CalendarUiIntent
import calendar.intent.ClearSelectionIntent
import calendar.intent.DatePicked
import calendar.intent.MonthPicked
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import usecase.CalendarSyncUseCase
import usecase.CalendarUseCase
import usecase.ResultUseCase
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class CalendarViewModel(
    val resultUseCase: ResultUseCase,
    val updateSelectionUseCase: CalendarSyncUseCase,
    val updateAvailableUseCase: CalendarUseCase,
    request: CalendarRequest?,
) : ViewModel() {

    /**
     * The last selection coroutine started by onIntent; new date or month taps are ignored until
     * it completes.
     */
    private var job: Job? = null
    /**
     * Observable list of grid items that Compose can read; filled once in init from the built
     * months and read by index in the selection helpers.
     */
    internal val days = SnapshotStateList<CalendarItem>()

    /**
     * Starts as Empty and becomes LoadSuccess carrying the builder's position result once the grid
     * is filled.
     */
    internal val eventChannel: MutableStateFlow<UiState> = MutableStateFlow(Empty)
    val eventFlow: StateFlow<UiState> = eventChannel.asStateFlow()

    /**
     * Created without replay or buffer, so values emitted while nothing collects are dropped.
     */
    internal val stateChannel: MutableSharedFlow<CalendarUiState> = MutableSharedFlow()
    val stateFlow: SharedFlow<CalendarUiState> = stateChannel.asSharedFlow()

    internal val effectChannel: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val effectFlow: SharedFlow<Boolean> = effectChannel.asSharedFlow()

    /**
     * Taken once at construction; used for the placeholder model and as the current year in
     * formatDayLabel.
     */
    internal val calendarInstance: Calendar = Calendar.getInstance()

    /**
     * Stay at (0, 0) until init finishes; the selection helpers pass them to SelectionLogic as
     * todayPosition and dayPosition.
     */
    internal var startSelection: Position = Position(0, 0)
    internal var endSelection: Position = Position(0, 0)

    /**
     * Placeholder until init replaces it with the model built from the request.
     */
    val uiState: MutableState<CalendarUiModel> = mutableStateOf(
        CalendarUiModel(
            calendarInstance,
            calendarInstance,
            FilterPeriod.NONE,
            CalendarDateSelection(),
            CalendarAvailableRange(),
            false
        )
    )

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // Both dates use the dd.MM.yyyy pattern; a missing request or value gives null.
            val calendarBeginDate = request?.calendarBeginDate?.let { DateUtils2.parseDateOrNull(it, "dd.MM.yyyy") }
            val calendarEndDate = request?.calendarEndDate?.let {
                val date = DateUtils2.parseDateOrNull(it, "dd.MM.yyyy")
                // When future dates are off, an end date later than now is pulled back to now.
                if (request?.isFutureDateAvailable == false && date != null && Date().before(date)) Date() else date
            }

            // Without a begin date the range starts twelve months before today; without an end
            // date it ends today.
            val defaultStartCal = Calendar.getInstance().apply {
                if (calendarBeginDate != null) time = calendarBeginDate else add(Calendar.MONTH, -12)
            }
            val defaultEndCal = Calendar.getInstance().apply {
                time = calendarEndDate ?: Date()
            }

            // Matched case-insensitively; null or any other value means no limit.
            val limitPeriod = when (request?.selectedRangeLimit?.lowercase()) {
                "week" -> FilterPeriod.WEEK; "month" -> FilterPeriod.MONTH
                "quarter" -> FilterPeriod.QUARTER; "halfyear" -> FilterPeriod.HALF_YEAR
                "year" -> FilterPeriod.YEAR; "twoyear" -> FilterPeriod.TWO_YEAR
                "threeyear" -> FilterPeriod.THREE_YEAR; else -> FilterPeriod.NONE
            }

            // Range mode is the default: a null selectedMode counts as "range", and any other
            // value sets isRangeSelection to false.
            val initialContent = CalendarUiModel(
                startDate = defaultStartCal,
                endDate = defaultEndCal,
                filterPeriod = limitPeriod,
                calendarDateSelection = CalendarDateSelection(
                    null,
                    null,
                    isRangeSelection = (request?.selectedMode ?: "range").lowercase() == "range"
                ),
                calendarAvailableRange = CalendarAvailableRange(null, null),
                isFutureDataAvailable = request?.isFutureDateAvailable == true
            )

            uiState.value = initialContent

            // First day of the start month.
            val currentGridStartDate = (defaultStartCal.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
            val currentGridEndDate = (defaultEndCal.clone() as Calendar).also {
                it.set(Calendar.DAY_OF_MONTH, it.getActualMaximum(Calendar.DAY_OF_MONTH))
                val dayOfWeek = it.get(Calendar.DAY_OF_WEEK)
                // With DAY_OF_WEEK running Sunday=1 to Saturday=7, this is the number of days back
                // to Monday (Sunday gives 6, Monday 0), so the result is the Monday on or before
                // the end month's last day.
                val daysToSubtract = (dayOfWeek + 5) % 7
                it.add(Calendar.DAY_OF_MONTH, -daysToSubtract)
            }

            val stateAtStart = uiState.value

            // The builder gets the end calendar before the start; navigation to the current date
            // is requested only when future dates are allowed and the request asks for it.
            val (monthsResult, monthPosResult) = viewModelScope.async(Dispatchers.Default) {
                MonthGridBuilder(
                    defaultEndCal,
                    defaultStartCal,
                    stateAtStart,
                    request?.isFutureDateAvailable == true && request.isNavigateToCurrentDate
                ).build()
            }.await()

            // Items are stored before LoadSuccess is emitted, so a collector reacting to it finds
            // days filled.
            days.addAll(monthsResult.map { it as CalendarItem })

            eventChannel.emit(LoadSuccess(monthPosResult))

            // Позиции начальной и конечной даты выбора в списке месяцев
            val calculatedEndCalendar = (currentGridEndDate.clone() as Calendar).also { it.set(Calendar.DAY_OF_MONTH, it.getActualMaximum(Calendar.DAY_OF_MONTH)) }
            // The Monday step never leaves the month, because the last day is at least the 28th
            // and at most 6 days are subtracted. So calculatedEndCalendar is the end month's last
            // day, and this counts the days from the end date up to it.
            var endDaysOffset = daysBetween(initialContent.endDate, calculatedEndCalendar).toInt()
            // Walks items from the first, and each DaysItem's days from last to first, counting
            // selectable days down. The check comes before the decrement: an end date on the 29th
            // of a 31-day month, with all days selectable, gives offset 2 and stops at reversed
            // index 2, column 6 - 2 = 4. Falls back to (0, 6) if the count never reaches zero.
            startSelection = run {
                for ((monthIndex, item) in monthsResult.withIndex()) {
                    if (item is DaysItem) {
                        for ((dayIndex, day) in item.daysList.reversed().withIndex()) {
                            if (endDaysOffset == 0) return@run Position(monthIndex, 6 - dayIndex)
                            if (day is SelectableDayItem) endDaysOffset--
                        }
                    }
                }
                Position(0, 6)
            }

            // Days from the first of the start month to the start date, e.g. 0 when the start is
            // the 1st.
            var startDaysOffset = daysBetween(currentGridStartDate, initialContent.startDate).toInt()
            // Mirrors the walk above, from the last item backwards with days in forward order. The
            // reversed index is turned back into an index in monthsResult, with (last item, 6) as
            // fallback.
            endSelection = run {
                for ((reversedIndex, item) in monthsResult.reversed().withIndex()) {
                    if (item is DaysItem) {
                        for ((dayIndex, day) in item.daysList.withIndex()) {
                            if (startDaysOffset == 0) return@run Position(monthsResult.size - reversedIndex - 1, dayIndex)
                            if (day is SelectableDayItem) startDaysOffset--
                        }
                    }
                }
                Position(monthsResult.size - 1, 6)
            }
        }
    }

    private fun daysBetween(startDate: Calendar, endDate: Calendar): Long {
        // Both calendars are reduced to the same time of day, so the difference is whole days;
        // toDays truncates any remainder.
        return TimeUnit.MILLISECONDS.toDays(endDate.toDaysOnly() - startDate.toDaysOnly())
    }

    private fun Calendar.toDaysOnly(): Long {
        // Starts from epoch millis in the default time zone and replaces only year and day of
        // year, so the source's time of day is not used.
        return Calendar.getInstance().apply {
            timeInMillis = 0
            set(Calendar.DAY_OF_YEAR, this@toDaysOnly.get(Calendar.DAY_OF_YEAR))
            set(Calendar.YEAR, this@toDaysOnly.get(Calendar.YEAR))
        }.timeInMillis
    }

    /**
     * Adds the year only when DateUtils2.isSameYear is false for the date.
     */
    internal fun formatDate(date: Date): String = if (DateUtils2.isSameYear(date)) {
        DateUtils2.formatDateWithLocale(date, "d MMMM", LocaleHolder.currentLocale())
    } else {
        DateUtils2.formatDateWithLocale(date, "d MMMM yyyy", LocaleHolder.currentLocale())
    }

    internal fun formatDayLabel(day: DayUiModel): String {
        // Date(year, month, day) ожидает год, отсчитанный от 1900
        val date = Date(day.year - 1900, day.month, day.day)

        // Compares against the year of calendarInstance, taken when the ViewModel was created.
        val calendarNow: Int = Calendar.YEAR
        val currentYear = calendarInstance.get(calendarNow)
        return if (day.year == currentYear) {
            DateUtils2.formatDateWithLocale(date, "d MMMM", LocaleHolder.currentLocale())
        } else {
            DateUtils2.formatDateWithLocale(date, "d MMMM yyyy", LocaleHolder.currentLocale())
        }
    }

    /**
     * Date and month taps run on the IO dispatcher and are dropped while the previous one is still
     * running; month taps also require range mode. Clearing and applying are not gated and use
     * viewModelScope's default dispatcher.
     */
    fun onIntent(intent: CalendarUiIntent) {
        when (intent) {
            is DatePicked -> if (job?.isCompleted != false) job = viewModelScope.launch(Dispatchers.IO) { DateSelectionHandler(this@CalendarViewModel, intent).run() }
            is MonthPicked -> if ((job?.isCompleted != false) && uiState.value.calendarDateSelection?.isRangeSelection == true) {
                job = viewModelScope.launch(Dispatchers.IO) { RangeSelectionHandler(this@CalendarViewModel, intent).run() }
            }

            is ClearSelectionIntent -> viewModelScope.launch { DateFilterEmitter(this@CalendarViewModel).run() }
            is ApplyRangeIntent -> viewModelScope.launch { EmitStateCoroutine(this@CalendarViewModel).run() }
        }
    }
}
