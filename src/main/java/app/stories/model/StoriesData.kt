package app.stories.model

import android.os.Parcel
import android.os.Parcelable
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject
import app.json.StateHolder
import org.json.JSONArray
import org.json.JSONObject

/**
 * A block of stories: its id, the story models ([BaseModel]s, read by [BaseModel.FORMATTER]) and
 * the block's analytics. Parsed from the "stories" object of a widget or card.
 */
class StoriesData(
    val analytics: WidgetsAnalyticsParams?,
    val id: String,
    val items: List<*>?,
) : StateHolder, TypeSource, Parcelable {

    override val source: WidgetsAnalyticsParams?
        get() = analytics

    override fun getState(): JSObject {
        val json = JSONObject()
        json.put("id", id)
        items?.let { list ->
            val array = JSONArray()
            for (item in list) {
                array.put((item as? StateHolder)?.state?.json ?: JSONObject.NULL)
            }
            json.put("items", array)
        }
        json.put("analytics", analytics?.state?.json)
        return JSObject(json)
    }

    /** The write order is the one ParcelCreator kind 6 reads: id, the items, then the analytics. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        val list = items
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                dest.writeParcelable(item as Parcelable?, flags)
            }
        }
        val params = analytics
        if (params == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            params.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /** Parses a stories object (ResponseMapper kind 12: id, items, analytics). */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val PARSER: (JSObject) -> StoriesData = ResponseMapper(12) as (JSObject) -> StoriesData

        @JvmField
        val ITEM_FACTORY: (JSObject) -> StoriesData = PARSER

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesData> = ParcelCreator(6) as Parcelable.Creator<StoriesData>
    }
}
