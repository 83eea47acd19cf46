package app.view

import android.view.View

/**
 * Shows a view only while a condition holds (the chat input's send container and microphone follow
 * the audio-messages flag): the view is visible when the condition gives true, otherwise gone.
 */
object ViewVisibility {

    @JvmStatic
    fun showIf(view: View, condition: () -> Any?) {
        view.visibility = if (condition() == true) View.VISIBLE else View.GONE
    }
}
