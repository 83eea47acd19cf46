/*
 * Wraps a loaded contacts list as one ContactsLoadResult case.
 */
package app.ui.items

internal data class Loaded(val contacts: List<Contact>) : ContactsLoadResult()
