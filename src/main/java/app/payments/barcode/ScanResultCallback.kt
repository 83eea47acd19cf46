/*
 * Receives a scan's BeanScope result and, rather than handling it inline, posts it to the actor's
 * task queue. The form it is posted in is chosen by which constructor built the object, and the
 * variant is fixed at construction.
 */
package app.payments.barcode

import analytics9.Params
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.dispatch6.DispatchLambda
import app.chat.thread.FlowActionDispatcher
import app.parcel.factory.BeanScope
import app.scan.ScanCallback

class ScanResultCallback : FlowActionDispatcher<BeanScope> {
    @JvmField
    val variant: Int

    @JvmField
    val callback: Function1<*, *>?

    constructor(
        coroutine: ActorContextElement?,
        requestKey: String?,
        analyticsParameters: Params,
        callback: ScanCallback
    ) : super(coroutine, requestKey, analyticsParameters) {
        // Variant 1 marks a ScanCallback callback; onResult posts it as a DispatchLambda.
        variant = 1
        this.callback = callback
    }

    constructor(
        coroutine: ActorContextElement?,
        requestKey: String?,
        analyticsParameters: Params,
        callback: CallEventBase?
    ) : super(coroutine, requestKey, analyticsParameters) {
        // Variant 0 marks a CallEventBase callback, which may be null; onResult posts it as a
        // FlowActionDispatcher (kind 8).
        variant = 0
        this.callback = callback
    }

    /**
     * When actor is null the result is dropped. Otherwise the actor must be an
     * ActivityTaskScheduler, or the cast throws ClassCastException. Both branches pass this object
     * along with the result, so the posted task can reach the callback.
     */
    override fun onResult(result: BeanScope) {
        when (variant) {
            0 -> {
                val coroutine = actor
                if (coroutine != null) {
                    (coroutine as ActivityTaskScheduler).postTask(FlowActionDispatcher(8, this, result))
                }
            }
            else -> {
                val coroutine = actor
                if (coroutine != null) {
                    (coroutine as ActivityTaskScheduler).postTask(DispatchLambda(6, this, result))
                }
            }
        }
    }
}
