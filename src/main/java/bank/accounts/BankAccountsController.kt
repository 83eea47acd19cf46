/*
 * Keeps the current bank accounts state and pushes each change to registered listeners.
 * loadAccounts switches to a loading state that keeps the old items, builds a request to the "Bank
 * Accounts URL" endpoint, and hands the mapped response to ActionDispatcher2 with this controller
 * on the actor context. setState replaces the state and then works through the listener list,
 * addListener delivers the current state on the listener owner's scheduler, and removeListener
 * drops a listener. The listener list is always read and changed under its ReentrantLock.
 */
package bank.accounts

import app.callback3.AccountState
import app.callback3.ContentState
import app.callback3.LoadedState
import app.callback3.LoadingState
import app.callback3.StateTransformer
import actions.model.Result
import app.async.mapResult
import app.callbacks.ActionDispatcher2
import app.common.TextUtils2
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.form.WeakReceiver
import app.json.JSObject
import app.mapping.JsonModelMapper
import app.net.headers.HttpClient2
import app.payments.request.PaymentRequestBuilder
import maps.MapUtils
import endpoints.EndpointRegistry
import kz.garroro.mobile.common.remove
import payments.PaymentsSdk
import transfers.typ.ActorAction as PublishTask
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class BankAccountsController(
    private val actor: ActorContextElement,
    initialItems: List<BankAccount>
) {
    /**
     * Starts as loaded with the items passed in, so listeners added before any load still receive
     * accounts.
     */
    internal var state: ContentState = LoadedState(initialItems)
    private val listeners = AccountState(0)

    /** The accounts for another service: a new load (the older BankAccountsController.refresh(serviceId)). */
    fun selectService(serviceId: String?) = loadAccounts(serviceId)

    /** The current accounts state (loading, loaded or failed, each with its accounts). */
    val accounts: ContentState
        get() = state

    fun loadAccounts(serviceId: String?) {
        val current = state
        // While a load is in flight, later calls return at once, so the serviceId of such a call
        // is dropped.
        if (current is LoadingState) return
        setState(LoadingState(current.items))
        val args = JSObject(null as String?)
        args.putNonBlankString("serviceId", serviceId)
        val httpRequest = (PaymentsSdk.getComponent().endpoints as EndpointRegistry)
            .getEndpointList()
            .findOrCreateEndpoint("Bank Accounts URL")
            .let { endpoint ->
                val headers = endpoint.kspHeaders?.let {
                    val httpClient = PaymentsSdk.getComponent().httpClient as HttpClient2
                    httpClient.buildHeaderMap(*it.toTypedArray())
                }
                val map2 = endpoint.defaultHeaders
                // When kspHeaders yields extra headers, they are merged with the endpoint
                // defaults, or with MapUtils.defaultMap() if the endpoint has none. Without
                // kspHeaders the defaults are used unchanged, even when null.
                val defaultHeaders = if (headers == null) map2 else (map2 ?: MapUtils.defaultMap()).let { MapUtils.mergeMaps(headers, it) }
                TextUtils2.configureAndBuild(PaymentRequestBuilder(), endpoint.absoluteUrl, args, defaultHeaders)
            }

        (PaymentsSdk.getComponent().httpClient as HttpClient2)
            .executeAsync<Any?>(httpRequest, null)
            .mapResult(JsonModelMapper(3))
            .subscribe(actor, ActionDispatcher2(this, 10) as (Result<Any?>) -> Unit)
    }

    fun setState(newState: ContentState) {
        state = newState
        val lock = listeners.lock as ReentrantLock
        val registered = listeners.items as ArrayList<WeakReceiver>
        val readyListeners = ArrayList<WeakReceiver>()
        // The list is copied under the lock so the StateTransformer pass with the new state runs
        // on the copy without holding it. Entries still in the copy afterwards are then removed
        // from the registered list under the lock again.
        lock.withLock {
            readyListeners.addAll(registered)
        }
        readyListeners.remove(StateTransformer(newState, 0))
        lock.withLock {
            for (listener in readyListeners) {
                registered.remove(listener)
            }
        }
    }

    fun addListener(listener: WeakReceiver) {
        val lock = listeners.lock as ReentrantLock
        val registered = listeners.items as ArrayList<WeakReceiver>
        lock.withLock {
            // Adding the same listener twice keeps one entry, but every call still posts the
            // current state.
            if (!registered.contains(listener)) {
                registered.add(listener)
            }
        }
        val c = state
        // The current state is only delivered while the listener's owner is still alive.
        val owner = listener.owner.get() as ActorContextElement?
        if (owner != null) {
            (owner as ActivityTaskScheduler).postTask(PublishTask(4, listener, c))
        }
    }

    fun removeListener(listener: WeakReceiver) {
        val lock = listeners.lock as ReentrantLock
        lock.withLock {
            (listeners.items as ArrayList<WeakReceiver>).remove(listener)
        }
    }
}
