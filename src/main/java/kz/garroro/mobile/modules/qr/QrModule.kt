/*
 * Registers the QR feature as the module "qr". Starting it launches the QR target with no URL,
 * using the given caller.
 */
package kz.garroro.mobile.modules.qr

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.modules.qr.navigation.QrTarget

object QrModule : Module {

    override val name: String = "qr"

    override fun start(caller: Actor) {
        QrTarget.forUrl(null).launch(caller, true)
    }
}
