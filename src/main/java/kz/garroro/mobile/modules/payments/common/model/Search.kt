/*
 * Describes search settings (mode, minimum character count, delay and an optional action) and
 * moves them through Android Parcels and to and from a JSObject. writeToParcel and CREATOR
 * exchange the fields in one fixed order that must stay aligned. toJSObject and READER use their
 * own key spellings for minChars and searchDelay, so each must be edited on its own.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.writeEnum
import android.os.Parcel

data class Search(
        val mode: SearchMode,
        val minChars: Int = 1,
        val searchDelay: Long = 1000,
        val action: String?
) : JSConvertible, KParcelable {

    /**
     * Write order here is the read order in CREATOR; inserting or reordering a write shifts every
     * later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeEnum(mode)
        writeInt(minChars)
        writeLong(searchDelay)
        writeString(action)
    }

    override fun toJSObject(): JSObject =
            JSObject().apply {
                // The mode is written as its serverValue string rather than the enum name.
                putString("mode", mode.serverValue)
                putInt("min-chars", minChars)
                putLong("search-delay", searchDelay)
                putString("action", action)
            }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = KParcelable.creator { with(it) {
            Search(
                    readEnumExt<SearchMode>(),
                    readInt(),
                    readLong(),
                    readString()
            )
        } }

        /**
         * Missing minChars and searchDelay fall back to 1 and 1000, the constructor defaults, and
         * action may stay null. If fromStringValue yields null for the mode string, the reader
         * throws JSException.
         */
        val READER: (JSObject) -> Search = {
            Search(
                SearchMode.fromStringValue(it.getStringOpt("mode")) ?: throw JSException("mode", "Cannot find value for key: 'mode' in SearchMode"),
                it.getIntOpt("minChars") ?: 1,
                it.getLongOpt("searchDelay") ?: 1000,
                it.getStringOpt("action")
            )
        }
    }
}
