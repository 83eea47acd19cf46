/*
 * ArrestedListener that maps each suggestion's text to one ChipSuggest, giving an empty list for
 * no suggestions.
 */
package app.reply.state

import app.barcode.result.CertificateReplySuggest
import chip.ChipSuggest

internal data class RepliesLoaded(val suggestList: List<CertificateReplySuggest>) : ArrestedListener {
    val replies = if (suggestList.isEmpty()) {
        emptyList()
    } else {
        suggestList.map { item -> ChipSuggest(item.text) }
    }
}
