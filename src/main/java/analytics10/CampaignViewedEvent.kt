/*
 * Represents one campaign-view analytics event and exposes it in three forms: an event name with
 * string parameters for logging, a JSON state object, and a Parcel encoding. All three read the
 * same immutable constructor values, so the order of calls does not matter.
 */
package analytics10

import analytics9.NamedWithParameters
import analytics9.Params
import android.os.Parcel
import android.os.Parcelable
import app.international.ui.ParcelableModelCreator
import app.json.JSObject
import app.json.StateHolder
import app.mapping7.JsonMappingFunction

data class CampaignViewedEvent (
    val product: String? = "transfersTyp",
    val isScrolling: Boolean = false,
    val requestLoadTime: Long = 0,
    val blockPosition: Int = 0,
    val itemPosition: Int = 0,
    val position: Int = 0,
    val itemSizeList: List<Int> = emptyList(),
) : NamedWithParameters, StateHolder, Parcelable {

    override val name: String
        get() = "campaign_max_view"

    /**
     * Every value becomes a string. isScrolling goes under the key "action", so true becomes
     * "true". itemSizeList is not among these parameters.
     */
    override val parameters: Params
        get() = Params(
            "product" to product,
            "action" to isScrolling.toString(),
            "time" to requestLoadTime.toString(),
            "block_position" to blockPosition.toString(),
            "listitems_position" to itemPosition.toString(),
            "position" to position.toString(),
        )

    /**
     * Builds a new JSObject on each call, keeping typed values instead of strings and, unlike
     * parameters, including itemSizeList.
     */
    override fun getState(): JSObject {
        val json = JSObject(null as String?)
        json.putString("product", product)
        json.putBoolean("action", isScrolling)
        json.putLong(requestLoadTime, "time")
        json.putInt(blockPosition, "block_position")
        json.putInt(itemPosition, "listitems_position")
        json.putList("itemSizeList", itemSizeList)
        json.putInt(position, "position")
        return json
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(product)
        // The Boolean is stored as an Int, 1 for true and 0 for false. Whatever reads the Parcel
        // back must take the fields in exactly this order.
        dest.writeInt(if (isScrolling) 1 else 0)
        dest.writeLong(requestLoadTime)
        dest.writeInt(blockPosition)
        dest.writeInt(itemPosition)
        dest.writeInt(position)
        // List is written as its size followed by each element.
        dest.writeInt(itemSizeList.size)
        for (item in itemSizeList) {
            dest.writeInt(item)
        }
    }

    companion object {

        @JvmField
        val FACTORY = JsonMappingFunction(24)

        @JvmField
        val CREATOR: Parcelable.Creator<CampaignViewedEvent> = ParcelableModelCreator<CampaignViewedEvent>(27)

    }

}
