/*
 * Builds an alternative option from a JSObject: a title, an optional description and an action
 * URL.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject

data class AlternativeOption(
    val title: LocalizedString,
    val description: LocalizedString?,
    val actionUrl: UrlWrap,
) {
    companion object {
        /**
         * The description uses the optional getter and may be null, and the raw actionUrl string
         * passes through UrlWrap.wrap.
         */
        val READER: (JSObject) -> AlternativeOption = { js ->
            AlternativeOption(
                title = js.getObject("title", LocalizedString.READER),
                description = js.getObjectOpt("description", LocalizedString.READER),
                actionUrl = UrlWrap.wrap(js.getString("actionUrl"))
            )
        }
    }
}
