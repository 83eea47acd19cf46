package payments.region.list

import app.platform2.Region
import payments.PaymentsSdk

/**
 * The row actor of the region list (PaymentListAdapter hands it to each region row with the row's
 * region): a tapped row selects its region on the fragment, and a row is shown as selected when
 * its region is the one in the payments region store.
 */
internal class RegionSelection(private val fragment: RegionListFragment) {

    fun onSelect(region: Region) {
        fragment.selectRegion(region)
    }

    fun isSelected(region: Region): Boolean = PaymentsSdk.component.regionStore.item == region
}
