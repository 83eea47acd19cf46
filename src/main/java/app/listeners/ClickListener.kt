package app.listeners

import android.view.View
import app.actions.ButtonClickListener
import app.alert.AlertButton
import app.callbacks.ActionsAdapter

/**
 * A list row's click listener; [kind] selects what the click does with [target] and [item].
 * Kind 27: an alert's button (ActionsAdapter kind 5) runs the alert's button callback with the
 * tapped button.
 */
class ClickListener(val kind: Int, val target: Any?, val item: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            27 -> ((target as ActionsAdapter).items as ButtonClickListener).invoke(item as AlertButton)
        }
    }
}
