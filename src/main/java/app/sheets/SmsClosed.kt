package app.sheets

/**
 * A UI event of the SMS-confirm view model: the SMS step closes; [withLoading] is true when the
 * transfer goes on (loading stays shown), false when it only hides the loading.
 */
class SmsClosed(val withLoading: Boolean) : SmsSideEffect()
