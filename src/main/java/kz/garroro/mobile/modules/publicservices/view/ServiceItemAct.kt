/*
 * Callback interface that receives the ServiceItem chosen from a bound item.
 */
package kz.garroro.mobile.modules.publicservices.view

import kz.garroro.mobile.modules.publicservices.model.ServiceItem

interface ServiceItemAct {

    fun onBindingItemSelected(item: ServiceItem)
}
