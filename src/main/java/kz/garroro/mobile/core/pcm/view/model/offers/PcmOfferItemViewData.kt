/*
 * Display model for one offer, with equality and hashing written by hand over all four fields so
 * that two items with the same content compare equal.
 */
package kz.garroro.mobile.core.pcm.view.model.offers

class PcmOfferItemViewData(
    val title: String,
    val desc: String?,
    val imageUrl: String,
    val actionUrl: String
) {
    override fun equals(other: Any?): Boolean =
        (other is PcmOfferItemViewData)
                && actionUrl == other.actionUrl
                && imageUrl == other.imageUrl
                && title == other.title
                && desc == other.desc

    /**
     * Hashes the same four fields that equals compares, starting from title and folding in each
     * next field with the 31 multiplier; a null description adds 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + actionUrl.hashCode()
        return result
    }
}
