package messages

import app.flow.async.BaseActivity

/**
 * Shows a text message on the newer host (app.dispatch.ActionDispatcher kind 3 hands it the host it found and the
 * text). No screen of this version posts that kind, so nothing implements it yet.
 */
interface MessagePresenter {

    fun show(activity: BaseActivity, message: String)
}
