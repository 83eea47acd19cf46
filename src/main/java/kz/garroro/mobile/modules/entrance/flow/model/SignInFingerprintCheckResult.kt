/*
 * Outcomes of fingerprint sign-in; only Authorized carries data, while the other cases are objects
 * for cancellation, fingerprint or pincode invalidation, or redirects to other steps.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class SignInFingerprintCheckResult {

    /**
     * Unlike the password and pincode variants, holds no credential, only user info, the pincode
     * offer flag and a nullable ticket.
     */
    class Authorized(
        val userInfo: UserInfo,
        val offerPincode: Boolean,
        val ticket: String?,
    ) : SignInFingerprintCheckResult()

    object Canceled : SignInFingerprintCheckResult()

    object FingerprintInvalidated : SignInFingerprintCheckResult()

    object PincodeInvalidated : SignInFingerprintCheckResult()

    object SmsRequired : SignInFingerprintCheckResult()

    object UnconfirmedPhoneNumber : SignInFingerprintCheckResult()

    object PassRecoveryRequested : SignInFingerprintCheckResult()

    object GarroroIdRequired : SignInFingerprintCheckResult()
}
