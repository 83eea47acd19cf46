/*
 * Immutable value pairing an encoded string with an IV string, as an EntranceState.
 */
package app.entrance2

class EncryptedPayload(val encoded: String, val ivParam: String) : EntranceState()
