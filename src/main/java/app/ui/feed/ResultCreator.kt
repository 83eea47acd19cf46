/*
 * One Parcelable.Creator implementation is shared by all the feed result classes, and each class
 * stores an instance with its own index in its CREATOR field. createFromParcel and newArray switch
 * on the same index. Each class must therefore pass the index whose branch reads exactly the
 * fields its writeToParcel wrote, in the same order. Any index outside 0 to 5 falls to the
 * MapResult branch.
 */
package app.ui.feed

import android.os.Parcel
import android.os.Parcelable
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams

// The type index selects which result class is read and which array is created.
@Suppress("UNCHECKED_CAST")
class ResultCreator<T>(private val type: Int) : Parcelable.Creator<T> {

    /**
     * Every branch uses !! on its reads, so a parcel holding a null string or null params throws
     * instead of producing a result with missing fields.
     */
    override fun createFromParcel(parcel: Parcel): T =
        when (type) {
            0 -> Navigate(
                parcel.readString()!!
            )
            1 -> OnBlockViewed(
                parcel.readParcelable<WidgetsAnalyticsParams>(OnBlockViewed::class.java.classLoader)!!
            )
            2 -> OnClick(
                parcel.readString()!!
            )
            3 -> OnEvent(
                ActionType.valueOf(parcel.readString()!!),
                parcel.readParcelable<WidgetsAnalyticsParams>(OnEvent::class.java.classLoader)!!,
                parcel.readInt()
            )
            // Reads and discards one int, then returns the shared ResumedResult instance rather
            // than building a new object; branch 5 does the same for ViewCreatedResult.
            4 -> {
                parcel.readInt()
                ResumedResult
            }
            5 -> {
                parcel.readInt()
                ViewCreatedResult
            }
            else -> {
                val size = parcel.readInt()
                // For example, a size of 2 reads key, value, key, value, and the LinkedHashMap
                // keeps that order.
                val map = LinkedHashMap<String, String>(size)
                for (index in 0 until size) {
                    map[parcel.readString()!!] = parcel.readString()!!
                }
                MapResult(map)
            }
        } as T

    override fun newArray(size: Int): Array<T?> =
        when (type) {
            0 -> arrayOfNulls<Navigate>(size)
            1 -> arrayOfNulls<OnBlockViewed>(size)
            2 -> arrayOfNulls<OnClick>(size)
            3 -> arrayOfNulls<OnEvent>(size)
            4 -> arrayOfNulls<ResumedResult>(size)
            5 -> arrayOfNulls<ViewCreatedResult>(size)
            else -> arrayOfNulls<MapResult>(size)
        } as Array<T?>
}
