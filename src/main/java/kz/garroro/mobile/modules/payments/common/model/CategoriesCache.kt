/*
 * Holds a cached list of service items and an optional partnership, stored in a JSObject under the
 * FLD_ITEMS and FLD_PARTNERSHIP keys; toJSObject and READER share these constants, so the written
 * and read keys always match.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.modules.payments.main.model.Partnership
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class CategoriesCache(
    val items: List<ServiceItem>,
    val partnership: Partnership?
) : JSConvertible {
    override fun toJSObject(): JSObject = JSObject().apply {
        putObjectArray(FLD_ITEMS,items)
        putObject(FLD_PARTNERSHIP,partnership)
    }

    companion object{
        private const val FLD_ITEMS = "items"
        private const val FLD_PARTNERSHIP = "partnership"

        /**
         * A missing partnership object is read back as null.
         */
        val READER =
            { json: JSObject ->
                CategoriesCache(
                    json.getSafeObjectArrayOpt(FLD_ITEMS, ServiceItem.READER),
                    json.getObjectOpt(FLD_PARTNERSHIP, Partnership.READER)
                )
            }

    }
}
