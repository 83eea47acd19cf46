/*
 * Pairs a UserPropertyDao, built eagerly around a NetworkApi created for baseUrl, with a
 * LocationRepository built lazily from the same context and item.
 */
package app.gateway

import android.content.Context
import app.analytics.db.UserPropertyDao
import app.enummap.FlowProvider
import app.model4.EnablableItem
import app.network2.NetworkApi
import app.startup2.ComponentHolder
import app.net.headers.RequestHeaders as SiftingFilter

class NetworkHolder (
    url : EnablableItem? ,
   context : Context   ,
   baseUrl : String) {

    val client = UserPropertyDao (
        context ,
        (ComponentHolder.getComponent().ninthDependency as SiftingFilter).createService    (
              baseUrl,
            FlowProvider   (10) as () -> Any
        ).value as NetworkApi
    )
    /**
     * Not constructed until dataSource.value is first read, and then reused.
     */
    val dataSource = lazy{ LocationRepository(context,url) }

}
