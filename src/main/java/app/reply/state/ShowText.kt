/*
 * ReplyEvent holding a text string; plain class, so instances compare by identity.
 */
package app.reply.state

internal class ShowText(val text: String) : ReplyEvent()
