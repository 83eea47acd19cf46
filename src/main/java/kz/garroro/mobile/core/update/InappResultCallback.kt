/*
 * Receives the activity result of an in-app update flow and forwards the result code, with the
 * fixed value 21, to the app update presenter of the current NavigationActivity. The actor is
 * supplied on construction or on state restore; nothing is saved.
 */
package kz.garroro.mobile.core.update

import android.content.Intent
import android.os.Bundle

import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.NavigationActivity

class InappResultCallback(
    var actor: Actor? = null
) : ActivityResultCallback() {

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
    }

    /**
     * Does nothing when no actor is set or its activity is not a NavigationActivity; the result
     * intent is ignored.
     */
    override fun onComplete(resultCode: Int, result: Intent?) {
        actor
            ?.asActivity()
            ?.let { it as? NavigationActivity }
            ?.appUpdatePresenter
            ?.onActivityResult(resultCode, 21)
    }

    override fun onSaveInstanceState(state: Bundle) {
        // no op
    }
}
