package app.result

/**
 * What the checkout screen is doing; while a request runs the backdrop can't be dismissed.
 */
sealed class ScreenState(val isDismissible: Boolean)
