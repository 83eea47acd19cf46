package app.transfer7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferWidgetButtonModel(
    val data: TransferButtonExtModel
) : Parcelable, TransferItem() {

    companion object {
        // Chosen: this body kept over ModelMapper(27) (the JSON form), the made-up SuperModel/BaseExtModel read as Any and Parcelable (every transfer7 *ExtModel's one base).
        val DEFAULT_CREATOR = { input: Any ->
            val data = input as Parcelable
            // The cast to Parcelable (BaseExtModel) runs first, so input of another type fails with
            // ClassCastException before this check.
            require(data is TransferButtonExtModel) { "Input must be a TransferButtonExtModel" }

            TransferWidgetButtonModel(data = data)
        }
    }
}
