/*
 * Session item that ignores any region set on it and reports an empty title.
 */
package app.navigation3

import app.platform2.Region
import app.session.SessionItem

class NoOpRegionSource : SessionItem {

    override fun getItem(): Region = TODO("Not yet implemented")

    override fun setItem(region: Region) {
    }

    override fun getTitle(): String = ""
}
