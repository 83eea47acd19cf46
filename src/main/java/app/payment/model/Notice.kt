/*
 * Holds a notice with optional localized title and description, a type, a style and an icon URL.
 * getState writes it to JSON, noticeFactory builds it from JSON, and writeToParcel and CREATOR
 * carry it through a Parcel in one fixed field order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JsonConvertible
import app.json.JsonObjectBuilder
import app.localization.LocalizedText

data class Notice(
    val title: LocalizedText?,
    val description: LocalizedText?,
    val type: NoticeType?,
    val style: NoticeStyle?,
    val iconUrl: String?,
) : Parcelable, JsonConvertible {

    override fun getState(): JsonObjectBuilder = JsonObjectBuilder(null).apply {
        putModel("title", title)
        putModel("description", description)

        // Type and style go to JSON as their serverValue, and the factory maps that string back
        // with fromStringValue.
        putNonBlankString("type", type?.serverValue)
        putNonBlankString("style", style?.serverValue)
        putNonBlankString("iconUrl", iconUrl)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Title and description are nested parcelables, and CREATOR reads them back with
        // LocalizedText's class loader.
        dest.writeParcelable(title, flags)
        dest.writeParcelable(description, flags)
        // enums are written as their ordinal, -1 for null
        dest.writeInt(type?.ordinal ?: -1)
        dest.writeInt(style?.ordinal ?: -1)
        dest.writeString(iconUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notice> = createParcel {
            // Reads fields in the order writeToParcel wrote them. A stored -1 becomes null; any
            // other number indexes values(), so the enum declaration order must match between
            // writer and reader.
            Notice(
                title = parcel.readParcelable(LocalizedText::class.java.classLoader),
                description = parcel.readParcelable(LocalizedText::class.java.classLoader),
                type = parcel.readInt().let { if (it == -1) null else NoticeType.values()[it] },
                style = parcel.readInt().let { if (it == -1) null else NoticeStyle.values()[it] },
                iconUrl = parcel.readString(),
            )
        }

        /**
         * Title and description are read with a non-null assertion, so the factory throws a
         * NullPointerException when getModelOrNull returns null for either one.
         */
        @JvmField
        val noticeFactory: JsonComponentFactory<Notice> = { json ->
            Notice(
                title = json.getModelOrNull(Simples.TITLE, true)!!,
                description = json.getModelOrNull(Simples.DESCRIPTION, true)!!,
                type = NoticeType.fromStringValue(
                    json.getStringOrNull(Simples.TYPE)
                ),
                style = NoticeStyle.fromStringValue(
                    json.getStringOrNull(Simples.STYLE)
                ),
                iconUrl = json.getStringOrNull(Simples.ICON_URL),
            )
        }
    }
}
