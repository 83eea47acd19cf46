/*
 * Session state for an open session, with its user, open details and a configuration-change flag.
 */
package app.auth6

data class Opened(
    val userInfo: UserInfo,
    val sessionOpenInfo: SessionOpenInfo,
    val configurationsChanged: Boolean
) : SessionState()
