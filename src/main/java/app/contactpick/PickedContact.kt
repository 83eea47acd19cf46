/*
 * UI state holding a picked contact's display name and normalized phone number. Equality and hash
 * use both fields, so two picks of the same entry compare equal.
 */
package app.contactpick

public class PickedContact(name: String, phoneNumber: String) : UiState() {
    val name: String = name
    val phoneNumber: String = phoneNumber

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickedContact) return false

        if (name != other.name) return false
        if (phoneNumber != other.phoneNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        return result
    }

    override fun toString(): String {
        // The label reads "Picked", not the class name.
        return "Picked(name=$name, phoneNumber=$phoneNumber)"
    }
}
