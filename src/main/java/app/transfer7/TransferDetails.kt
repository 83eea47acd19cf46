package app.transfer7

import android.os.Parcelable
import app.calendar.ModelMapper
import kotlinx.parcelize.Parcelize

@Parcelize
class TransferDetails(
    val title: String,
    val subtitle: String?,
    val footer: String?,
    val caption: String?,
    val note: String?
) : Parcelable {

    companion object {
        /**
         * Maps a TransferDetailsModel field by field; any other input fails at the cast with
         * ClassCastException.
         */
        val DEFAULT_CREATOR = ModelMapper { input: SuperModel ->
            val data = input as TransferDetailsModel
            TransferDetails(
                title = data.title,
                subtitle = data.subtitle,
                footer = data.footer,
                caption = data.caption,
                note = data.note
            )
        }
    }
}
