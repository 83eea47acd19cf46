/*
 * Handles callbacks for a location-aware parking field and chooses its behavior by the type it was
 * built with. Type 0 logs a field error event. Type 1 starts a location request whose result comes
 * back to a type 2 handler. Any other type turns a position into a parking payment URL request
 * whose result goes to applyParkingNumberResult. All types read the FieldContext captured at
 * construction.
 */
package app.payment.fields

import actions.model.AsyncError
import actions.model.Failure
import app.analytics.events.CheckoutAnalyticsEvent
import app.dispatch3.ActivityTaskScheduler
import transfers.ui2.FileShareResultCoroutine
import app.form2.EmptyVariant
import app.payments.callbacks.PaymentCallbackHandler
import com.bumptech.glide.requestParkingPaymentUrl
import geo.Point2
import kz.garroro.mobile.core.async.model.AsyncResult
import transfers.ui2.DelayedRequestTask

class ParkingRequestHandler(
    private val context: FieldContext,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // Expects a Pair of a field id and a numeric error type; any other shape throws on
                // the casts.
                val pair = p1 as Pair<*, *>
                val fieldId = pair.first as String
                val errorType = (pair.second as Number).toInt()
                val analyticsParams = context.fragment.analyticsParams
                val event =
                    CheckoutAnalyticsEvent(context.pageName, fieldId, analyticsParams, errorType, 4)
                context.logger?.onResult(event)
            }

            1 -> {

                // The follow-up handler is built with type 2, so the request result is handled by
                // the location branch below. The location result itself goes through FileShareResultCoroutine kind 9 (the
                // one kind taking this handler and the field context; dispatch5.LambdaDispatcher takes three captures).
                val handler = ParkingRequestHandler(context, 2)
                val request = PaymentCallbackHandler(
                    context.fragment.actor,
                    FileShareResultCoroutine(9, handler, context)
                )
                context.fragment.runPlatformRequest(request)
                // The field is put into its empty parking state right after the request starts,
                // and a delayed task holding the same request is scheduled for 10000 ms later.
                context.field.setParkingState(EmptyVariant.INSTANCE)
                (context.fragment.actor as ActivityTaskScheduler).scheduleDelayed(10000L, DelayedRequestTask(request, 2))
            }

            else -> {
                // The position must be a Point2; its latitude and longitude go into the request
                // along with the flow id and parameter key.
                val position = p1 as Point2
                val callback: (AsyncResult<*>) -> Unit = { applyParkingNumberResult(context, it) }
                // If building the request throws, the callback still runs with a Failure wrapping
                // a new AsyncError, so applyParkingNumberResult handles both outcomes.
                runCatching { requestParkingPaymentUrl(context.flowId, context.parameterKey,
                    position.lat, position.lon) }.fold(onSuccess = { it.execute(context.fragment.actor, callback) }, onFailure = { callback(Failure(AsyncError())) })
            }
        }
    }
}
