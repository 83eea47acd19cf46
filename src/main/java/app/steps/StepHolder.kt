/*
 * Wraps one CallEvent, and its companion exposes a JsonModelMapper built with 9.
 */
package app.steps

import app.call.model.CallEvent
import app.mapping.JsonModelMapper

class StepHolder constructor(val step: CallEvent) {
    companion object {
       @JvmField val defaultCache = JsonModelMapper(9)
    }
}
