package app.ui.actions

import android.view.View

/**
 * One name for two roles (as the merged classes of the tree stand):
 * - the click callback a list adapter or view holder is given: it holds the function to run with
 *   the clicked item (a bank account, an option, a service item, ...) and runs it on [invoke] or
 *   [send]. Built from a lambda (`CallbackHolder { item: Foo -> ... }`, typed by its parameter) or
 *   from a handler object that is itself a function of the item;
 * - `CallbackHolder(view, kind)`: the view binding of a layout whose root is a single container
 *   (the tooltip overlay, kind 21): [root] and [container] are that view.
 */
class CallbackHolder private constructor(
    @JvmField val callback: ((Any?) -> Any?)?,
    owner: Any?,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    constructor(callback: (Any?) -> Any?) : this(callback, null, -1)

    constructor(owner: Any?, kind: Int) : this(null, owner, kind)

    /** The bound layout's root view (null in the callback role). */
    @JvmField
    val root: View? = owner as? View

    /** The bound container the overlay's views are added to: the root itself. */
    @JvmField
    val container: View? = root

    /** Runs the callback with the clicked [item]; what the callback returns is dropped. */
    override fun invoke(item: Any?) {
        callback?.invoke(item)
    }

    /** The same as [invoke], under the name the click dispatchers use. */
    fun send(item: Any?) {
        callback?.invoke(item)
    }

    companion object {
        /** Wraps a callback typed by its item; the adapters hand it items of that type only. */
        @Suppress("UNCHECKED_CAST")
        operator fun <T> invoke(callback: (T) -> Any?): CallbackHolder = CallbackHolder(callback as (Any?) -> Any?)
    }
}
