package app.deferred.events

import app.events3.ScreenEvent
import app.international.ui.ErrorUiModel

/** Shows the server's error alert (title, description, action buttons); none gives the plain error alert. */
data class ShowError(val alert: ErrorUiModel?) : ScreenEvent()
