/*
 * Holds the options, alternatives and search text for a selection; every field defaults to empty.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.process.model.AlternativeOption

data class SelectOptionsData(
    val options: List<Option> = emptyList(),
    val alternatives: List<AlternativeOption> = emptyList(),
    val searchText: String = "",
)
