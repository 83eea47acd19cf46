package results

/**
 * Outcome of the password check that comes before setting a new pin code, handed to
 * ChangeCredentialsFlow.onPincodeSetPasswordCheck.
 */
sealed class PincodePasswordCheckResult

/** The password was accepted. */
class PincodePasswordEntered(val password: String) : PincodePasswordCheckResult()

/** The fixed outcomes, matched by equality. */
sealed class PincodePasswordCheckResults : PincodePasswordCheckResult() {
    object INCORRECT : PincodePasswordCheckResults()
    object CANCELED : PincodePasswordCheckResults()
}
