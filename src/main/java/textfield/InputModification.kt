package textfield

import android.os.Parcelable

/**
 * What a design-system input shows under its field: the plain [Alert] frame, or a [ResultField] row
 * holding a result. Saved with the input's state, so each kind is Parcelable.
 */
sealed class InputModification : Parcelable
