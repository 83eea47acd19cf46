package app.sms

/**
 * How the SMS code is read: through the SMS Retriever API or the SMS User Consent API (the
 * server's smsType "sms_retriever_api" and "sms_user_consent_api"). Parcelled by constant name.
 */
enum class SmsType {
    RETRIEVER_API,
    USER_CONSENT_API,
}
