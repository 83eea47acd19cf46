package app.transfer7

import android.os.Parcelable
import app.calendar.ModelMapper
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferWidgetButtonModel(
    val data: TransferButtonExtModel
) : Parcelable, TransferItem() {

    companion object {
        val DEFAULT_CREATOR = ModelMapper { input: SuperModel ->
            val data = input as BaseExtModel
            // The cast to BaseExtModel runs first, so input of another type fails with
            // ClassCastException before this check.
            require(data is TransferButtonExtModel) { "Input must be a TransferButtonExtModel" }

            TransferWidgetButtonModel(data = data)
        }
    }
}
