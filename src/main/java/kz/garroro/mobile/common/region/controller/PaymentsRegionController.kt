/*
 * Holds the payments region selection in AppPreferences.paymentRegion and reports each change to
 * analytics. Its pending region id starts as the default region's id, so when region groups load
 * and nothing is selected yet, the region with that id is selected.
 */
package kz.garroro.mobile.common.region.controller

import android.content.Context
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.MainServerConnection

class PaymentsRegionController(server: MainServerConnection, actor: Actor, context: Context)
    : RegionController("payments", "REGIONS_V3", RegionController.defaultRegion.id, server, actor, context) {

    override fun getSelectedRegion(): Region? {
        return AppPreferences.paymentRegion
    }

    override fun setSelectedRegion(value: Region?) {
        if (getSelectedRegion() != value) {
            AppPreferences.paymentRegion = value
            fireChanged(value)
            // Reads the value back after storing it, so analytics gets the new region's local
            // name, or null after clearing.
            Analytics.setRegion(getSelectedRegion()?.name?.local)
        }
    }

    override fun changeRegion(region: Region) {
        setSelectedRegion(region)
    }

    fun getSelectedRegionId(): String? {
        // Both a missing region and an empty id fall back to the default id, so a region with id
        // "" gives "18", and so does no selection.
        return getSelectedRegion()?.id?.ifEmpty { null } ?: RegionController.defaultRegion.id
    }

    fun clear(): DeferredResult<Unit> {
        setSelectedRegion(null)
        return clearCache()
    }
}
