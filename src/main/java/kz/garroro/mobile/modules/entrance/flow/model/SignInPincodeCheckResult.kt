/*
 * Outcomes of pincode sign-in: Authorized and SignInRequested carry data, while the remaining
 * objects cover cancellation, pincode invalidation and redirects to fingerprint, SMS, recovery and
 * other steps.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class SignInPincodeCheckResult {

    /**
     * Returns the pincode along with the user info, the pincode offer flag and a ticket that may
     * be null.
     */
    class Authorized(
        val pincode: String,
        val userInfo: UserInfo,
        val offerPincode: Boolean,
        val ticket: String?,
    ) : SignInPincodeCheckResult()

    object Canceled : SignInPincodeCheckResult()

    object PincodeInvalidated : SignInPincodeCheckResult()

    object PassRecoveryRequested : SignInPincodeCheckResult()

    /**
     * The flag here is named configurationsChanged, while the password check result names its flag
     * configurationChanged.
     */
    class SignInRequested(val configurationsChanged: Boolean) : SignInPincodeCheckResult()

    object SmsRequired : SignInPincodeCheckResult()

    object FingerprintRequested : SignInPincodeCheckResult()

    object UnconfirmedPhoneNumber : SignInPincodeCheckResult()

    object GarroroIdRequired : SignInPincodeCheckResult()
}
