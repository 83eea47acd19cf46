/*
 * Koin definition function that chooses what to return by kind: kind 0 returns the container's app
 * cast to its application class, and every other kind returns the result of one of the container's
 * provider functions; the Scope and ParametersHolder that Koin passes in are ignored.
 */
package app.di14

import app.kid.AlertDialogBuilder
import kz.garroro.mobile.GarroroKzApp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactory(
    private val container: AlertDialogBuilder,
    private val kind: Int
) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return when (kind) {
            0 -> container.app as GarroroKzApp
            1 -> container.clientFactoryProvider.invoke()
            2 -> container.sessionItemProvider.invoke()
            3 -> container.regionEnvironmentProvider.invoke()
            4 -> container.appDomainEnvironmentProvider.invoke()
            5 -> container.analyticsManagerProvider.invoke()
            6 -> container.analyticsTrackerProvider.invoke()
            else -> container.awsManagerProvider.invoke()
        }
    }
}
