package app.list.state

import androidx.recyclerview.widget.RecyclerView

/**
 * The list state of a [ListStateAdapter]'s list, kept beside the list as one of its item
 * decorations (the core_common SwipeRecycler adds it and feeds it each state change).
 */
class ListStateHolder(val adapter: ListStateAdapter<*>) : RecyclerView.ItemDecoration() {

    /** The state the adapter reported last; null before the first one. */
    var state: Any? = null
        private set

    fun updateState(state: Any?) {
        this.state = state
    }
}
