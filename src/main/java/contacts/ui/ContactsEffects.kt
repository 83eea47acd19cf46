package contacts.ui

/**
 * Handles one effect (a BaseEvent) of the contacts view model (close, reload, a picked contact) through the
 * fragment's callback class, whose effect kind sets the fragment result and leaves the screen.
 */
fun ContactsFragment.handleContactsEffect(effect: Any?) {
    ContactsEventHandler(this, 2).invoke(effect)
}
