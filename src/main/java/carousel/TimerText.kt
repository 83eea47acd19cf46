package carousel

/** What a promo timer shows: a day count, or the hours, minutes and seconds left. */
sealed class TimerText

data class DaysTimerText(val days: String) : TimerText()

data class ClockTimerText(val hours: String, val minutes: String, val seconds: String) : TimerText()
