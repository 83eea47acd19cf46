package app.form

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's form paths (their part of the merged
 * app.miniapp.launch.MultiTypeCreator, with the same number): 8 ParamPath. It reads the fields in the
 * order ParamPath.writeToParcel writes them.
 */
class FormParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        8 -> {
            val number: Int = parcel.readInt()
            val text: String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
            val itemPath: ArrayItemPath? = parcel.readParcelable(ArrayItemPath::class.java.getClassLoader())
            ParamPath(number, text, itemPath)
        }
        else -> throw IllegalArgumentException("No form parcel kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        8 -> arrayOfNulls<ParamPath>(size)
        else -> throw IllegalArgumentException("No form parcel kind $kind")
    }
}
