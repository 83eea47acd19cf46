package app.flow.action

import android.os.Parcel
import android.os.Parcelable
import app.cell.state.SavedViewState

/**
 * Lottie's LottieAnimationView.SavedState creator (the view's state, then animation name, progress,
 * is-animating flag, image assets folder, repeat mode and repeat count) that R8 merged into
 * ParcelCreatorFactory as kind 5, split out as it stood there. No project file builds that kind
 * (SavedViewState has its own SavedViewStateCreator).
 */
class LottieSavedStateCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // After the constructor reads its part, six more fields follow in this fixed order.
            // Enabled is stored as 1 for true.
            5 -> SavedViewState(parcel).apply {
                text = parcel.readString()
                progress = parcel.readFloat()
                enabled = (parcel.readInt() == 1)
                secondaryText = parcel.readString()
                mode = parcel.readInt()
                count = parcel.readInt()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            5 -> arrayOfNulls<SavedViewState>(size)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
