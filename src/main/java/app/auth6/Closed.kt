/*
 * Session state for a closed session, keeping any previous user and the close details.
 */
package app.auth6

data class Closed(
    val oldUserInfo: UserInfo?,
    val sessionCloseInfo: SessionCloseInfo
) : SessionState()
