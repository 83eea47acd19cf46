/*
 * Screen event that carries one plain text string as its whole payload.
 */
package app.events3

class TextMessage(val text: String): ScreenEvent()
