/*
 * Supplies RecyclerView-style diffing for offer lists. setLists must run before any other call,
 * because the size and comparison methods read oldList and newList directly. Every element must be
 * an AbstractOffer, or the casts throw. Identity is decided by hashes and contents by equals().
 */
package app.list3

import app.banners.AbstractOffer
import app.banners.GridItem
import app.banners.ImageBannerItem

class ListDiffCallback : app.products.ListDiffCallback() {

    // Same item when grid or banner data hashes match, otherwise when the items' hashes match
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val offerOld = oldList[oldPosition] as AbstractOffer
        val offerNew = newList[newPosition] as AbstractOffer
        // A GridItem pair counts as the same item when only their data hashes match, even if other
        // fields differ.
        if (offerOld is GridItem && offerNew is GridItem &&
            offerOld.data.hashCode() == offerNew.data.hashCode()
        ) {
            return true
        }
        val bannerOld = oldList[oldPosition] as AbstractOffer
        val bannerNew = newList[newPosition] as AbstractOffer
        if (bannerOld is ImageBannerItem && bannerNew is ImageBannerItem &&
            bannerOld.data.hashCode() == bannerNew.data.hashCode()
        ) {
            return true
        }
        return (oldList[oldPosition] as AbstractOffer).hashCode() ==
            (newList[newPosition] as AbstractOffer).hashCode()
    }

    /**
     * Two items have the same contents only when equals() holds for the pair; the type checks
     * below fall back to that same test.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val offerOld = oldList[oldPosition] as AbstractOffer
        val offerNew = newList[newPosition] as AbstractOffer
        if (offerOld is GridItem && offerNew is GridItem && offerOld == offerNew) {
            return true
        }
        val bannerOld = oldList[oldPosition] as AbstractOffer
        val bannerNew = newList[newPosition] as AbstractOffer
        if (bannerOld is ImageBannerItem && bannerNew is ImageBannerItem && bannerOld == bannerNew) {
            return true
        }
        return oldList[oldPosition] == newList[newPosition]
    }

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

    /**
     * Keeps the given list references rather than copies, so the comparison sees any later change
     * made to those lists.
     */
    override fun setLists(oldList: List<Any?>, newList: ArrayList<Any?>) {
        this.oldList = oldList
        this.newList = newList
    }
}
