package app.tags

import app.category.ResultMapper
import app.chat.action.TagMessage
import app.json.JSObject

data class TagsResponse(
    internal val tags: ArrayList<TagMessage>,
    val shouldAnimate: Boolean,
) {

    companion object {
        /**
         * ResultMapper's kinds above 3 read "suggests" and "shouldAnimate" into a TagsResponse.
         */
        val TAG_ADAPTER: (JSObject) -> TagsResponse = ResultMapper(4) as (JSObject) -> TagsResponse
    }

}
