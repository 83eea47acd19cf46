package app.stories.model

import android.os.Parcel
import android.os.Parcelable
import app.analytics6.WidgetsAnalyticsParams

/**
 * The parcel creator of this package's models (their part of the merged app.parcel6.ParcelCreator,
 * with the same numbers): 6 StoriesData, 7 ImageStory, 8 VideoStory. Each reads the fields in the
 * order the class's writeToParcel writes them.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        6 -> {
            val id = parcel.readString()!!
            // A zero flag means the item list was null; otherwise a count, then each item.
            val items = if (parcel.readInt() == 0) null else ArrayList<Parcelable?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(StoriesData::class.java.classLoader))
                }
            }
            // The analytics come after the list on the wire, despite being the first
            // constructor argument.
            StoriesData(readAnalytics(parcel), id, items)
        }
        7 -> ImageStory(
            parcel.readString(), parcel.readString(), parcel.readString(), readDuration(parcel),
            readAnalytics(parcel), parcel.readString()!!
        )
        8 -> VideoStory(
            parcel.readString(), parcel.readString(), parcel.readString(), readDuration(parcel),
            readAnalytics(parcel), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    private fun readDuration(parcel: Parcel): Int? =
        if (parcel.readInt() == 0) null else parcel.readInt()

    private fun readAnalytics(parcel: Parcel): WidgetsAnalyticsParams? =
        if (parcel.readInt() == 0) null else WidgetsAnalyticsParams.CREATOR.createFromParcel(parcel)

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        6 -> arrayOfNulls<StoriesData>(size)
        7 -> arrayOfNulls<ImageStory>(size)
        else -> arrayOfNulls<VideoStory>(size)
    } as Array<Any?>
}
