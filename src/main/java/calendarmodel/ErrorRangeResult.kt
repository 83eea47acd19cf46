package calendarmodel

/**
 * The web calendar's failed range result (OpenCalendarJsHandler reports a system error on it). The
 * range calendar's results are one family (the merged creator's kinds 21 cleared, 22 dates, 23); the
 * handler names three, the cleared and the dated one among them, so its third is the creator's one
 * other dateless result, kind 23.
 */
typealias ErrorRangeResult = daterange.ResetRangeResult
