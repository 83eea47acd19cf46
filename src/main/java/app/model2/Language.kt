/*
 * Wraps a list of NavBar2LanguageData as a ParcelableEvent. Equality and hash come from the
 * ArrayList, so both element order and element equality count.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator
import app.coroutine.resume.ParcelUtils

class Language(
    val languages: ArrayList<NavBar2LanguageData>,
) : ParcelableEvent() {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Language) {
            return false
        }

        if (this.languages != other.languages) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return languages.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append("Language(")
            append("languages=")
            append(languages)
            append(")")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the list size, then each element in order
        val iterator = ParcelUtils.writeListSizeAndIterator(languages, dest)
        while (iterator.hasNext()) {
            (iterator.next() as NavBar2LanguageData).writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * The reader behind this shared creator, given 8, must take the size first and then read
         * that many elements.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Language> = DispatchingCreator(8)
    }
}
