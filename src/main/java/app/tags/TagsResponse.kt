package app.tags

import app.category.ResultMapper

data class TagsResponse(
    internal val tags: ArrayList<Tag>,
    val shouldAnimate: Boolean,
) {

    companion object {
        /**
         * This mapper ignores its input and always yields null.
         */
        val TAG_ADAPTER: ResultMapper<TagsResponse, String?> = ResultMapper<TagsResponse, String?> { null }
    }

}
