package app.ui.actions

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.DialogFragment
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One name for the roles its callers use (as the merged classes of the tree stand):
 * - the click callback a list adapter or view holder is given: it holds the function to run with
 *   the clicked item (a bank account, an option, a service item, ...) and runs it on [invoke] or
 *   [send]. Built from a lambda (`CallbackHolder { item: Foo -> ... }`, typed by its parameter) or
 *   from a handler object that is itself a function of the item;
 * - `CallbackHolder(owner, kind)`: the view binding of a layout whose root is a single container
 *   (the tooltip overlay, kind 21: [root] and [container] are that view), the close listener of a
 *   bottom sheet (kind 14: [onClick] dismisses the owner sheet), the calendar's pager helper
 *   (kind 19, built on the month list; held by the adapter, never read);
 * - `CallbackHolder(value)`: an observable value (a form's checkbox state, a transfer form's
 *   selections): [setValue] / [setScalarValue] replace it, [synchronizedValue] reads it, [flow]
 *   observes it, and so do the observers [addObserver] registers (the transfer screens' weakly held
 *   `WeakActionHandler`s);
 * - `CallbackHolder(context)`: the carousel order store, the "kz.garroro.mobile.rotation_ids"
 *   preferences: [preferences] reads, [saveIds] writes a carousel's item order.
 */
class CallbackHolder private constructor(
    @JvmField val callback: ((Any?) -> Any?)?,
    owner: Any?,
    @JvmField val kind: Int,
    initial: Any?
) : (Any?) -> Unit, View.OnClickListener {

    constructor(callback: (Any?) -> Any?) : this(callback, null, -1, null)

    constructor(owner: Any?, kind: Int) : this(null, owner, kind, null)

    constructor(context: Context) : this(null, context, KIND_PREFERENCES, null)

    /** What the holder was built on: a view, a sheet, a context (null in the callback role). */
    @JvmField
    val owner: Any? = owner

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

    /**
     * Kind 14, a bottom sheet's close icon: the sheet's own `dismissSheet()` (each sheet overrides
     * how it leaves its fragment manager), else a plain dismiss. Other kinds: the callback with the
     * clicked view.
     */
    override fun onClick(view: View?) {
        if (kind == KIND_CLOSE_SHEET) {
            val sheet = owner ?: return
            val dismissSheet = runCatching { sheet.javaClass.getMethod("dismissSheet") }.getOrNull()
            if (dismissSheet != null) dismissSheet.invoke(sheet) else (sheet as? DialogFragment)?.dismiss()
        } else {
            callback?.invoke(view)
        }
    }

    // The observable value role.
    private val state = MutableStateFlow(initial)

    /** The value's changes, the current one first. */
    val flow: StateFlow<Any?> get() = state

    /** [flow] under the name the payment flow's notification observers read (`notifications.stream`). */
    val stream: StateFlow<Any?> get() = state

    /** The current value. */
    val synchronizedValue: Any? get() = state.value

    /** The holder of the value: this holder itself (callers read `target.synchronizedValue`). */
    val target: CallbackHolder get() = this

    /**
     * The value role's observers: each is handed the value (on the actor of the screen it is bound to)
     * and answers false once that screen is gone, which drops it (the transfer screens' observers,
     * `app.callback3.WeakActionHandler`, whose `test` hands the value on).
     */
    private val observers = CopyOnWriteArrayList<(Any?) -> Boolean>()

    /**
     * Registers [observer] once and hands it the current value at once when there is one, so a screen
     * starts from the value its form holds (as the older `ScalarObservable.addObserver` with its default
     * `immediate`, which hands no null at registration).
     */
    fun addObserver(observer: ((Any?) -> Boolean)?) {
        if (observer == null || !observers.addIfAbsent(observer)) return
        val value = state.value
        if (value != null && !observer(value)) observers.remove(observer)
    }

    /** Stops handing the value to [observer] (a screen's view is gone). */
    fun removeObserver(observer: ((Any?) -> Boolean)?) {
        if (observer != null) observers.remove(observer)
    }

    /** Replaces the value and hands it to every observer, even when it equals the last one. */
    fun setValue(value: Any?) {
        state.value = value
        for (observer in observers) {
            if (!observer(value)) observers.remove(observer)
        }
    }

    /**
     * [setValue] under the name the transfer screens push a selection by before they observe it
     * (VectorSelectFragment, VectorSelectDialog, TransferProcessDialog on app.scanner.ActiveCard's selections).
     */
    fun update(value: Any?) = setValue(value)

    // The preference store role.
    private val store: SharedPreferences? =
        (owner as? Context)?.takeIf { kind == KIND_PREFERENCES }
            ?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The carousel order preferences; only a holder built on a context has them. */
    val preferences: SharedPreferences
        get() = store ?: error("CallbackHolder(kind $kind) holds no preferences")

    /**
     * Stores a carousel's item order as its ids joined by ",", under "ids_sequence" plus "_" and
     * the carousel [key] when there is one (the key the carousel reads it back by).
     */
    fun saveIds(key: String?, ids: List<String?>) {
        val prefKey = StringBuilder("ids_sequence")
        if (!key.isNullOrEmpty()) prefKey.append("_").append(key)
        preferences.edit().putString(prefKey.toString(), ids.joinToString(",")).apply()
    }

    companion object {
        const val KIND_CLOSE_SHEET = 14
        const val KIND_CALENDAR = 19
        const val KIND_TOOLTIP = 21
        private const val KIND_PREFERENCES = 28
        private const val KIND_VALUE = -2
        private const val PREFERENCES_NAME = "kz.garroro.mobile.rotation_ids"

        /** Wraps a callback typed by its item; the adapters hand it items of that type only. */
        @Suppress("UNCHECKED_CAST")
        operator fun <T> invoke(callback: (T) -> Any?): CallbackHolder = CallbackHolder(callback as (Any?) -> Any?)

        /** An observable value holding [initial] to start with. */
        operator fun invoke(initial: Any?): CallbackHolder = CallbackHolder(null, null, KIND_VALUE, initial)
    }
}
