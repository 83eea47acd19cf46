/*
 * Event carrying link-cell data plus a scenarios map, which may be null, with values of any type.
 */
package app.event3

import app.model17.DataBundle

data class LinkCellClicked(
    val scenarios: LinkedHashMap<String, *>?,
    val linkCellData: DataBundle
) : ChatMuteContinuation
