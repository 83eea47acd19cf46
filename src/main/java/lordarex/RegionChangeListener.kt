/*
 * Reacts to a region selection by logging the new id and calling refresh, which detects the
 * changed region on its own.
 */
package lordarex

import app.platform2.Region
import app.session.ResultListener

internal class RegionChangeListener(private val manager: PaymentRegionCache) : ResultListener {

    override fun onSelected(region: Region) {
        val regionId = region.id
        manager.log("region changed id=$regionId")
        manager.refresh()
    }
}
