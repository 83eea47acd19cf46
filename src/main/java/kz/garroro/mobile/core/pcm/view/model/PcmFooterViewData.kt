/*
 * Builds footer display data from JSON, reading both label and actionUrl through the non-optional
 * getString.
 */
package kz.garroro.mobile.core.pcm.view.model

import kz.garroro.mobile.utils.json.JSObject

class PcmFooterViewData(
    val label: String,
    val actionUrl: String
){

    companion object {
        val READER: (JSObject) -> PcmFooterViewData = {
            PcmFooterViewData(
                label = it.getString("label"),
                actionUrl = it.getString("actionUrl"),
            )
        }
    }
}
