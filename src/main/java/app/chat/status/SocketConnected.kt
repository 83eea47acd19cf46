/*
 * The connected case of sealed SocketStatus, a single instance whose toString is its name.
 */
package app.chat.status

data object SocketConnected : SocketStatus
