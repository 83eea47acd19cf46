package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.view.widgets.ProgressPopup

// Shows a progress popup while the result is pending, then delivers it on the actor
fun <T : Any> DeferredResult<T>.awaitCompleted(actor: Actor, callback: AsyncResultCallback<T>) {
    // Already done: no popup is shown, and the callback is still posted to the actor rather than
    // run inline.
    if (isCompleted) {
        result?.let { res -> actor.execute { callback(res) } }
    } else {
        val progressPopup = ProgressPopup(actor)
        onComplete(actor) { result ->
            progressPopup.dismiss()  //сначала закрыть попап с лоадингом
            actor.execute {
                callback(result)
            }
        }
    }
}
