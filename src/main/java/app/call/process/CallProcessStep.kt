package app.call.process

import app.call.model.CallEvent

/**
 * Wraps a single call event so it can travel as an attribute change notification.
 */
data class CallProcessStep(val step: CallEvent) : AttributeChangeListener()
