package analytics.reporting2

import app.util.CalendarItem
import kotlinx.coroutines.sync.Mutex

/**
 * Pairs a mutex with an optional subscriber.
 */
data class Dependency @JvmOverloads constructor(val mutex: Mutex, var subscriber: CalendarItem? = null)
