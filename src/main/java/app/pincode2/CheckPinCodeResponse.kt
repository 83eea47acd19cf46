/*
 * Holds the result that ChangeValidationService.validate yields; every field except simpleId may
 * be null.
 */
package app.pincode2

data class CheckPinCodeResponse(
	val simpleId: Int,
	val productName: String?,
	val timeout: Long?,
	val returnLabel: String?,
	val returnUrl: String?,
)
