/*
 * Holds a loaded contact list and compares by value: two instances are equal when their lists are
 * equal, and the hash comes from the list alone.
 */
package app.contacts

import app.ui.items.Contact

class ContactsLoaded(val contacts: List<Contact>) : BaseEntity() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactsLoaded) return false

        if (contacts != other.contacts) return false

        return true
    }

    override fun hashCode(): Int {
        return contacts.hashCode()
    }

    override fun toString(): String {
        return "Loaded(contacts=$contacts)"
    }
}
