/*
 * Registers the module as "payments" and opens the payments screen without a URL.
 */
package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.targets.payments.PaymentsTarget

object PaymentsModule : Module {
    override val name = "payments"
    override fun start(caller: Actor) {
        PaymentsTarget.forUrl(null).launch(caller, true)
    }

    /**
     * This overload also passes a tab to select and where the launch came from; both default to
     * null.
     */
    fun start(caller: Actor, targetTabName: String? = null, startedFrom: String? = null) {
        PaymentsTarget.forUrl(null, targetTabName, startedFrom).launch(caller, true)
    }
}
