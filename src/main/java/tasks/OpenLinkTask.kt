package tasks

import analyticsmapping.AnalyticDataMapper
import deeplink.DeepLink
import deeplinkrouting.DeepLinkRouter
import host.HostActivity
import kz.garroro.mobile.core.SingleActivity
import navsource.NavigationSources
import routingmodule.RoutingModule

/**
 * Opens a link in the actor's current activity: app.dispatch.ActionDispatcher kind 26 posts it (as case 22) once the
 * url passed the trusted-url check. It opens the way app.flow.async.ActionLinkDispatcher (kind 27) opens an error
 * action's link: through the routing module's resolver, from the activity's navigation source and its current screen.
 */
class OpenLinkTask(val kind: Int, val link: DeepLink, val activity: HostActivity) : Function0<Unit> {
    override fun invoke() {
        val navigator = RoutingModule.get().routeResolver as DeepLinkRouter?
        val route = if (navigator != null) {
            navigator.resolve(link)
        } else null

        route?.open(activity, false, NavigationSources.forActivity(activity), AnalyticDataMapper.fromScreen((activity as SingleActivity).currentScreen()), null)
    }
}
