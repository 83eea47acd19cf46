/*
 * Screen event that identifies the removed message only by its string id.
 */
package app.events3

class MessageRemoved(val messageId: String): ScreenEvent()
