/*
 * Holds a TypStatusBinding over a NetworkApi created for baseUrl and a MultiTypeHandler over the
 * component's router, both built at construction.
 */
package app.gateway

import android.content.Context
import app.bridge.MultiTypeHandler
import app.enummap.FlowProvider
import app.model4.EnablableItem
import app.startup2.ComponentHolder
import ui.input.TypStatusBinding
import app.network2.NetworkApi
import app.net.headers.RequestHeaders as SiftingFilter

class ServiceContainer (
    config : EnablableItem? ,
    context : Context   ,
    baseUrl :String) {

    val appContext = context

    val repository = TypStatusBinding (
        context ,
        (ComponentHolder.getComponent().ninthDependency as SiftingFilter).createService    (
            baseUrl,
            FlowProvider   (10) as () -> Any
        ).value as NetworkApi
    )
    val config = config
    /**
     * LocationRepository is built from appContext and the config argument only on the first read
     * of lazyService.value, then reused.
     */
    val lazyService = lazy{ LocationRepository(appContext,config) }

    val tracker = MultiTypeHandler(ComponentHolder.getComponent().createRouter())

}
