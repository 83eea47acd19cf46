/*
 * Implements ActionHandler with empty bodies, so every callback returns at once without side
 * effects. The variant value is stored but changes nothing, and the private methods are empty too.
 */
package app.comments

import android.view.View
import app.actions.ActionHandler
import app.flow.action.ActionBase
import app.chat.action.TagMessage

// No-op handler; every variant ignores all callbacks.
class ReplyActionCallbacks(
    val variant: Int
) : ActionHandler {
    override fun onViewClick(view: View) {
    }

    override fun onEvent() {
    }

    override fun onTypeChanged(type: ActionBase) {
    }

    override fun onUrl(url: String) {
    }

    override fun onActionType(type: ActionBase) {
    }

    override fun onIdChanged(id: String) {
    }

    override fun onPosition(width: Float, height: Float) {
    }

    override fun onTagMessage(tagMessage: TagMessage) {
    }

    private fun onFling(distanceX: Float, distanceY: Float) {
    }

    private fun onDismiss() {

    }

    private fun onReset() {

    }

    private fun onDrag(positionX: Float, positionY: Float) {

    }
}
