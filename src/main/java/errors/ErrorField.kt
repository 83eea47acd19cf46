package errors

/**
 * The field of the transfer form a validation error points at: the screens mark that field (card
 * number, expiry, CVV, phone, the two accounts, the amount, the card holder's name).
 */
enum class ErrorField {
    CARD_NUMBER,
    CARD_EXPIRE_DATE,
    CARD_CVV,
    PHONE_NUMBER,
    SOURCE_ACCOUNT,
    TARGET_ACCOUNT,
    AMOUNT,
    HOLDER_NAME,
}
