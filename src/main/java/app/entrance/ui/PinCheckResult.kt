/*
 * Flow action carrying a PIN sign-in result that came with no auth offers.
 */
package app.entrance.ui

import app.auth6.UserInfo
import analytics9.AuthMethod

class PinCheckResult(
    val userInfo: UserInfo,
    val sessionToken: String?,
    val analyticsAuthMethod: AuthMethod,
) : EntranceAction()
