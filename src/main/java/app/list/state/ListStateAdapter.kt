package app.list.state

import app.list.PairListAdapter

/**
 * A pair list adapter whose rows come from a list state. It tells its change listener each new
 * state; the core_common SwipeRecycler hands that state to the list's [ListStateHolder].
 */
abstract class ListStateAdapter<S> : PairListAdapter() {

    private var changeListener: ((S) -> Unit)? = null

    fun setChangeListener(listener: (S) -> Unit) {
        changeListener = listener
    }

    /** A subclass calls this with each new state it shows. */
    protected fun onStateChanged(state: S) {
        changeListener?.invoke(state)
    }
}
