/*
 * Holds a read-only list of items whose entries may be null.
 */
package app.history.response

class ItemsResponse(items: List<Any?>) {
    val items: List<Any?> = items
}
