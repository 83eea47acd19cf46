/*
 * Holds the "red" section's region selection in AppPreferences.redRegion, writing and announcing
 * it only when it changes. Clearing resets the selection and then deletes the cached region list.
 */
package kz.garroro.mobile.common.region.controller

import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.server

object RedRegionController : RegionController("red", "RED_REGIONS_V3", null, server, App.actor, App.context) {

    override fun getSelectedRegion(): Region? {
        return AppPreferences.redRegion
    }

    override fun setSelectedRegion(value: Region?) {
        if (getSelectedRegion() != value) {
            AppPreferences.redRegion = value
            fireChanged(value)
        }
    }

    override fun changeRegion(region: Region) {
        setSelectedRegion(region)
    }

    fun clear(): DeferredResult<Unit> {
        setSelectedRegion(null as Region?)
        return clearCache()
    }
}
