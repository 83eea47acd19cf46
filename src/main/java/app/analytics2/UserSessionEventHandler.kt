/*
 * Reacts to session state changes. On Opened, it copies the user id hash and SSO hash into both
 * the client and logger fields, then sets the user id and user_category. On Closed, it nulls only
 * one client field, and any other state changes nothing.
 */
package app.analytics2

import app.auth6.Closed
import app.auth6.Opened
import app.auth6.SessionState
import kotlinx.coroutines.flow.FlowCollector

internal object UserSessionEventHandler : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        if (value is Opened) {
            val info = value.userInfo
            AppComponents.component.secondDependency.client.b().e = info.userIdHash
            AppComponents.component.secondDependency.client.b().f = info.ssoHash
            AppComponents.component.eighthDependency.logger.a().k = info.userIdHash
            AppComponents.component.eighthDependency.logger.a().l = info.ssoHash
            AppComponents.component.firstDependency.initUserId(info.id)
            AppComponents.component.firstDependency.setUserProperty("user_category", info.userType.name)
        } else {
            // Closed leaves the client's e field and both logger fields holding the last Opened
            // values.
            if (value is Closed) {
                AppComponents.component.secondDependency.client.b().f = null
            }
        }
    }
}
