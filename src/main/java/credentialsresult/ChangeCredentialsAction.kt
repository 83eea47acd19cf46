package credentialsresult

/**
 * The credential the settings asked to change, handed to ChangeCredentialsFlow.initConfiguration
 * before start; onSettingsAction opens the step for it (written from the flows'
 * onSettingsAction, which match these three).
 */
enum class ChangeCredentialsAction {
    CHANGE_PASSWORD,
    ENABLE_FINGERPRINT,
    CHANGE_PINCODE
}
