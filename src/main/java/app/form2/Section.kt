/*
 * Describes one section with a required title, optional code, label, hint, footer and header, and
 * a list of Option entries. It is flattened into a Parcel in a fixed order: five strings, a header
 * presence flag with the header's fields, then the list size and each option.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils
import app.miniapp.config.ConfigMapper

class Section(
    val code: String?,
    val label: String?,
    val hint: String?,
    val title: String,
    val footer: String?,
    val header: Heading?,
    val parameters: ArrayList<Option>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(label)
        dest.writeString(hint)
        dest.writeString(title)
        dest.writeString(footer)

        // A 0 means no header follows, and a 1 is followed by the header's title and subtitle.
        if (header == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            header.writeToParcel(dest, flags)
        }

        // Writes the list size and returns an iterator over the elements
        val iterator = ParcelUtils.writeListSizeAndIterator(parameters, dest)
        // Example: two options write 2, then the first option's id and value, then the second's.
        while (iterator.hasNext()) {
            (iterator.next() as Option).writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Section> = KotlinClassRef(10)

        @JvmField
        val factory: ConfigMapper = ConfigMapper(27)
    }
}
