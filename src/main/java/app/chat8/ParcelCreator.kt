package app.chat8

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of the subhistory screen's arguments (their part of the merged
 * creators.ParcelCreator, with the same numbers): 23 SubhistoryArgs, 24 DortaLia. Each reads the
 * fields in the order the class's writeToParcel writes them.
 */
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // The id, the pinned block behind a presence int, then the counted message list.
        23 -> SubhistoryArgs(
            parcel.readString()!!,
            if (parcel.readInt() != 0) DortaLia.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt().let { size ->
                ArrayList<Parcelable?>(size).apply {
                    repeat(size) { add(parcel.readParcelable(SubhistoryArgs::class.java.classLoader)) }
                }
            }
        )
        // The four strings come first; the counter is written last, as a flag then the value.
        24 -> {
            val title = parcel.readString()!!
            val subtitle = parcel.readString()
            val iconUrl = parcel.readString()
            val targetUrl = parcel.readString()
            val counter = if (parcel.readInt() == 0) null else parcel.readInt()
            DortaLia(counter, title, subtitle, iconUrl, targetUrl)
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        23 -> arrayOfNulls<SubhistoryArgs>(size)
        else -> arrayOfNulls<DortaLia>(size)
    } as Array<T?>
}
