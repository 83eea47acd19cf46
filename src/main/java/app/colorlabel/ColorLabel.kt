/*
 * Holds an optional color string and localized label, writes them into JSON state and into a
 * parcel through its own Parceler, and exposes a JSON factory.
 */
package app.colorlabel

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.localization.LocalizedString
import app.mapping5.DataFactory
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class ColorLabel(
    val color: String? = null,
    val label: LocalizedString? = null,
) : Parcelable, StateHolder {
    override fun getState(): JSObject = JSObject().apply {
            putModel("label", label)
            putNonBlankString("color", color)
        }

    /**
     * As the Parceler, this companion replaces the generated parcel code with the create and write
     * below.
     */
    companion object : Parceler<ColorLabel> {
        /** Reads a ColorLabel from JSON: DataFactory's last kind (its else branch). */
        @JvmField
        val FACTORY: (JSObject) -> ColorLabel = DataFactory(29) as (JSObject) -> ColorLabel

        // The parcel holds the label first, then the color.
        override fun create(parcel: Parcel): ColorLabel {
            // Reading the label before the string matches write's order; swapping either side
            // would misread both fields.
            val label = parcel.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
            return ColorLabel(parcel.readString(), label)
        }

        override fun ColorLabel.write(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(label, flags)
            parcel.writeString(color)
        }
    }
}
