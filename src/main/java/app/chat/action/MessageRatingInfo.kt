package app.chat.action

import android.os.Parcel
import android.os.Parcelable
import app.model.PartLabel
import app.model.RatingTag

/**
 * A rating of a chat message, as the rating dialogs edit it and the review request sends it.
 *
 * @property groupId the chat group of the rated message
 * @property messageId the rated message
 * @property createMs when the rated message was created
 * @property filledStars the chosen rating
 * @property url where the rating is posted
 * @property comment the user's comment, if any
 * @property rated whether the message was rated already (then only a comment is added)
 * @property data the rating part of the message: its style, emojis and tags
 * @property selectedTags the tags the user picked, in selection order
 */
data class MessageRatingInfo internal constructor(
    val groupId: String?,
    val messageId: String?,
    val createMs: Long,
    val filledStars: Int,
    val url: String,
    val comment: String?,
    val rated: Boolean,
    val data: PartLabel,
    internal val selectedTags: List<RatingTag>,
) : Parcelable {

    /** A rating as the message's rating part opens it: no comment and no tags yet. */
    constructor(
        groupId: String?,
        messageId: String?,
        createMs: Long,
        filledStars: Int,
        url: String,
        rated: Boolean,
        data: PartLabel,
    ) : this(groupId, messageId, createMs, filledStars, url, null, rated, data, emptyList())

    /**
     * Whether the rating's event is a comment: a message rated already only gets a comment added
     * (the feedback sender logs "comment" then, as ReactionAction does from [rated]).
     */
    val isComment: Boolean
        get() = rated

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order ParcelCreator reads: the strings and numbers, the flag, the part inline, then
        // the count of tags and each tag inline.
        dest.writeString(groupId)
        dest.writeString(messageId)
        dest.writeLong(createMs)
        dest.writeInt(filledStars)
        dest.writeString(url)
        dest.writeString(comment)
        dest.writeInt(if (rated) 1 else 0)
        data.writeToParcel(dest, flags)
        dest.writeInt(selectedTags.size)
        selectedTags.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageRatingInfo> = ParcelCreator(20)
    }
}
