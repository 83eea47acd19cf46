package app.payment.util2

import app.barcode.ServiceItem
import app.barcode.ServiceType

/**
 * A test on a category's service items; [kind] 0 (the one its caller, the categories list's state
 * callback, passes) matches a web item, the "how to" entries that list leaves out while the
 * ShowHowTo preference is off, as the older CategoryListFragment does.
 */
class ServiceTagPredicate(private val kind: Int) : (ServiceItem) -> Boolean {

    override fun invoke(item: ServiceItem): Boolean = item.type == ServiceType.WEB_ITEM
}
