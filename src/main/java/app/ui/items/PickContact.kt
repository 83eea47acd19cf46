/*
 * An ItemAction that carries a single contact to its handler.
 */
package app.ui.items

import app.ui.callback.ItemAction

data class PickContact(val contact: Contact) : ItemAction
