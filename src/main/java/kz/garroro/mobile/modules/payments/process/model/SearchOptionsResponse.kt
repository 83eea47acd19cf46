/*
 * Holds a parsed reply to a payment-options search: the options found plus any alternative
 * options.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.utils.json.JSObject

data class SearchOptionsResponse(
    val options: List<Option> = emptyList(),
    val alternatives: List<AlternativeOption> = emptyList()
) {

    companion object {

        /**
         * Both arrays are optional in the JSON; when getObjectArrayOpt gives null, an empty list
         * is stored, so callers never see null lists.
         */
        val READER: (JSObject) -> SearchOptionsResponse = {
            SearchOptionsResponse(
                options = it.getObjectArrayOpt("options", Option.READER) ?: emptyList(),
                alternatives = it.getObjectArrayOpt("alternatives", AlternativeOption.READER) ?: emptyList()
            )
        }
    }
}
