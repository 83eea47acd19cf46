/*
 * Forwards each region-group update to the dialog and its adapter after dropping null groups.
 * Whatever the incoming ListData state, the adapter always receives it as Loaded, with the groups
 * converted to items.
 */
package kz.garroro.mobile.common.region.view

import kz.garroro.mobile.common.region.model.RegionGroup
import kz.garroro.mobile.common.region.toItems
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver

internal class RegionsObserver(
    private val dialog: RegionListDialog,
    private val adapter: RegionListDialog.Adapter,
    actor: Actor
) : ListDataObserver<RegionGroup>(actor) {

    override fun onChanged(data: ListData<RegionGroup>) {
        dialog.regions = data.items.filterNotNull()
        adapter.setRegions(ListData.Loaded(data.items.filterNotNull().toItems()))
    }
}
