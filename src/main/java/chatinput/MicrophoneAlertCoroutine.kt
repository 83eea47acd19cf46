/*
 * Shows the chat input's microphone alert above its siblings, keeps it for two seconds, then hides
 * it; if the coroutine is cancelled during the delay, the hide step does not run.
 */
package chatinput

import kotlinx.coroutines.delay
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.alertMicrophone
import app.ui.levels.ViewUtils

suspend fun microphoneAlertCoroutine(widget: ChatInputFieldWidget) = with(widget.binding) {
    ViewUtils.show(alertMicrophone) // show alert
    alertMicrophone.bringToFront()

    delay(2000) // wait two seconds

    ViewUtils.hide(alertMicrophone) // hide alert
}
