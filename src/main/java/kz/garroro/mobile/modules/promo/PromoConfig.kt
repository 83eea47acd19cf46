/*
 * Parses a promo's start and end dates from a JSON object and returns null when either date can't
 * be read.
 */
package kz.garroro.mobile.modules.promo

import java.util.Date
import kz.garroro.mobile.utils.json.JSObject

class PromoConfig(val dateFrom: Date, val dateTo: Date) {

    companion object {
        val READER: (JSObject) -> PromoConfig? = {
            try {
                PromoConfig(it.getDate("dateFrom"), it.getDate("dateTo"))
            } catch (e: Exception) {
                null
            }
        }
    }
}
