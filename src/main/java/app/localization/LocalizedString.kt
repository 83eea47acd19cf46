package app.localization

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager

/**
 * A server text in the app's two languages. In JSON the texts stand under their locale tags
 * ("ru-RU", "kk-KZ"); either may be missing.
 */
data class LocalizedString(val ru: String?, val kk: String?) : Parcelable, StateHolder {

    /**
     * The text for the language the app is set to; when that one is missing, the other language's
     * text is shown rather than nothing.
     */
    fun getLocalizedText(): String? = when (LocaleManager.locale) {
        Locale.KZ -> kk ?: ru
        else -> ru ?: kk
    }

    /** The same text, as the property the newer payment screens read. */
    val localizedText: String?
        @JvmName("localizedText")
        get() = getLocalizedText()

    /**
     * [getLocalizedText] under the name the newer payment screens call (their select-list view models read
     * title/label.resolve() where the older ones read label.getLocalizedText()).
     */
    fun resolve(): String? = getLocalizedText()

    override fun getState(): JSObject = JSObject(null as String?).apply {
        putString(FLD_RU, ru)
        putString(FLD_KK, kk)
    }

    override fun describeContents(): Int = 0

    /** Russian first, then Kazakh; CREATOR reads them back in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ru)
        dest.writeString(kk)
    }

    companion object {
        private const val FLD_RU = "ru-RU"
        private const val FLD_KK = "kk-KZ"

        @JvmField
        val CREATOR: Parcelable.Creator<LocalizedString> = object : Parcelable.Creator<LocalizedString> {
            override fun createFromParcel(source: Parcel) = LocalizedString(source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<LocalizedString>(size)
        }

        /** Reads the two locale-tag keys that [getState] writes. */
        @JvmField
        val FACTORY: (JSObject) -> LocalizedString = {
            LocalizedString(it.getStringOpt(FLD_RU), it.getStringOpt(FLD_KK))
        }

        @JvmField
        val serializer: (JSObject) -> LocalizedString = FACTORY
    }
}
