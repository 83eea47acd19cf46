package serverlog

import app.user.session.ServiceLocator
import kz.garroro.mobile.GarroroKzApp

/**
 * The app-side service suppliers that are built with the application at hand; [kind] picks one.
 * Kind 5 is SignOutClient's environment: the user module's environment, from the same factory of
 * the user graph that SignOutClient's no-argument form reads (app.services.ui.ServiceFactory(14)).
 */
class AppServiceFactory(
    @JvmField val context: GarroroKzApp,
    @JvmField val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        5 -> {
            ServiceLocator.ensureInitialized()
            ServiceLocator.get().factory.invoke()
        }
        else -> throw IllegalArgumentException("AppServiceFactory has no supplier of kind $kind")
    }
}
