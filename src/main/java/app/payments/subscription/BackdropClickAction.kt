/*
 * Holds two function objects that store their arguments when built and use them later, when they
 * are called with one object. PinCodeFlowStartAction works out a timeout, passes it with the
 * attempts, the return label and URL and the product params to a SetPinCodeFlow, then starts that
 * flow. BackdropClickAction hands its stored values, plus the ExecuteScope it receives, to
 * PhotoDocumentFlow.onSuccessAction.
 */
package app.payments.subscription

import analytics9.Params
import analytics9.TargetAnalyticData
import app.fragment3.ExecuteScope
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.json.JSObject
import app.picker.CaptureSource
import app.pincode2.CheckPinCodeResponse
import kz.garroro.feature_set_pincode.SetPinCodeFlow
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import java.util.concurrent.TimeUnit

internal class PinCodeFlowStartAction(
  private val attempts: Int,
  private val response: CheckPinCodeResponse,
  private val scheduler: ActivityTaskScheduler,
  private val product: String,
  private val analyticData: TargetAnalyticData
) : Function1<SetPinCodeFlow, Unit> {

  override fun invoke(flow: SetPinCodeFlow) {
    // falls back to the timeout from resources, given in seconds
    val timeoutSeconds = response.timeout
      ?: (scheduler as ActorContextElement).getContextOrNull()?.let { it.resources.getInteger(2131427423).toLong() }
      ?: 0L
    flow.init(
      attempts,
      TimeUnit.SECONDS.toMillis(timeoutSeconds),
      response.returnLabel,
      response.returnUrl,
      Params(Pair("product", product)),
      product
    )
    // start is called only after init has received every value.
    flow.start(analyticData)
  }
}

internal class BackdropClickAction constructor(
  private val target: PhotoDocumentFlow,
  private val limit: Int,
  private val source: JSObject,
  private val payload: CaptureSource,
  private val key: JSObject
) : Function1<ExecuteScope, Unit> {

  override fun invoke(scope: ExecuteScope) {
    return target.onSuccessAction(limit, source, payload, key, scope)
  }
}
