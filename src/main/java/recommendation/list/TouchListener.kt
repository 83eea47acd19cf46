package recommendation.list

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.globalsearch.ui.GlobalSearchFragment
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.microphone.MicrophoneRecorderWidget
import searchmode.SearchResultsState as SearchEvent

/**
 * type decides the cast: 0 GlobalSearchFragment, 1 GestureDetector, 2 ChatInputFieldWidget,
 * anything else g_2.
 */
class TouchListener(private val target: Any, private val type: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        when (type) {

            0 -> {
                target as GlobalSearchFragment

                target.viewModel.mode.value = SearchEvent.SWIPE
                // Returns false so the view still gets the touch.
                return false
            }


            1 -> {
                (target as GestureDetector).onTouchEvent(event)
                return true
            }


            2 -> {
                val widget = target as ChatInputFieldWidget

                // When callback returns true, the recorder receives every event; otherwise only
                // ACTION_DOWN fires touchListener.
                if (widget.callback?.invoke() == true) {
                    (widget.binding.audioRecorder as MicrophoneRecorderWidget).dispatchTouchEvent(event!!)
                } else {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        widget.touchListener?.invoke()
                    }
                }
                return true
            }


            // Any other type was the material DropdownMenuEndIconDelegate's own touch listener
            // (R8-merged here); that role stays in the material library, and no caller here
            // passes a type other than 0, 1 or 2.
        }

        return false
    }
}
