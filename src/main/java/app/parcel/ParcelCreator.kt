package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.backdrop.ParcelableBase
import app.backdrop.ParcelableNotice
import app.backdrop.ParcelableRange
import app.backdrop.ParcelableRoute
import app.blocks3.BackdropType
import app.localization.LocalizedString
import navigation2.NavParcelCreator

// One creator shared by the bottom bar's and the backdrops' models; the kind selects which class is read
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    // Typed for each model's CREATOR; readAny builds the class the kind selects.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * Each branch reads the fields in exactly the order and types that class's writeToParcel writes them.
     * A nullable number is a flag int (0 = null) followed by its value only when the flag is nonzero.
     */
    fun readAny(parcel: Parcel): Any {
        return when (kind) {
            14, 15, 16 -> NavParcelCreator<Any>(kind).readAny(parcel)
            18 -> {
                @Suppress("DEPRECATION")
                val label = parcel.readParcelable<LocalizedString>(ParcelableNotice::class.java.classLoader)!!
                val fontStyle = parcel.readString()
                val fontSize: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val align = parcel.readString()
                val textColor = parcel.readString()
                val margin = if (parcel.readInt() == 0) null else ParcelableRange.CREATOR.createFromParcel(parcel)
                ParcelableNotice(label, fontStyle, fontSize, align, textColor, margin)
            }
            19 -> {
                val type = if (parcel.readInt() == 0) null else BackdropType.valueOf(parcel.readString()!!)
                @Suppress("DEPRECATION")
                val data = parcel.readParcelable<ParcelableBase>(ParcelableRoute::class.java.classLoader)
                ParcelableRoute(type, data)
            }
            20 -> {
                val top: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val bottom: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val left: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val right: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                ParcelableRange(top, bottom, left, right)
            }
            else -> throw IllegalArgumentException("No parcelable of kind $kind")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun newArrayOfAny(size: Int): Array<Any?> {
        return when (kind) {
            14, 15, 16 -> NavParcelCreator<Any>(kind).newArray(size)
            18 -> arrayOfNulls<ParcelableNotice>(size)
            19 -> arrayOfNulls<ParcelableRoute>(size)
            20 -> arrayOfNulls<ParcelableRange>(size)
            else -> throw IllegalArgumentException("No parcelable of kind $kind")
        } as Array<Any?>
    }
}
