/*
 * Holds one region entry for the payments region list.
 */
package payments.region.list

import app.platform2.Region

internal class RegionItem(
        val region: Region,
        val index: Long,
        val groupName: String
)
