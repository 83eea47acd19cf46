package app.selection

/**
 * A selectable item's state, as its selection indicator reads it: in the [Selected] state the
 * indicator draws its filled dot, in any other state nothing.
 */
interface SelectionState {

    /** The item is selected. */
    object Selected : SelectionState
}
