package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferWidgetButtonModel(
    val data: TransferButtonExtModel
) : Parcelable, TransferItem() {

    companion object {
        // Chosen: the made-up SuperModel/BaseExtModel are Any and Parcelable (the one base every
        // transfer7 *ExtModel shares); ModelMapper takes a variant, not a lambda, so this is a plain
        // Function1 (nothing reads DEFAULT_CREATOR yet).
        val DEFAULT_CREATOR = { input: Any ->
            val data = input as Parcelable
            // The cast to Parcelable (BaseExtModel) runs first, so input of another type fails with
            // ClassCastException before this check.
            require(data is TransferButtonExtModel) { "Input must be a TransferButtonExtModel" }

            TransferWidgetButtonModel(data = data)
        }
    }
}
