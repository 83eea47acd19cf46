/*
 * Parcelized account state holding a token string and a map of regex patterns with nullable keys.
 */
package transfer.bill.models

import kotlinx.parcelize.Parcelize

@Parcelize
public data class Token(val token: String, val regexPatterns: Map<String?, String?>) : AccountState()
