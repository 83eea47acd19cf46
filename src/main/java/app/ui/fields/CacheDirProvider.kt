package app.ui.fields

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

/**
 * NumericFieldView's saved state: whether it was read-only, its suffix and its children's states,
 * after the superclass state. The children are saved here because the view freezes only itself.
 */
class CacheDirProvider : View.BaseSavedState {
    var readonly: Boolean? = null
    var suffix: String? = null
    var childrenStates: SparseArray<Parcelable>? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
        // Read in the order writeToParcel writes: read-only flag (2 for none), suffix, children.
        readonly = when (parcel.readByte().toInt()) {
            2 -> null
            0 -> false
            else -> true
        }
        suffix = parcel.readString()
        childrenStates = parcel.readSparseArray(loader ?: CacheDirProvider::class.java.classLoader)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(
            when (readonly) {
                null -> 2
                false -> 0
                true -> 1
            }.toByte()
        )
        out.writeString(suffix)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(childrenStates as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<CacheDirProvider> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader?): CacheDirProvider =
                CacheDirProvider(source, loader)

            override fun createFromParcel(source: Parcel): CacheDirProvider =
                CacheDirProvider(source, null)

            override fun newArray(size: Int): Array<CacheDirProvider?> = arrayOfNulls(size)
        }
    }
}
