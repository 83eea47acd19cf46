package pdcresult

/**
 * Outcome of the change-phone PIN check, handed to the personal data change flow's
 * PdcFlowV2.onChangePhoneNumberPincodeCheck. The older settings flow's
 * ChangePhonePincodeCheckResult in another form: Failed = BACK, PincodeBlocked = SESSION_TIMEOUT,
 * AuthBlocked = AUTH_BLOCKED, Succeed = [PinCodeRetry].
 */
sealed class PinCodeCheckResult

/** The fixed outcomes, matched by equality. */
sealed class PinCodeCheckOutcome : PinCodeCheckResult() {
    object BACK : PinCodeCheckOutcome()
    object SESSION_TIMEOUT : PinCodeCheckOutcome()
    object AUTH_BLOCKED : PinCodeCheckOutcome()
}

/**
 * The PIN was accepted: the flow opens the PDC mini app. PinCodeFragment and PinCodeCheck hand it
 * as ChangePhonePincodeCheck, with no data (the flow reads its own URL).
 */
class PinCodeRetry : PinCodeCheckResult()
