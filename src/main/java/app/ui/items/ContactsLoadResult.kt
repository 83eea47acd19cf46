package app.ui.items

/**
 * What loading the phone contacts gave the contacts screen: the contacts ([Loaded]), none
 * ([ContactsLoadEmpty]) or a failure ([ContactsLoadError]). ResultMapper maps the data source's
 * state onto it, and ContactsViewModel reacts to each case.
 */
sealed class ContactsLoadResult

/** The phone has no contacts. */
object ContactsLoadEmpty : ContactsLoadResult() {
    override fun toString(): String = "Empty"
}

/** The contacts could not be read. */
object ContactsLoadError : ContactsLoadResult() {
    override fun toString(): String = "Error"
}
