package app.messages

import app.call2.CallState
import app.core.SessionStateBinding

/**
 * A log line built only when it is logged (ErrorLogger.logLazy). The kind says which line:
 * 27 is the call state machine's state change (SessionStateBinding.changeState), logged before the
 * new state is set, so it names the state being left and the one coming.
 */
class DeferredMessage(
    private val kind: Int,
    private val owner: Any?,
    private val value: Any?,
) : () -> String {
    override fun invoke(): String = when (kind) {
        27 -> "change state from " + ((owner as SessionStateBinding).state as CallState).name +
            " to " + (value as CallState).name
        else -> value.toString()
    }
}
