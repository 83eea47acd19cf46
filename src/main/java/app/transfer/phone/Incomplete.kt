/*
 * Marks a phone number that is not yet complete or that returned no banks.
 */
package app.transfer.phone

data class Incomplete(
    val phoneNumber: String
) : PhoneValidationResult()
