/*
 * Carries an optional terms URL and terms grouped under string keys, and writes the map in
 * insertion order, which the LinkedHashMap keeps stable.
 */
package app.offers

import android.os.Parcel
import android.os.Parcelable
import creators.ParcelCreator

data class OfferUiModel(
    val getUpdatedTermsUrlExp: String?,
    val termsMap: LinkedHashMap<String, List<TermUiModel>>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(getUpdatedTermsUrlExp)
            // The layout is the entry count, then for each entry its key, its list size and each
            // term inline; for example {"a": [t1, t2]} writes 1, "a", 2, t1, t2.
            writeInt(termsMap.size)
            termsMap.forEach { (type, terms) ->
                writeString(type)
                // the list size is written first, then each term
                val iterator = terms.also { this.writeInt(it.size) }.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as TermUiModel).writeToParcel(this, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OfferUiModel> = ParcelCreator(25)
    }
}
