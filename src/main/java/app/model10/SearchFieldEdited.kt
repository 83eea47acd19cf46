/*
 * Holds the current search text, possibly null, as a Descriptor.
 */
package app.model10

data class SearchFieldEdited(
    val searchText: String?
) : Descriptor()
