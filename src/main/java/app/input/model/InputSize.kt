package app.input.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The text field's size; stored by constant name. L is the size every input model takes by default. */
@Parcelize
enum class InputSize : Parcelable {
    L,
}
