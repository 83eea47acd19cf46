package pdcresult

/**
 * Outcome of the change-phone password check, handed to the personal data change flow's
 * PdcFlowV2.onChangePhoneNumberPasswordCheck. The older settings flow's
 * ChangePhonePasswordCheckResult in another form: Succeed = [PasswordCheckSuccess], Cancelled =
 * [PasswordCheckError.CANCELLED]; a rejected password is [PasswordCheckError.INCORRECT_CREDENTIALS].
 */
sealed class FieldType

/**
 * The password was accepted: the flow opens the PDC mini app. PasswordFragment hands it as
 * ChangePhonePasswordCheck, with no data (the flow reads its own URL).
 */
class PasswordCheckSuccess : FieldType()

/** The fixed failed outcomes, matched by equality. */
sealed class PasswordCheckError : FieldType() {
    object INCORRECT_CREDENTIALS : PasswordCheckError()
    object CANCELLED : PasswordCheckError()
}
