package app.startup2

import app.analytics2.ChatScreenBinding
import app.user.session.UserSession
import collectors.ComponentCollector

class ComponentStartJob(private val component: ChatScreenBinding) {

   /**
    * Runs until cancelled, since collecting the session event flow never returns.
    */
   suspend fun invokeSuspend() {
        // Throws ClassCastException if the fourth dependency is not a UserSession.
        val session = component.fourthDependency as UserSession

        // The shared flow never completes, so this suspends for good.
        session.sessionEventFlow.collect(ComponentCollector(component, 13))
    }
}
