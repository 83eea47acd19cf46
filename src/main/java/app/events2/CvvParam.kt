package app.events2

import app.ui.dialog.UiHelpers

/**
 * Holds the code exactly as given, unvalidated here.
 */
class CvvParam(val cvv: String) : UiHelpers()
