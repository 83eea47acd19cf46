/*
 * Holds one offer's title, optional description, image URL and action URL. READER builds it from a
 * JSON object, reading only the description with an optional getter.
 */
package kz.garroro.mobile.core.pcm.view.model.offers

import kz.garroro.mobile.utils.json.JSObject

class PcmOfferData(
    val title: String,
    val desc: String?,
    val imageUrl: String,
    val actionUrl: String,
) {
    companion object {
        val READER: (JSObject) -> PcmOfferData = {
            PcmOfferData(
                title = it.getString("title"),
                desc = it.getStringOpt("desc"),
                imageUrl = it.getString("imageUrl"),
                actionUrl = it.getString("actionUrl")
            )
        }
    }
}
