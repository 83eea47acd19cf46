package app.review.body

import app.json.JSObject
import app.json.StateHolder
import app.chat.action.MessageRatingInfo

/**
 * Builds the JSON body for a message rating, including the selected tags.
 */
class ReviewRequestBody(
    private val data: MessageRatingInfo,
    private val type: Int,
) : StateHolder {

    /**
     * The body ChatRemoteRepository.sendEvent posts to the rating URL: that request carries no
     * X-Group-ID header, so the group id goes in the body (a non-zero type).
     */
    constructor(review: MessageRatingInfo) : this(review, 1)

    override fun getState(): JSObject {
        val jsObject = JSObject()
        // groupId is sent only when type is non-zero.
        if(type != 0){
            jsObject.putNonBlankString("groupId", data.groupId)
        }
        jsObject.putNonBlankString("messageId", data.messageId)
        jsObject.putLong(data.createMs, "createMs")
        jsObject.putInt(data.filledStars, "filledStars")
        jsObject.putNonBlankString("comment", data.comment)
        // Each field goes through putNonBlankString, the JSON helper for non-blank values. The
        // type comes from the rated message's sender data.
        jsObject.putNonBlankString("type", data.data.type.value)

        // Each tag is serialized as an object holding its id and text, in selection order.
        val tags = data.selectedTags.map {
            JSObject().apply {
                putLong(it.id, "id")
                putNonBlankString("text", it.text)
            }
        }
        jsObject.putObjectArray("tags", ArrayList(tags))

        return jsObject
    }
}
