/*
 * Holds an observable list of service items and reloads it from the server. refresh sets a loading
 * state, calls PublicServicesAction and, in a callback run through the actor, stores loaded or
 * failed data.
 */
package kz.garroro.mobile.modules.publicservices.controller

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.modules.publicservices.action.PublicServicesAction
import kz.garroro.mobile.modules.publicservices.model.ServiceItem

class PublicServicesController(private val actor: Actor) {

    private val servicesMutable = ListDataMutable<ServiceItem>()
    val services: ListDataObservable<ServiceItem> = servicesMutable.observable

    fun refresh() {
        // The previous items are carried into the loading state, so a list already on screen stays
        // visible.
        servicesMutable.data = ListData.Loading(services.data.items)
        // The list is the children of the reply's root item, or empty if they are null; on failure
        // the old items stay alongside the error.
        PublicServicesAction.call().onComplete(actor) { result: AsyncResult<ServiceItem> ->
            when (result) {
                is AsyncResult.Success -> servicesMutable.data = ListData.Loaded(result.data.items.orEmpty())
                is AsyncResult.Failure -> servicesMutable.data = ListData.Failed(services.data.items, result.error)
            }
        }
    }
}
