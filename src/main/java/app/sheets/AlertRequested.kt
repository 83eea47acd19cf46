package app.sheets

import base.error.BaseError

/**
 * A UI event of the SMS-confirm view model: show [error] as an alert.
 */
class AlertRequested(val error: BaseError) : SmsSideEffect()
