/*
 * Callbacks a region row uses to report a tap and query its selected state.
 */
package kz.garroro.mobile.common.region.view

import kz.garroro.mobile.common.region.model.Region

interface RegionListItemAct {
    fun onSelect(region: Region)
    fun isSelected(region: Region): Boolean
}
