/*
 * Keeps track of outstanding requests by id and of server-event observers by action name, and
 * routes each incoming MessageEnvelope to both. addRequest stores a request and, when it has a
 * deferred, removes it once that deferred completes. processResponse first passes the message to
 * every observer subscribed to its action, then to the pending request with the same requestId,
 * but only if that request's action matches too. Each observer is wrapped with a reader that turns
 * the JSON payload into the event value, plus an optional sender that confirms the event back to
 * the server.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.utils.json.JSObject

internal class NetworkRequestManager(private val actor: Actor) {

    private val log = Log(this)

    /**
     * Keyed by request id; an entry leaves when its deferred completes or when processResponse
     * hands it a matching response.
     */
    private val requestMap = HashMap<String, Request<*>>(8)
    /**
     * Lists per action; because ObserverWrap equality compares only the observer, each observer
     * appears at most once per action.
     */
    private val observerMap = HashMap<String, MutableList<ObserverWrap<*>>>(16)

    fun getHasPendingRequests(): Boolean {
        return requestMap.isNotEmpty()
    }

    fun addRequest(request: Request<*>) {
        log.info("Queued request ${request.action}:${request.id}")
        requestMap[request.id] = request
        // When getDeferred() returns null no hook is attached, and the entry stays until
        // processResponse removes it.
        request.getDeferred()?.onComplete(actor) { result ->
            log.info("request completed, request.id=${request.id}")
            requestMap.remove(request.id)
        }
    }

    /**
     * Iterates a snapshot copy, so the block may add or remove map entries without disturbing the
     * iteration.
     */
    fun forEachRequest(block: (Request<*>) -> Unit) {
        requestMap.values
            .toList()
            .forEach(block)
    }

    /**
     * Only signals each request; dropping it from requestMap is left to the completion hook set up
     * in addRequest.
     */
    fun cancelRequests(error: AsyncError) {
        forEachRequest {
            log.info("cancel request, request.id=${it.id}")
            it.cancel(error)
        }
    }

    /**
     * A repeated subscribe of the same observer to the same action is ignored, and the first
     * reader and sender are kept.
     */
    fun <R> subscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>, reader: ((JSObject) -> R), eventConfirmSender: EventConfirmSender?) {
        val newObserverWrap = ObserverWrap(observer, reader, eventConfirmSender)
        observerMap[action]
            ?.also {
                if (!it.contains(newObserverWrap)) {
                    it.add(newObserverWrap)
                }
            }
            ?: run {
                observerMap[action] = ArrayList<ObserverWrap<*>>()
                    .apply { add(newObserverWrap) }
            }
    }

    fun <R> unsubscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>) {
        // Reader and sender can be null here because equals looks only at the observer, so this
        // wrapper matches the stored one; an emptied list stays in the map.
        val observerWrap = ObserverWrap(observer, null, null)
        observerMap[action]
            ?.remove(observerWrap)
    }

    fun processResponse(message: MessageEnvelope) {
        observerMap[message.action]
            ?.forEach { it.processResponse(message.data, message.requestId, message.action) }

        // The request is taken out and put back if its action differs. For example, a pending
        // request "7" of action "A" stays pending when a message with requestId "7" and action "B"
        // arrives, though observers of "B" still fire.
        requestMap.remove(message.requestId)
            ?.also {
                if (it.action != message.action) {
                    requestMap[it.id] = it
                } else {
                    it.processResponse(message.data)
                }
            }
    }

    private data class ObserverWrap<R>(val observer: ScalarObserver<in ServerEvent<R>>, val reader: ((JSObject) -> R)?, val eventConfirmSender: EventConfirmSender?) {

        /**
         * Branches are tried in order: AUTH_REQUIRED with an error is decoded by the reader and
         * delivered as data; any other error fires fireError and confirms with a null payload;
         * "data" is decoded by the reader; anything else is passed whole to the reader. Exceptions
         * are logged and swallowed, so one failing observer does not stop the loop in
         * processResponse.
         */
        fun processResponse(obj: JSObject, eventId: String, eventType: String) {
            try {
                when {
                    (eventType == "AUTH_REQUIRED" && obj.has("error")) -> with(reader) {
                        if (this != null) {
                            ServerEvent(eventType, eventId, obj.getObject("error", this)).let {
                                observer.fireDataChanged(it, true)
                                eventConfirmSender?.send(EventConfirmRequest(it))
                            }
                        }

                    }
                    obj.has("error") -> {
                        observer.fireError(obj.getObject("error", AsyncError.READER), true)
                        eventConfirmSender?.send(EventConfirmRequest(ServerEvent(eventType, eventId, null)))
                    }
                    obj.has("data") -> with(reader) {
                        if (this != null) {
                            ServerEvent(eventType, eventId, obj.getObject("data", this)).let {
                                observer.fireDataChanged(it, true)
                                eventConfirmSender?.send(EventConfirmRequest(it))
                            }
                        }
                    }
                    else -> reader
                        ?.also {
                            Log(this@ObserverWrap).warn("processed message response structure inappropriate")
                            ServerEvent(eventType, eventId, it(obj)).let {
                                observer.fireDataChanged(it, true)
                                eventConfirmSender?.send(EventConfirmRequest(it))
                            }
                        }
                }
            } catch (e: Exception) {
                Log(this).error(e)
            }
        }

        /**
         * hashCode below also uses only the observer, keeping it consistent with this equals.
         */
        override fun equals(other: Any?): Boolean {
            return (other as? ObserverWrap<*>)?.observer == observer
        }

        override fun hashCode(): Int {
            return observer.hashCode()
        }
    }

}
