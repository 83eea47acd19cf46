/*
 * Builds header display data that holds only a label, read from JSON through getString.
 */
package kz.garroro.mobile.core.pcm.view.model

import kz.garroro.mobile.utils.json.JSObject

class PcmHeaderViewData(
    val label: String,
){

    companion object {
        val READER: (JSObject) -> PcmHeaderViewData = {
            PcmHeaderViewData(
                label = it.getString("label"),
            )
        }
    }
}
