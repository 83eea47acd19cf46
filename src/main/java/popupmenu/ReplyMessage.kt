package popupmenu

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The message a transfer reply answers, as the chat screen hands it to the replies dialog under
 * "kz.garroro.mobile.RepliesSelectDialog#Message": its id and its analytics metadata.
 */
@Parcelize
data class ReplyMessage(
    val id: String,
    val metadata: Map<String, String>?
) : Parcelable
