/*
 * Event that carries one picked Contact; equality compares that contact.
 */
package contacts

import app.ui.items.Contact
import app.base2.BaseEvent

data class ContactPicked(val contact: Contact) : BaseEvent()
