/*
 * Carries the values that ChangePathService.changePath writes into its JSON body; productName and
 * productSimpleId may be null.
 */
package app.pincode2

data class Request(
	val mobileVersion: String,
	val deviceId: String,
	val productName: String?,
	val productSimpleId: Int?,
	val pinCode: String
)
