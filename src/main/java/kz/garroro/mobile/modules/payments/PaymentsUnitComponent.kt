/*
 * Holds the payments controllers behind PaymentsUnitInterface and clears them as one asynchronous
 * step. The last-seen time is not stored in the component itself.
 */
package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.payments.main.controller.MainController
import kz.garroro.mobile.modules.payments.main.controller.categories.CategoriesController

class PaymentsUnitComponent (
        override val paymentRegionController: PaymentsRegionController,
        override val categoriesController: CategoriesController,
        override val mainController: MainController
): PaymentsUnitInterface {

    /**
     * Both reads and writes go straight to UserPreferences.paymentLastSeenMillis. Any other code
     * using that preference sees the same value.
     */
    override var paymentLastSeenMillis: Long
        get() = UserPreferences.paymentLastSeenMillis
        set(value) { UserPreferences.paymentLastSeenMillis = value }

    /**
     * Requests the three clears in argument order (categories, region, then main), then joins them
     * with allOf into a single DeferredResult over their list of outcomes.
     */
    fun clear(): DeferredResult<List<Any>> {
        Log(this).info("clear started")
        return DeferredResult.allOf(
                categoriesController.clearAll(),
                paymentRegionController.clear(),
                mainController.clear()
        )
    }
}
