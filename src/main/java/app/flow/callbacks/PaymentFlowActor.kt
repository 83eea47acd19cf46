package app.flow.callbacks

import app.dispatch3.ActorContextElement
import app.form.PaymentFlow

/**
 * Binds the payment form's flow to [actor], as PaymentProcessMiniApp calls it before building the
 * data it opens the process flow with; MiniAppPaymentFlow does the same step with attachActor. An
 * extension, because a member named setActor would clash with the JVM setter of PaymentFlow.actor.
 */
internal fun PaymentFlow.setActor(actor: ActorContextElement) = attachActor(actor)
