/*
 * Immutable snapshot of entrance credentials and pin code flags; every field defaults to null or
 * false, so an empty instance is valid.
 */
package kz.garroro.mobile.modules.entrance.model

data class EntranceData(val login: String? = null,
                        val password: String? = null,
                        val pincode: String? = null,
                        val isPincodeSet: Boolean = false,
                        val offerPincode: Boolean = false)
