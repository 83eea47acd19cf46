package navigation

import app.core2.ViewFinder
import app.model.notice.TimedNotice

/**
 * The period chosen on the transfers history filter (a fixed filter such as a week or month, or a
 * [app.model.notice.Period] picked on the calendar); null clears it. The history view model stores
 * it as its date range and loads the history again.
 */
class SelectFilterIntent(val dateRange: TimedNotice?) : ViewFinder()
