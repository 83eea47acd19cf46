package app.analytics2

internal suspend fun collectUserSessionEvents() {
    // Every session state on this flow goes to UserSessionEventHandler.
    AppComponents.component.fourthDependency.sessionEventFlow.c.d(UserSessionEventHandler)
}
