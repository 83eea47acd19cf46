/*
 * Describes a screen's submit action and moves it between Parcel and JSON forms. The Parcel writer
 * and CREATOR must keep the same field order: label type ordinal, action id, navigation ordinal,
 * then label. In JSON, enums travel as their server strings. An absent or unknown navigation falls
 * back to NEXT, while an unknown label type becomes null.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import android.os.Parcel

/**
 * Действие, доступное на экране
 * после заполнения данных на текущей вехе (экране)
 */
data class Submit(
        val labelType: LabelType?,
        val actionId: String?,
        val navigation: NavigationType = NavigationType.NEXT,
        val label: LocalizedString?
) : KParcelable, JSConvertible {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are written as ordinals, -1 stands for null
        dest.writeInt(labelType?.ordinal ?: -1)
        dest.writeString(actionId)
        // Navigation is non-null, so this ordinal is never -1.
        dest.writeInt(navigation.ordinal)
        dest.writeParcelable(label, flags)
    }

    override fun toJSObject() = JSObject().apply {
        putString("labelType", labelType?.serverValue)
        putString("actionId", actionId)
        putString("navigation", navigation.serverValue)
        putObject("label", label)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { with(it) {
            val labelTypeOrdinal = it.readInt()
            // Decoding by ordinal ties parcels to the declaration order of LabelType's constants,
            // and -1 restores null.
            val labelType = if (labelTypeOrdinal == -1) null else LabelType.values()[labelTypeOrdinal]
            val actionId = it.readString()
            val navigationOrdinal = it.readInt()
            // Navigation has no null form, so -1 fails with an IllegalStateException instead of
            // indexing the enum array.
            check(navigationOrdinal != -1) { "Expected ${NavigationType::class.java.simpleName}, got null" }
            Submit(
                    labelType,
                    actionId,
                    NavigationType.values()[navigationOrdinal],
                    it.readParcelable(LocalizedString::class.java.classLoader)
            )
        } }

        val READER: (JSObject) -> Submit = {
            Submit(
                    LabelType.fromStringValue(it.getStringOpt("labelType")),
                    it.getStringOpt("actionId"),
                    NavigationType.fromStringValue(it.getStringOpt("navigation")) ?: NavigationType.NEXT,
                    it.getObjectOpt("label", LocalizedString.READER)
            )
        }
    }
}
