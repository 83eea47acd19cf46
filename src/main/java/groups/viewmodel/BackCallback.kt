/*
 * Holds a back callback's enabled flag, kind and handler, calling onEnabledChanged after each flag
 * assignment; cancelAll cancels every stored cancellable. A handler-and-kind construction starts
 * disabled, a function construction enabled with kind 1.
 */
package groups.viewmodel

import kz.garroro.mobile.common.Cancellable
import java.util.concurrent.CopyOnWriteArrayList

class BackCallback(enabled: Boolean) {
    var enabled = enabled
        set(value) {
            field = value
            onEnabledChanged?.invoke()
        }

    var onEnabledChanged: (() -> Unit)? = null
    var kind: Int = 0
    var handler: Any? = null
    val cancellables = CopyOnWriteArrayList<Cancellable>()

    constructor(handler: Any?, kind: Int) : this(false) {
        this.kind = kind
        this.handler = handler
    }
    constructor(function: (Any?) -> Unit) : this(true) {
        kind = 1
        handler = function
    }

    fun cancelAll() {
        for (cancellable in cancellables) cancellable.cancel()
    }
}
