package recommendation.list

import android.view.MotionEvent
import android.view.View
import ui.textinput.g_2

/**
 * Material's exposed-dropdown end icon touch handling (DropdownMenuEndIconDelegate: on each ACTION_UP
 * the popup is shown or hidden, 300 ms apart) that R8 merged into TouchListener as its last kind,
 * split out as it stood there; no project file builds that kind, so it stays listed.
 */
class DropdownMenuTouchListener(private val target: Any) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        target as g_2
        if (event?.action == MotionEvent.ACTION_UP) {

            // Time since the previous ACTION_UP. A negative value, from the wall clock
            // moving back, or a gap over 300 ms clears j before u() runs. Ups 200 ms apart
            // keep j true.
            val stopTime = System.currentTimeMillis() - target.l
            if (stopTime < 0 || stopTime > 300) {
                target.j = false
            }
            target.u()
            target.j = true
            target.l = System.currentTimeMillis()
        }

        return false
    }
}
