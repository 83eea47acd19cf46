package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.transfer7.TransferParcelCreator

/**
 * A bottom sheet the server sends ("bottomSheetData"): its [widgets] in order, the analytics data
 * sent with its events and the url patterns it answers to.
 */
class BackDropData(
    val widgets: List<BackdropWidget>,
    val analyticsData: Map<String, String> = emptyMap(),
    val urlPatterns: List<String> = emptyList(),
) : Parcelable {

    /**
     * Reads what [writeToParcel] wrote, in the same order.
     */
    constructor(parcel: Parcel) : this(
        widgets = readWidgets(parcel),
        analyticsData = readStringMap(parcel),
        urlPatterns = parcel.createStringArrayList().orEmpty(),
    )

    /** The widgets under the name the list screens use. */
    val items: List<BackdropWidget> get() = widgets

    /** The analytics data under the names the dialogs send it as. */
    val analyticsParams: Map<String, String> get() = analyticsData
    val filters: Map<String, String> get() = analyticsData

    /** The analytics data under the name the receipt loaders keep for the refund event. */
    val analytics: Map<String, String> get() = analyticsData

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(widgets.size)
        for (widget in widgets) {
            dest.writeParcelable(widget, flags)
        }
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeStringList(urlPatterns)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BackDropData> = TransferParcelCreator(13) as Parcelable.Creator<BackDropData>

        /**
         * Reads a "bottomSheetData" object: "widgets" (widgets that fail to parse are skipped),
         * optional "analyticsData" and "urlPatterns".
         */
        @JvmField
        val PARSER: (JSObject) -> BackDropData = { json ->
            BackDropData(
                widgets = json.getSafeObjectArray("widgets", BackdropWidget.DEFAULT_BACKDROP),
                analyticsData = json.getStringMapSafe("analyticsData") ?: emptyMap(),
                urlPatterns = json.getStringArrayOpt("urlPatterns") ?: emptyList(),
            )
        }

        // The same reader under the names other parsers pass it as.
        @JvmField
        val MAPPER: (JSObject) -> BackDropData = PARSER

        @JvmField
        val FACTORY: (JSObject) -> BackDropData = PARSER

        private fun readWidgets(parcel: Parcel): List<BackdropWidget> {
            val size = parcel.readInt()
            val widgets = ArrayList<BackdropWidget>(size)
            repeat(size) {
                parcel.readParcelable<BackdropWidget>(BackdropWidget::class.java.classLoader)?.let { widgets.add(it) }
            }
            return widgets
        }

        private fun readStringMap(parcel: Parcel): Map<String, String> {
            val size = parcel.readInt()
            val map = LinkedHashMap<String, String>(size)
            repeat(size) {
                val key = parcel.readString()
                val value = parcel.readString()
                if (key != null && value != null) {
                    map[key] = value
                }
            }
            return map
        }
    }
}
