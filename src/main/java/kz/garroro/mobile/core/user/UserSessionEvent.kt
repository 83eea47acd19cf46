/*
 * Models a user session as one of two events, so a when over an event can cover opening and
 * closing without an else branch; a close may carry no previous user.
 */
package kz.garroro.mobile.core.user

import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.core.user.model.UserInfo

sealed class UserSessionEvent {
    data class Opened(
        val userInfo: UserInfo,
        val sessionOpenInfo: SessionOpenInfo,
        // Признак того, что конфигурации изменились
        val configurationsChanged: Boolean
    ) : UserSessionEvent()

    data class Closed(
        val oldUserInfo: UserInfo?,
        val sessionCloseInfo: SessionCloseInfo
    ) : UserSessionEvent()
}
