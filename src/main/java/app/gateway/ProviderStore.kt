/*
 * Builds a ChatDatabaseHolder around a NetworkApi created for baseUrl, and an AmplitudeManager
 * over the component's createRouter result.
 */
package app.gateway

import android.content.Context
import app.chat.db.ChatDatabaseHolder
import app.enummap.FlowProvider
import app.network2.NetworkApi
import app.startup2.ComponentHolder
import delegates.AmplitudeManager
import app.net.headers.RequestHeaders as SiftingFilter

class ProviderStore(
    context: Context   ,
    baseUrl: String) {

    /**
     * Both casts run at construction, so a dependency or service of another type throws
     * ClassCastException here.
     */
    val provider = ChatDatabaseHolder (
        context ,
        (ComponentHolder.getComponent().ninthDependency as SiftingFilter).createService   (
            baseUrl ,
            FlowProvider   (10) as () -> Any
        ).value as NetworkApi
    )
    val store = AmplitudeManager(ComponentHolder.getComponent().createRouter())

}
