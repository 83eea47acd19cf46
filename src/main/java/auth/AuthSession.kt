package auth

import app.auth6.UserInfo

/**
 * sessionId may be null; userData and authOffers are required.
 */
class AuthSession(
  val sessionId: String?,
  val userData: UserInfo,
  val authOffers: ArrayList<*>
)
