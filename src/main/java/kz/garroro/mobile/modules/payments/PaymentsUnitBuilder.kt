/*
 * Wires the payments controllers together from one actor, Android context, server connection and
 * user controller, and returns them as a PaymentsUnitComponent.
 */
package kz.garroro.mobile.modules.payments

import android.content.Context
import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.payments.main.controller.MainController
import kz.garroro.mobile.modules.payments.main.controller.categories.CategoriesController

class PaymentsUnitBuilder {
    /**
     * Creates a single PaymentsRegionController before the other controllers and passes that one
     * instance to CategoriesController, MainController and the component. The component's
     * paymentRegionController is therefore the same object the two controllers hold.
     */
    fun build(actor: Actor, context: Context, server: MainServerConnection,
                       userController: UserController): PaymentsUnitComponent {
        // shared by the categories and main controllers
        val paymentRegionController = PaymentsRegionController(server, actor, context)
        return PaymentsUnitComponent(
                paymentRegionController = paymentRegionController,
                categoriesController = CategoriesController(paymentRegionController, server, actor, userController),
                mainController = MainController(userController, paymentRegionController, actor)
        )
    }
}
