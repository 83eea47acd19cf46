/*
 * Declares what the rest of the app reaches through the payments unit: its three controllers and a
 * readable and writable last-seen timestamp.
 */
package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.modules.payments.main.controller.MainController
import kz.garroro.mobile.modules.payments.main.controller.categories.CategoriesController

interface PaymentsUnitInterface {
    val paymentRegionController: PaymentsRegionController
    val categoriesController: CategoriesController
    val mainController: MainController
    var paymentLastSeenMillis: Long
}
