/*
 * Outcome of picking a phone number: the chosen number, or cancellation.
 */
package kz.garroro.mobile.view.fields

sealed class PhoneNumberPickResult {
    data class Picked(val phoneNumber: String) : PhoneNumberPickResult()
    object Cancelled : PhoneNumberPickResult()
}
