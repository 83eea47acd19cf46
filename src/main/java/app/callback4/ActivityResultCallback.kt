package app.callback4

import android.content.Intent
import android.os.Bundle
import app.dispatch3.ActorContextElement
import app.logging.wrapClassOf

/**
 * The newer screens' callback for a result of an activity started for one (the newer version of
 * kz.garroro.mobile.core.ActivityResultCallback, bound to the newer actor). The screen keeps it
 * while the other activity runs, saves it with its state and rebuilds it by class name through the
 * no-argument constructor, so every callback class needs one; onRestoreInstanceState then gets
 * the actor of the recreated screen.
 */
abstract class ActivityResultCallback {
    init {
        // Report subclasses that lack a no-arg constructor.
        try {
            javaClass.getConstructor()
        } catch (e: Exception) {
            wrapClassOf(this).onError(Exception("Missing default constructor for activity callback '${javaClass.simpleName}'", e))
        }
    }

    abstract fun onComplete(resultCode: Int, result: Intent?)

    abstract fun onSaveInstanceState(bundle: Bundle)

    abstract fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle)
}
