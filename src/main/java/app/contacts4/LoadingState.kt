/*
 * Contacts state for loading, holding placeholder cells, with equality and hashing taken from that
 * list.
 */
package app.contacts4

import app.ui.compose4.ComposeCell

class LoadingState(
    val skeletons: List<ComposeCell>,
) : ContactsState() {

    override fun toString(): String {
        return "Loading(skeletons=$skeletons)"
    }

    override fun hashCode(): Int {
        return skeletons.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingState) return false

        // Order matters here: the same skeleton cells in a different order make unequal states.
        if (skeletons != other.skeletons) return false

        return true
    }

}
