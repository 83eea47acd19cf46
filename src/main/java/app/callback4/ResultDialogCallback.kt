package app.callback4

import android.os.Bundle
import app.base5.BaseFragment
import app.dispatch3.ActorContextElement
import logging.wrapClassOf

/**
 * Base class for dialog-result callbacks that hold an optional actor. It runs the same no-arg
 * constructor check, which reports but does not throw.
 */
abstract class ResultDialogCallback(actor: ActorContextElement?) {
    init {
        // Report subclasses that lack a no-arg constructor.
        try {
            javaClass.getConstructor()
        } catch (e: Exception) {
            wrapClassOf().onError(Exception("Missing default constructor for result dialog callback '${javaClass.simpleName}'", e))
        }
    }

    var actor: ActorContextElement? = actor
        private set

    open fun onSaveInstanceState(state: Bundle) = Unit

    /**
     * The actor has a private setter, so restore is the only outside way to replace it. The base
     * save hook does not write it.
     */
    open fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
        this.actor = actor
    }

    abstract fun onComplete(fragment: BaseFragment, payload: Any?)
}
