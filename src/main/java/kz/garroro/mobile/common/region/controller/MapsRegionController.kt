/*
 * Holds the maps section's region selection in AppPreferences.mapsRegion, on top of the shared
 * region list loading and caching. A change is stored and announced only when the new value
 * differs from the stored one. Clearing drops the selection and then deletes the cached region
 * list.
 */
package kz.garroro.mobile.common.region.controller

import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.server

object MapsRegionController : RegionController("maps", "MAPS_REGIONS_V3", null, server, App.actor, App.context) {

    override fun getSelectedRegion(): Region? {
        return AppPreferences.mapsRegion
    }

    override fun setSelectedRegion(value: Region?) {
        if (getSelectedRegion() != value) {
            AppPreferences.mapsRegion = value
            fireChanged(value)
        }
    }

    override fun changeRegion(region: Region) {
        setSelectedRegion(region)
    }

    fun clear(): DeferredResult<Unit> {
        // The cast makes the call resolve to the Region? overload rather than the String one; the
        // null selection is not announced to listeners.
        setSelectedRegion(null as Region?)
        return clearCache()
    }
}
