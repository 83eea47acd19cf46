/*
 * Flow action for a PIN sign-in that returned auth offers; unlike PinCheckResult it also carries
 * the entered PIN.
 */
package app.entrance.ui

import app.auth6.UserInfo
import analytics9.AuthMethod
import java.util.ArrayList

class PinCheckWithOffers(
    val pincode: String,
    val userInfo: UserInfo,
    val sessionToken: String?,
    val analyticsAuthMethod: AuthMethod,
    val authOffers: ArrayList<*>,
) : EntranceAction()
