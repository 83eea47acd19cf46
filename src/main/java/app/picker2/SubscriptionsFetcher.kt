/*
 * Runs as the body of the subscriptions flow. It first emits either a placeholder DefaultState or
 * the cached list, then decides whether to request fresh data. The request is built from the
 * region id, the endpoint URL and merged headers, runs through the SDK's HTTP client, and is
 * awaited by suspending until the mapped state arrives. A successful ItemsResult is saved to the
 * source and emitted; an error replaces what is shown only when there was no cached list with
 * items.
 */
package app.picker2

import app.barcode.BaseState
import app.barcode.DefaultState
import app.barcode.ErrorResult
import app.barcode.ItemsResult
import app.barcode.SyncResult
import api.endpoints.EndpointListProvider as EndpointProvider
import app.history.response.ResponseMapper
import httpapi.HttpRequest2
import app.islands.IslandResolver
import app.json.JSObject
import app.net.headers.HttpClient2
import app.payments.request.PaymentRequestBuilder
import app.common.TextUtils2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.FlowCollector
import payment2.PaymentRegionStore
import payments.PaymentsSdk

public class SubscriptionsFetcher(
    private val source: SubscriptionsSource,
    private val forceRefresh: Boolean,
) : suspend (FlowCollector<BaseState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseState>) {
        val cached = source.result as BaseState?
        val hasItems =
            when (cached) {
                is SyncResult -> cached.items.isNotEmpty()
                is ItemsResult -> cached.items.isNotEmpty()
                else -> false
            }

        // A forced refresh hides even a non-empty cache behind DefaultState until the request
        // finishes.
        if (cached == null || !hasItems || forceRefresh) {
            collector.emit(DefaultState.INSTANCE)
        } else {
            collector.emit(cached)
        }

        // Cached data that has not expired yet is kept unless a refresh is forced.
        if (!source.isStale()) {
            // With no entry the value is 0, which is never at or after the current time, so the
            // request goes ahead.
            val expiresAt = source.entry?.updateDate ?: 0L
            if (expiresAt >= System.currentTimeMillis() && !forceRefresh) {
                return
            }
        }
        val data = JSObject(null)
        data.putNonBlankString(
            "regionId",
            (PaymentsSdk.getComponent().paymentRegionStore as PaymentRegionStore).getRegionState().regionId,
        )

        val endpoint =
            (PaymentsSdk.getComponent().endpointProvider as EndpointProvider).getEndpointList()
                .findOrCreateEndpoint("Get Subscriptions URL")
        val headers = endpoint.kspHeaders
        val headerArray = headers?.toTypedArray()
        val kspHeaders = if (headers != null && headerArray != null) {
            (PaymentsSdk.getComponent().httpClient as HttpClient2).buildHeaderMap(*headerArray)
        } else {
            null
        }
        val defaultHeaders = endpoint.defaultHeaders
        val mergedHeaders = if (kspHeaders != null) {
            // With Map plus, the right side wins, so a key present in both maps keeps its
            // default-header value; for example {A=1} + {A=2} gives {A=2}.
            kspHeaders + (defaultHeaders ?: emptyMap())
        } else {
            defaultHeaders
        }
        val httpRequest: HttpRequest2 = TextUtils2.configureAndBuild(
            PaymentRequestBuilder(),
            endpoint.absoluteUrl,
            data,
            mergedHeaders,
        )
        val execution = (PaymentsSdk.getComponent().httpClient as HttpClient2)
            .executeAsync<Any>(httpRequest, null)
        // Bridges the callback subscription into this suspend function: the state passed to the
        // subscriber resumes the coroutine.
        val result: BaseState = suspendCoroutine { continuation ->
            IslandResolver.resolve(execution, ResponseMapper(5))
                .subscribe(source.actor) { state ->
                    continuation.resume(state)
                }
        }

        if (result is ItemsResult) {
            source.save(result, result.getState(), null)
            collector.emit(result)
        } else if (result is ErrorResult) {
            // A cached list with items is emitted again instead, so the screen keeps its data
            // after a failed refresh; result types other than ItemsResult and ErrorResult emit
            // nothing.
            if (cached == null || !hasItems) {
                collector.emit(result)
            } else {
                collector.emit(cached)
            }
        }
    }
}
