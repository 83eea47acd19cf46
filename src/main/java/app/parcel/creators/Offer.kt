/*
 * Parcelable holder of a nullable string and a map from string keys to term lists; writeToParcel
 * flattens them, and the shared creator built with index 0 is cast to read them back.
 */
package app.parcel.creators

import android.os.Parcel
import android.os.Parcelable

public data class Offer(
    val getUpdatedTermsUrlExp: String?,
    val termsMap: Map<String, List<Term>>
) : Parcelable {

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.getUpdatedTermsUrlExp)
        // The layout is the map size, then for each entry its key, its list size and each term's
        // own fields, so a reader must consume them in exactly this order.
        val entries = this.termsMap.also { dest.writeInt(it.size) }.entries
        for (item in entries) {
            val entry = item as Map.Entry<*, *>
            dest.writeString(entry.key as String)
            val terms = (entry.value as List<*>).also { dest.writeInt(it.size) }.iterator()
            for (term in terms) {
                (term as Term).writeToParcel(dest, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<Offer> = ParcelableCreator(0) as Parcelable.Creator<Offer>
    }
}
