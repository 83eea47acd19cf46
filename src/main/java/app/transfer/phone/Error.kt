/*
 * Holds a failed phone check: the number, the mapped error view and fallback text.
 */
package app.transfer.phone

import viewstate.ViewUtils

data class Error(
	val phoneNumber: String,
	val errorType: ViewUtils,
	val defaultErrorText: String
) : PhoneValidationResult()
