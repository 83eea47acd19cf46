/*
 * Screen event that carries one received text string as its whole payload.
 */
package app.events3

class TextReceived(val text: String): ScreenEvent()
