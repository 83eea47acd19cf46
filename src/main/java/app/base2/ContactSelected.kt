/*
 * Event carrying the contact that was selected.
 */
package app.base2

import app.ui.items.Contact

data class ContactSelected(val contact: Contact) : BaseEvent()
