/*
 * Describes one payment option and moves it both through Android Parcels and to and from JSObject.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order: key, label,
 * description, value, info, details, status, redirectUrl. Nested OptionInfo and OptionDetail
 * objects go through their own parcel and reader code. Status goes into a Parcel as an enum
 * ordinal and into JSON as its serverValue.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Option(
    val key: String,
    val label: LocalizedString?,
    val description: LocalizedString?,
    val value: String?,
    val info: OptionInfo?,
    val details: OptionDetail?,
    val status: OptionStatus = OptionStatus.ENABLED,
    val redirectUrl: String?
) : KParcelable, JSConvertible {

    /**
     * The nullable nested objects go through writeParcelable, so a null label or info is stored as
     * null and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeParcelable(label, flags)
        dest.writeParcelable(description, flags)
        dest.writeString(value)
        dest.writeParcelable(info, flags)
        dest.writeParcelable(details, flags)
        // Status is stored by its ordinal
        dest.writeInt(status.ordinal)
        dest.writeString(redirectUrl)
    }

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("key", this@Option.key)
            putObject("label", this@Option.label)
            putObject("description", this@Option.description)
            putString("value", this@Option.value)
            putObject("info", this@Option.info)
            putObject("details", this@Option.details)
            // JSON carries the server string rather than the ordinal, so DISABLED is written as
            // "disabled", which READER turns back into DISABLED.
            putString("status", this@Option.status.serverValue)
            putString("redirectUrl", this@Option.redirectUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(source: Parcel): Option {
                // key is the only non-null field besides status, so a null read here stops
                // unparceling with IllegalStateException.
                val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val label = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val description = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val value = source.readString()
                val info = source.readParcelable<OptionInfo>(OptionInfo::class.java.classLoader)
                val details = source.readParcelable<OptionDetail>(OptionDetail::class.java.classLoader)
                val statusOrdinal = source.readInt()
                // -1 is rejected as a missing status. Any other value indexes values() directly,
                // so 0 gives ENABLED, 1 gives DISABLED, and a larger number throws
                // ArrayIndexOutOfBoundsException.
                if (statusOrdinal == -1) {
                    throw IllegalStateException("Expected " + OptionStatus::class.java.simpleName + ", got null")
                }
                val status = OptionStatus.values()[statusOrdinal]
                val redirectUrl = source.readString()
                return Option(key, label, description, value, info, details, status, redirectUrl)
            }

            override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
        }

        /**
         * Only "key" is read with the non-Opt getter, and every other field may be absent. A
         * missing or unrecognised status, such as "paused", makes fromStringValue return null, so
         * it falls back to ENABLED.
         */
        val READER: (JSObject) -> Option = {
            Option(
                key = it.getString("key"),
                label = it.getObjectOpt("label", LocalizedString.READER),
                description = it.getObjectOpt("description", LocalizedString.READER),
                value = it.getStringOpt("value"),
                info = it.getObjectOpt("info", OptionInfo.READER),
                details = it.getObjectOpt("details", OptionDetail.READER),
                status = OptionStatus.fromStringValue(it.getStringOpt("status")) ?: OptionStatus.ENABLED,
                redirectUrl = it.getStringOpt("redirectUrl"),
            )
        }
    }
}
