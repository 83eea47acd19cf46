/*
 * Data carrier for a login, a user id hash, the offered challenges and an analytics context.
 */
package auth

import app.auth6.AuthType

class AuthPayload(
  type: String,
  val login: String,
  val userIdHash: String,
  val authMethods: ArrayList<AuthChallenge>,
  val ext: AnalyticsContext
)
