package app.call.process

import app.call.model.CallEvent

/**
 * Wraps a single call event so it can travel as an attribute change notification.
 */
data class CallProcessStep(val step: CallEvent) : AttributeChangeListener() {

    /** Reported before the outgoing call's init request is sent (CallStateVariant kind 3). */
    object Started : AttributeChangeListener()

    companion object {
        /** The event the outgoing call's init request answered with, as a step of the process. */
        @JvmStatic
        fun Incoming(step: CallEvent): CallProcessStep = CallProcessStep(step)
    }
}
