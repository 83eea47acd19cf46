package app.ui.state

/**
 * The transfer form field a validation error belongs to, found by [key], the field's name in the
 * server error's parameters (app.transfer.phone.ErrorMapper).
 */
enum class FieldKey(val key: String) {
    TARGET_CARD_HOLDER_NAME("targetCardHolderName"),
    TRANSFER_AMOUNT("transferAmount"),
    PHONE_NUMBER("phoneNumber"),
    TARGET_CARD_NUMBER("targetCardNumber"),
}
