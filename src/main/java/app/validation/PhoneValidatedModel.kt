/*
 * Wraps the list of bank options found for a validated phone number.
 */
package app.validation

data class PhoneValidatedModel(
    val banks: ArrayList<InternationalPhoneClientModel>
)
