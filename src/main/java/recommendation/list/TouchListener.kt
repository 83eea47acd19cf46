/*
 * Handles touches for four different targets, chosen by the type code given at construction, with
 * target cast to the matching class in each branch.
 */
package recommendation.list

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.globalsearch.ui.GlobalSearchFragment
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.audioRecorder
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.microphone.MicrophoneRecorderWidget
import ui.textinput.g_2
import searchmode.SearchResultsState as SearchEvent

class TouchListener(private val target: Any, private val type: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        when (type) {

            0 -> {
                target as GlobalSearchFragment

                target.viewModel.mode.value = SearchEvent.SWIPE
                // Returning false lets the touch continue to the view after the mode is set to
                // SWIPE.
                return false
            }


            1 -> {
                (target as GestureDetector).onTouchEvent(event)
                return true
            }


            2 -> {
                val widget = target as ChatInputFieldWidget

                // When the callback reports true, every event goes to the recorder widget;
                // otherwise only ACTION_DOWN triggers touchListener. Either way the event is
                // consumed.
                if (widget.callback?.invoke() == true) {
                    (widget.binding.audioRecorder as MicrophoneRecorderWidget).dispatchTouchEvent(event!!)
                } else {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        widget.touchListener?.invoke()
                    }
                }
                return true
            }


            else -> {
                target as g_2
                if (event?.action == MotionEvent.ACTION_UP) {

                    val stopTime = System.currentTimeMillis() - target.l
                    // Elapsed times outside 0 to 300 ms, including a clock set backwards, clear j
                    // before u runs; for example 450 ms clears it, while 120 ms leaves it
                    // unchanged.
                    if (stopTime < 0 || stopTime > 300) {
                        target.j = false
                    }
                    target.u()
                    target.j = true
                    target.l = System.currentTimeMillis()
                }
            }
        }

        return false
    }
}
