/*
 * Holds one promo entry's title, optional description, image URL and action URL, and builds it
 * from a JSON object.
 */
package kz.garroro.mobile.core.pcm.view.model.promo

import kz.garroro.mobile.utils.json.JSObject

class PcmPromoData(
    val title: String,
    val desc: String?,
    val imageUrl: String,
    val actionUrl: String,
) {
    companion object {
        /**
         * Parser for one JSON item; desc is the only key read with getStringOpt, which matches its
         * nullable type.
         */
        val READER: (JSObject) -> PcmPromoData = { item ->
            PcmPromoData(
                item.getString("title"),
                item.getStringOpt("desc"),
                item.getString("imageUrl"),
                item.getString("actionUrl")
            )
        }
    }
}
