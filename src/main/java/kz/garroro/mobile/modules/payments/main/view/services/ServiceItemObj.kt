/*
 * Holds a possibly null ServiceItem with its row position, for binding.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import kz.garroro.mobile.modules.payments.main.model.ServiceItem

class ServiceItemObj(val item: ServiceItem?, val position: Int)
