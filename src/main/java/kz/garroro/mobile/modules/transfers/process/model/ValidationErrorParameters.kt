/*
 * Maps the field-name strings used in transfer validation errors to TransferValidationErrorField
 * values.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.modules.transfers.model.TransferValidationErrorField

object ValidationErrorParameters {
    const val PHONE_NUMBER = "phoneNumber"
    const val SOURCE = "source"
    const val TARGET = "target"
    const val TARGET_CARD_HOLDER_NAME = "targetCardHolderName"
    const val TARGET_CARD_NUMBER = "targetCardNumber"
    const val SOURCE_CARD_NUMBER = "sourceCardNumber"
    const val SOURCE_CARD_CVV = "sourceCardCVV"
    const val SOURCE_CARD_EXP_DATE = "sourceCardExpDate"
    const val TRANSFER_AMOUNT = "transferAmount"

    /**
     * This is a member extension, so it can be called only where this object's members are in
     * scope. Matching is exact and case-sensitive. Both the source and target card number keys map
     * to CARD_NUMBER, so the result does not say which card the error came from. Any string not
     * listed gives null.
     */
    fun String.toValidationErrorField(): TransferValidationErrorField? {
        return when (this) {
            PHONE_NUMBER -> TransferValidationErrorField.PHONE_NUMBER
            SOURCE -> TransferValidationErrorField.SOURCE_ACCOUNT
            TARGET -> TransferValidationErrorField.TARGET_ACCOUNT
            TARGET_CARD_HOLDER_NAME -> TransferValidationErrorField.CARD_HOLDER_NAME
            TARGET_CARD_NUMBER -> TransferValidationErrorField.CARD_NUMBER
            SOURCE_CARD_NUMBER -> TransferValidationErrorField.CARD_NUMBER
            SOURCE_CARD_CVV -> TransferValidationErrorField.CARD_CVV
            SOURCE_CARD_EXP_DATE -> TransferValidationErrorField.CARD_EXPIRE_DATE
            TRANSFER_AMOUNT -> TransferValidationErrorField.AMOUNT
            else -> null
        }
    }
}
