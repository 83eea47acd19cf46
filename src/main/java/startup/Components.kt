package startup

import app.context.ContextUtils

/** The app's start-up state, as the link handlers check it before they read an app component. */
object Components {
    /**
     * Reads the process-wide context, so a use before the Application was created fails here
     * (as ContextUtils.ensureInitialized, which the other component readers call at that step).
     */
    @JvmStatic
    fun ensureReady() {
        ContextUtils.ensureInitialized()
    }
}
