/*
 * Carries the confirmed PIN to the flow as a State.
 */
package entrance

class PinCodeSetEvent(val pincode: String) : State()
