/*
 * Input to validatePhone: the typed number, whether it is complete, the amount to convert and the
 * selected country pattern.
 */
package app.transfer.phone

import java.math.BigDecimal
import dalrazo.PhonePatternModel
import dalrazo.PhoneTab

data class Parameters(
    val phoneNumber: String,
    val complete: Boolean,
    val sourceAmount: BigDecimal,
    val phoneExt: PhoneTab,
    val requisiteInputMethod: String?,
    val selectedPhonePatternModel: PhonePatternModel?
)
