/*
 * Holds a notice (localized title and description, type, style and icon URL) and converts it both
 * to and from JSON and a Parcel. In JSON the enums travel as their serverValue strings and are
 * parsed back through fromStringValue. In a Parcel they travel as ordinals, with -1 for null.
 * writeToParcel and CREATOR must keep the same field order.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Информация об уведомлении.
 */
data class Notice(val title: LocalizedString?, val description: LocalizedString?,
                  val type: NoticeType?, val style: NoticeStyle?,
                  val iconUrl: String?) : KParcelable, JSConvertible {

    /**
     * Fields go out in the order CREATOR reads them: title, description, type, style, iconUrl.
     * Changing one side alone shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(description, flags)
        // Перечисления пишутся порядковым номером, -1 означает null
        dest.writeInt(type?.ordinal ?: -1)
        dest.writeInt(style?.ordinal ?: -1)
        dest.writeString(iconUrl)
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putObject("title", title)
            putObject("description", description)
            // Enums are written as serverValue, the same strings READER turns back into constants.
            putString("type", type?.serverValue)
            putString("style", style?.serverValue)
            putString("iconUrl", iconUrl)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Notice> = object : Parcelable.Creator<Notice> {
            override fun createFromParcel(source: Parcel): Notice {
                // A stored -1 becomes null; any other int indexes values(), so 2 for NoticeType
                // gives INFO. Reordering enum constants therefore changes how parcelled notices
                // read back.
                return Notice(
                        source.readParcelable(LocalizedString::class.java.classLoader),
                        source.readParcelable(LocalizedString::class.java.classLoader),
                        source.readInt().let { if (it == -1) null else NoticeType.values()[it] },
                        source.readInt().let { if (it == -1) null else NoticeStyle.values()[it] },
                        source.readString())
            }

            override fun newArray(size: Int): Array<Notice?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A missing type or style, or one matching no serverValue, becomes null through
         * fromStringValue and does not fail.
         */
        val READER: (JSObject) -> Notice = {
            Notice(
                    title = it.getObjectOpt("title", LocalizedString.READER),
                    description = it.getObjectOpt("description", LocalizedString.READER),
                    type = NoticeType.fromStringValue(it.getStringOpt("type")),
                    style = NoticeStyle.fromStringValue(it.getStringOpt("style")),
                    iconUrl = it.getStringOpt("iconUrl"))
        }
    }
}
