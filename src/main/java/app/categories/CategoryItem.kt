package app.categories

import android.os.Parcel
import android.os.Parcelable
import app.flow.wiring.ArrestedListener

/**
 * A payment category shown in the categories list.
 *
 * @property name the category's id
 * @property title the shown name
 * @property description the caption under the title, if any
 * @property iconUrl url of the category's icon
 * @property launchUrl the link opened when the category is tapped
 */
data class CategoryItem(
    val name: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val launchUrl: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
        dest.writeString(launchUrl)
    }

    companion object {

        /** Parses an item from its JSON object. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val PARSER = ArrestedListener(17) as (app.json.JSObject) -> CategoryItem

        /** [PARSER] under the name the categories answer is read by (HistorySearchLambda kinds 7, 8, as history.HistoryCategory). */
        @JvmField
        val factory: (app.json.JSObject) -> CategoryItem = PARSER

        /** [PARSER] under the name the cached categories are read back by (JsonModelParser kind 3, as menu.ButtonMenu). */
        @JvmField
        val FACTORY: (app.json.JSObject) -> CategoryItem = PARSER

        /** Reads back what [writeToParcel] wrote, in the same order. */
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryItem> = object : Parcelable.Creator<CategoryItem> {
            override fun createFromParcel(parcel: Parcel): CategoryItem = CategoryItem(
                name = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                title = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                description = parcel.readString(),
                iconUrl = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                launchUrl = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            )

            override fun newArray(size: Int): Array<CategoryItem?> = arrayOfNulls(size)
        }
    }
}
