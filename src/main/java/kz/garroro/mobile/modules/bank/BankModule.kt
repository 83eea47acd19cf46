/*
 * Registers a module named "bank" whose start launches the bank route for a null URL, passing
 * true.
 */
package kz.garroro.mobile.modules.bank

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.BankRoute

object BankModule : Module {

    override val name: String = "bank"

    override fun start(caller: Actor) {
        BankRoute.forUrl(null).launch(caller, true)
    }
}
