/*
 * Chooses by index which object to build from the app and the RequestSigner's sessionStore and
 * eventTracker: a SessionService, a TrackingService, or a SigningProvider for any other index; the
 * scope argument goes unused.
 */
package app.zenrador

import app.inject.InjectionScope
import app.navigation3.RequestSigner
import app.providers.SigningProvider
import app.session.SessionService
import app.tracking.TrackingService
import kz.garroro.mobile.GarroroKzApp

class RepositoryFactory(
    private val app: GarroroKzApp,
    private val component: RequestSigner,
    private val index: Int,
) : Function1<InjectionScope, Any> {

    override fun invoke(scope: InjectionScope): Any = when (index) {
        0 -> SessionService(app, component.sessionStore, component.eventTracker)
        1 -> TrackingService(app, component.eventTracker)
        else -> SigningProvider(app, component)
    }
}
