package app.deeplink3

import com.google.firebase.perf.session.SessionManager
import injection.ProvisionChecks

/** Firebase Performance's session manager provider (the module's providesSessionManager factory) that R8 merged into ActorDialogs, split out as it stood there; no project file calls it. Which of ActorDialogs' made-up supertypes declared get() is not known, so none is named here. */
class SessionManagerProvider {

    override fun get(): SessionManager {
        val instance = SessionManager.getInstance()
        ProvisionChecks.checkProvided(instance)
        return instance
    }
}
