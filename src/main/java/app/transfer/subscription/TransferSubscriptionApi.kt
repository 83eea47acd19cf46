package app.transfer.subscription

import api.config.ApiEndpoint
import permissions.CallbackHandler
import app.deferred2.DeferredResultHolder
import app.deferred2.AsyncOperation
import app.deferred2.TargetHolder
import app.dependencies.AppDependencies
import app.dispatch3.ActorContextElement
import app.async.mapResult
import app.json.JSObject
import transfers.ui2.LambdaDispatcher
import app.masking.ViewUtils
import app.messenger.query.MappingFunction
import app.net.headers.HttpClient2
import app.transfer6.SessionController
import org.koin.core.context.GlobalContext
import app.state6.SavedStateBase
import app.state6.RenameSubscriptionAction
import actions.model.Success
import subscription.actions.SubscriptionActionController
import java.util.ArrayList

class TransferSubscriptionApi(@JvmField val actor: ActorContextElement) : SubscriptionActionController {

    @JvmField
    val pendingRequests = ArrayList<Any?>()

    /**
     * Adds a listener of the subscription actions (rename, save, delete) that [dispatch] sends;
     * listeners run in the order they were added, and one added twice runs twice.
     */
    fun register(listener: (SavedStateBase) -> Unit) {
        pendingRequests.add(listener)
    }

    fun subscribe(listener: (SavedStateBase) -> Unit) = register(listener)

    /** Sends [action] to every listener. */
    @Suppress("UNCHECKED_CAST")
    fun dispatch(action: SavedStateBase) {
        for (listener in pendingRequests) {
            (listener as (SavedStateBase) -> Unit).invoke(action)
        }
    }

    internal fun createSubscription(transferId: String) = addTransferSubscription(transferId)

    internal fun deleteSubscription(subscriptionId: String) = deleteTransferSubscription(subscriptionId)

    /**
     * Sends the delete request for one subscription and returns the mapped result without waiting
     * for it.
     */
    fun deleteTransferSubscription(subscriptionId: String): AsyncOperation<Any?> {
        val jsObject = JSObject(null as String?)
        // The subscription id travels in the JSON body as "id"; the endpoint is looked up by its
        // config name, so renaming that key breaks the lookup.
        jsObject.putNonBlankString("id", subscriptionId)

        val result = sendSubscriptionRequest("Transfer Subscription Delete URL", jsObject)

        // The subscriber is attached to the same result that is returned, so callers observe the
        // result that also carries this completion callback.
        result.subscribe(actor) { CallbackHandler(LambdaDispatcher(12, this, subscriptionId), 27).invoke(it) }

        return result
    }

    /**
     * Posts [body] to the subscription endpoint named [endpointName] and returns the mapped result
     * without waiting for it.
     */
    private fun sendSubscriptionRequest(endpointName: String, body: JSObject): AsyncOperation<Any?> {
        val navigator = GlobalContext.get().get<HttpClient2>()
        val endpoint: ApiEndpoint = GlobalContext.get().get<AppDependencies>()
            .endpoints.config().endpoint(endpointName)

        val headers = endpoint.kspHeaders?.let {
            GlobalContext.get().get<HttpClient2>().buildHeaderMap(*it.toTypedArray())
        }

        // Stays null when the endpoint defines no default headers and no extra header names; the
        // builder then gets a null header map.
        var finalHeaders = endpoint.defaultHeaders
        if (headers != null) {
            if (finalHeaders == null) {
                finalHeaders = emptyMap()
            }
            // Header maps are merged with the endpoint's default headers on the right, so where
            // both define a key the default value replaces the computed one.
            finalHeaders = headers + finalHeaders
        }

        val url = GlobalContext.get().get<AppDependencies>().endpoints.baseUrl() + endpoint.url

        val requestBuilder = SessionController()
        requestBuilder.body = body
        requestBuilder.params = finalHeaders
        requestBuilder.setUrl(url)

        val request = requestBuilder.build()

        val mapped = navigator.executeAsync<Any?>(request)
        return mapped.mapResult(MappingFunction(28))
    }

    /**
     * Sends the rename request for one subscription and returns the mapped result without waiting
     * for it. The body carries the id and the new name as "id" and "name" (the fields of the
     * rename request, as the delete body carries "id"). Listeners hear a [RenameSubscriptionAction]
     * only once the rename succeeded, as the older SubscriptionActionController fires Renamed.
     */
    fun rename(subscriptionId: String, newName: String): AsyncOperation<Any?> {
        val jsObject = JSObject(null as String?)
        jsObject.putNonBlankString("id", subscriptionId)
        jsObject.putNonBlankString("name", newName)

        val result = sendSubscriptionRequest("Transfer Subscription Rename URL", jsObject)
        result.subscribe(actor) {
            if (it is Success) dispatch(RenameSubscriptionAction(subscriptionId, newName))
        }
        return result
    }

    /**
     * Sends the add request for one transfer; the returned value is read from the holder that the
     * subscription callback fills.
     */
    internal fun addTransferSubscription(transferId: String): DeferredResultHolder {
        val target = TargetHolder(0)
        val navigator = GlobalContext.get().get<HttpClient2>()
        val endpoint: ApiEndpoint = GlobalContext.get().get<AppDependencies>()
            .endpoints.config().endpoint("Transfer Subscription Add URL")

        val headers = endpoint.kspHeaders?.let {
            GlobalContext.get().get<HttpClient2>().buildHeaderMap(*it.toTypedArray())
        }

        var finalHeaders = endpoint.defaultHeaders
        if (headers != null) {
            if (finalHeaders == null) {
                finalHeaders = emptyMap()
            }
            finalHeaders = headers + finalHeaders
        }

        val url = GlobalContext.get().get<AppDependencies>().endpoints.baseUrl() + endpoint.url

        val requestBuilder = SessionController()
        val jsObject = JSObject(null as String?)
        jsObject.putNonBlankString("transferId", transferId)

        requestBuilder.body = jsObject
        requestBuilder.params = finalHeaders
        requestBuilder.setUrl(url)

        val request = requestBuilder.build()

        val mapped = navigator.executeAsync<Any?>(request)
        // HttpClient2.executeAsync already gives the AsyncOperation that toResult would wrap a Deferred into.
        val result = mapped

        // The dispatcher receives the target holder, which is where the returned value is read
        // from.
        result.subscribe(actor, LambdaDispatcher(13, target, this) as (actions.model.Result<Any?>) -> Unit)

        // Cast fails if the holder has not been filled by the time this line runs.
        return target.target as DeferredResultHolder
    }
}
