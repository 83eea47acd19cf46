package app.parcel.creators

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2

/**
 * Writes the terms URL first, then each map key followed by its term list; ParcelableCreator(0)
 * must read fields back in this same order.
 */
public data class Offer(
    val getUpdatedTermsUrlExp: String?,
    val termsMap: Map<String, List<Term>>
) : Parcelable {

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.getUpdatedTermsUrlExp)
        val entries = a_2.w(this.termsMap, dest)
        for (item in entries) {
            // Entries are untyped here, so keys and values are cast back to String and List before
            // writing.
            val entry = item as Map.Entry<*, *>
            dest.writeString(entry.key as String)
            val terms = a_2.v(entry.value as List<*>, dest)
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
