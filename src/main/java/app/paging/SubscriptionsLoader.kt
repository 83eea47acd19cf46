/*
 * When a region is selected and the session is active, fetches the subscriptions list once, using
 * the region kept by the payments SDK component. It builds the request from the endpoint named for
 * subscriptions, merges its key headers with its default headers, runs it asynchronously through
 * the SDK's HTTP client, maps the response and hands it to a CallbackDispatcher on the dialog's
 * scheduler.
 */
package app.paging

import api.endpoints.EndpointListProvider
import app.user.session.UserSession
import app.common.ChangePasswordBinding
import app.common.TextUtils2
import app.session.ResultListener
import app.platform2.Region
import app.ui.dialogs.LoadingDialog
import app.payments.request.PaymentRequestBuilder
import app.dispatch3.ActivityTaskScheduler
import app.history.response.ResponseMapper
import app.ui.fields.CallbackDispatcher
import app.net.headers.HttpClient2
import app.json.JSObject
import app.async.mapResult
import payment2.PaymentRegionStore
import payments.PaymentsSdk

class SubscriptionsLoader(
    val featureToggles: UserSession,
    val stateHolder: ChangePasswordBinding
) : ResultListener {

    override fun onSelected(region: Region) {
        if (featureToggles.hasActiveSession()) {
            val state = stateHolder.loadingDialog as LoadingDialog
            // The dialog's requested flag makes repeated selections start only one request.
            if (state.requested) return
            state.requested = true

            val regionStore = PaymentsSdk.getComponent().paymentRegionStore as PaymentRegionStore
            val regionId = regionStore.getItem().regionId

            val params = JSObject(null as String?).apply {
                putNonBlankString("regionId", regionId)
            }

            val endpoint = (PaymentsSdk.getComponent().endpointProvider as EndpointListProvider)
                .getEndpointList()
                .findOrCreateEndpoint("Get Subscriptions URL")

            val kspHeaders = endpoint.kspHeaders?.toTypedArray()?.let {
                (PaymentsSdk.getComponent().httpClient as HttpClient2).buildHeaderMap(*it)
            }

            var headers = endpoint.defaultHeaders
            // With map plus, the right-hand map wins on shared keys, so a default header replaces
            // a key header of the same name; with no key headers, headers stays the defaults,
            // possibly null.
            if (kspHeaders != null) {
                headers = kspHeaders + (headers ?: emptyMap())
            }

            val request = TextUtils2.configureAndBuild(
                PaymentRequestBuilder(),
                endpoint.absoluteUrl,
                params,
                headers
            )

            val listener = (PaymentsSdk.getComponent().httpClient as HttpClient2).executeAsync<Any>(request, null).mapResult(
                ResponseMapper(16)
            )

            listener.subscribe(state.scheduler as ActivityTaskScheduler, CallbackDispatcher(state, 27))
        }
    }
}
