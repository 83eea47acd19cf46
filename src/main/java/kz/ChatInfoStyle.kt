/*
 * Pairs a chat's icon URL with its background color, both as non-null strings.
 */
package kz

data class ChatInfoStyle(
        val iconUrl: String,
        val bgColor: String
) {
    companion object
}
