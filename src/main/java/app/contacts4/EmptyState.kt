/*
 * Contacts state shown when there is nothing to list, wrapping one unavailable-screen model with
 * value equality.
 */
package app.contacts4

import app.unavailable.UnavailableUiModel

class EmptyState(
    val emptyUiModel: UnavailableUiModel,
) : ContactsState() {

    override fun toString(): String {
        return "Empty(emptyUiModel=$emptyUiModel)"
    }

    override fun hashCode(): Int {
        return emptyUiModel.hashCode()
    }

    /**
     * Two instances are equal exactly when their models are equal, which keeps equals consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyState) return false

        if (emptyUiModel != other.emptyUiModel) return false

        return true
    }

}
