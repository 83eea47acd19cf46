package state

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * The calendar's observable rows and days: a Compose snapshot list, so a replaced element
 * recomposes the row that shows it. Elements are read back with a cast (CalendarItem, DayItem).
 */
typealias DayList = SnapshotStateList<Any>
