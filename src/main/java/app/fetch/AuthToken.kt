/*
 * Wraps a string token as a Cancellable and adds no behaviour of its own.
 */
package app.fetch

class AuthToken(val token: String) : Cancellable()
