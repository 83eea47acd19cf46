/*
 * Event for a navigation click; the url it carries may be null.
 */
package app.event3

data class NavigationUrlClicked(
    val url: String?
) : ChatMuteContinuation
