package kz.garroro.mobile.common

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class LocalizedString(val ru: String?, val kz: String?) : KParcelable, JSConvertible {

    /**
     * Always the Russian text; kz is never chosen here.
     */
    val local
        get() = ru

    /**
     * The text for the language the app is set to, the other language's when that one is missing, as
     * app.localization.LocalizedString gives it (the newer screens read select-list titles so).
     */
    fun getLocalizedText(): String? = when (LocaleManager.locale) {
        Locale.KZ -> kz ?: ru
        else -> ru ?: kz
    }

    /** The same text, as the property the newer payment screens read (select-list titles). */
    val localizedText: String?
        @JvmName("localizedText")
        get() = getLocalizedText()

    /**
     * The order is ru then kz, and createFromParcel reads in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ru)
        dest.writeString(kz)
    }

    override fun toJSObject() = JSObject().also {
        // The JSON keys are locale tags, not the property names.
        it.putString(FLD_KZ, kz)
        it.putString(FLD_RU, ru)
    }

    companion object {

        private const val FLD_RU = "ru-RU"
        private const val FLD_KZ = "kz-KZ"

        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalizedString> {

            override fun newArray(size: Int) = arrayOfNulls<LocalizedString>(size)

            override fun createFromParcel(source: Parcel) = LocalizedString(source.readString(), source.readString())
        }

        /**
         * The inverse of toJSObject, reading the same locale-tag keys.
         */
        val READER: (JSObject) -> LocalizedString = {
            LocalizedString(
                ru = it.getStringOpt(FLD_RU),
                kz = it.getStringOpt(FLD_KZ)
            )
        }
    }
}
