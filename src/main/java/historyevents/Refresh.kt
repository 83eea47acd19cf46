package historyevents

/**
 * Asks the transfer history list to load again; it carries no data.
 */
object Refresh
