/*
 * Reply to a template load, parsed from a JSObject by READER. A status string that matches no
 * ItemStatus throws JSException instead of yielding null. statusDescription may be absent. The
 * nested template object is parsed by Template.READER, so its errors propagate out of this reader.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.modules.payments.main.model.ItemStatus
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class LoadTemplateResponse(
    val status: ItemStatus,
    val statusDescription: String?,
    val template: Template
) {
    companion object {
        val READER: (JSObject) -> LoadTemplateResponse = {
            LoadTemplateResponse(
                status = ItemStatus.fromStringValue(it.getString("status"))
                    ?: throw JSException("status", "Cannot find value for key: 'status' in ItemStatus"),
                statusDescription = it.getStringOpt("statusDescription"),
                template = it.getObject("template", Template.READER)
            )
        }
    }
}
