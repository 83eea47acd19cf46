/*
 * Contacts state holding the loaded list, compared by value through the list's own equals and
 * hashCode.
 */
package app.contacts4

class LoadedState(
    val contactsList: ArrayList<Any>,
) : ContactsState() {

    override fun toString(): String {
        return "Loaded(contactsList=$contactsList)"
    }

    override fun hashCode(): Int {
        return contactsList.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedState) return false

        // Lists are compared item by item, so equal items in the same order make equal states.
        if (!contactsList.equals(other.contactsList)) return false

        return true
    }

}
