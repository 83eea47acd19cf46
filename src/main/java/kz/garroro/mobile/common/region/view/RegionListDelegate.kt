/*
 * Contract for a region dialog's host: a selection callback and an optional region controller.
 */
package kz.garroro.mobile.common.region.view

import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.common.region.model.Region

interface RegionListDelegate {
    fun onRegionSelected(region: Region)

    val regionController: RegionController?
}
