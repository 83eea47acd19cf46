/*
 * Feeds the user session's event flow to the handler until it ends.
 */
package app.analytics2

import app.user.session.UserSession

internal suspend fun collectUserSessionEvents() {
    (AppComponents.component.fourthDependency as UserSession).sessionEventFlow.collect(UserSessionEventHandler)
}
