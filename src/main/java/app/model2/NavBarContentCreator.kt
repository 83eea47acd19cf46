package app.model2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import app.analytics.product.LocaleCode
import ui.logo.Logo2UiModel

/**
 * The parcel creator of the navigation bar's centre contents and language rows (their part of the
 * merged app.wallet.state.ParcelFactory, with the same kind numbers 24..29). Each branch reads the
 * fields in the order the model's writeToParcel writes them.
 */
class NavBarContentCreator<T>(
    private val kind: Int,
) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    fun readAny(parcel: Parcel): Any = parcel.run {
        when (kind) {
            // title, description, a 0/1 flag before the badge's drawable id, then the badge url.
            24 -> BadgeAndText(
                readString(),
                readString(),
                if (readInt() != 0) readInt() else null,
                readString(),
            )
            // The logo follows both strings inline, with no class header.
            25 -> LogoAndText(readString(), readString(), parcelableCreator<Logo2UiModel>().createFromParcel(parcel))
            // The singleton's writer emits one placeholder int, read and dropped.
            26 -> { readInt(); NoCenterContent }
            27 -> TextAndSelection(readString(), readString(), readInt() != 0)
            28 -> TextOnly(readString(), readString())
            // Short name, description, the locale by constant name, then the selection as 1 or 0.
            29 -> NavBar2LanguageData(
                readString()!!,
                readString()!!,
                LocaleCode.valueOf(readString()!!),
                readInt() != 0,
            )
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun newArrayOfAny(size: Int): Array<Any?> = when (kind) {
        24 -> arrayOfNulls<BadgeAndText>(size)
        25 -> arrayOfNulls<LogoAndText>(size)
        26 -> arrayOfNulls<NoCenterContent>(size)
        27 -> arrayOfNulls<TextAndSelection>(size)
        28 -> arrayOfNulls<TextOnly>(size)
        29 -> arrayOfNulls<NavBar2LanguageData>(size)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as Array<Any?>
}
