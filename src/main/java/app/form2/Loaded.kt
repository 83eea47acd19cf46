package app.form2

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2

/**
 * Parcel layout is list size, each AppContainer, then search, hint and title; the reading side
 * must follow this exact order.
 */
data class Loaded(
    val items: List<AppContainer>,
    val search: String?,
    val hint: String?,
    val title: String?
) : Note() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the list size and returns an iterator over the elements
        val iterator = a_2.v(items, dest)
        while (iterator.hasNext()) {
            (iterator.next() as AppContainer).writeToParcel(dest, flags)
        }
        // These three strings follow the list, so their position depends on the element count
        // written first.
        dest.writeString(search)
        dest.writeString(hint)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Loaded> = KotlinClassRef(2)
    }
}
