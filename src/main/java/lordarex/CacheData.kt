/*
 * Holds one region's cached payment items with their hash, update time and partnership link; EMPTY
 * has a blank region, no hash, a zero date and no items.
 */
package lordarex

import app.barcode.ExternalLink

data class CacheData(
    val regionId: String,
    val hash: String?,
    val updateDate: Long,
    val items: List<Any?>,
    val partnership: ExternalLink?
) {
    // Only the number of items is printed
    override fun toString(): String =
        "CacheData(regionId=$regionId, hash=$hash, updateDate=$updateDate, items=${items.size}, partnership=$partnership)"

    companion object {
        val EMPTY = CacheData("", null, 0L, emptyList(), null)
    }
}
