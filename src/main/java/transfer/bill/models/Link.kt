/*
 * Parcelized account state holding a URL and a map of regex patterns with nullable keys.
 */
package transfer.bill.models

import kotlinx.parcelize.Parcelize

@Parcelize
public data class Link(val url: String, val regexPatterns: Map<String?, String?>) : AccountState()
