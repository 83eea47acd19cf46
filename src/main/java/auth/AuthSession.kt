package auth

import app.auth6.UserInfo

/**
 * sessionId may be null; userInfo and authOffers are required.
 */
class AuthSession(
  val sessionId: String?,
  val userInfo: UserInfo,
  val authOffers: ArrayList<*>
)
