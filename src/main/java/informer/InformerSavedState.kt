package informer

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

/**
 * Saved state of DsInformer: the padding flag, the informer state and the children's states, which
 * the view saves and restores itself. Fields are written in the order the parcel constructor reads
 * them.
 */
class InformerSavedState : View.BaseSavedState {
    var hasPadding: Boolean? = null
    var state: InformerState? = null
    var childStates: SparseArray<Parcelable>? = null

    constructor(superState: Parcelable?) : super(superState)

    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        hasPadding = source.readValue(loader) as Boolean?
        state = source.readParcelable(loader ?: InformerState::class.java.classLoader)
        childStates = source.readSparseArray<Parcelable>(loader ?: javaClass.classLoader) as SparseArray<Parcelable>?
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeValue(hasPadding)
        out.writeParcelable(state, flags)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(childStates as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<InformerSavedState> =
            object : Parcelable.ClassLoaderCreator<InformerSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader?) = InformerSavedState(source, loader)
                override fun createFromParcel(source: Parcel) = InformerSavedState(source, null)
                override fun newArray(size: Int) = arrayOfNulls<InformerSavedState>(size)
            }
    }
}
