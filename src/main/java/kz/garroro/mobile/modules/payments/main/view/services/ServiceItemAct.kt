/*
 * Callback for a tapped ServiceItem row, with the row's position.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import kz.garroro.mobile.modules.payments.main.model.ServiceItem

interface ServiceItemAct {

    fun onBindingItemSelected(item: ServiceItem, position: Int)
}
