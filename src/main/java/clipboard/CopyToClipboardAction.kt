package clipboard

import app.bridge2.JSData

/**
 * A web action that copies text to the clipboard, as ActionRunner kind 28 runs it: the runner reads
 * the text from [message]'s payload and the context from [host] (a HostFragment), puts the text on
 * the clipboard, and then reports [onSuccess], or [onError] when any step throws. The reports are
 * the implementer's.
 */
interface CopyToClipboardAction {
    /** The bridge call's data (app.bridge2.JSData); its payload is the text to copy. */
    val message: JSData?

    val host: Any?

    fun onSuccess()

    fun onError()
}
