package app.di4

import app.callbacks.StateHandler
import app.profile.ProfileEnvironment
import app.user.session.UserSession

class ComponentInitCoroutine(private val component: ProfileEnvironment) {
    // Collects session events for as long as the coroutine lives; never returns normally.
    suspend fun run(): Nothing {
        // The cast throws ClassCastException when the controller is not a UserSession, so the
        // profile screen must hold one.
        val session = component.userController as UserSession
        session.sessionEventFlow.collect(StateHandler(component, 16))
    }
}
