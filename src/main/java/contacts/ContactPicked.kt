package contacts

import app.ui.items.Contact
import app.util3.AppHelpers

/**
 * Carries the chosen contact as an event value.
 */
data class ContactPicked(val contact: Contact) : AppHelpers()
