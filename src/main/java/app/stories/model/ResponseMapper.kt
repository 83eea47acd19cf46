package app.stories.model

import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject

/**
 * The JSON readers of this package's models (their part of the merged app.config3.ResponseMapper,
 * with the same numbers): 12 a stories block (id, items, analytics), 13 one story, a VideoStory
 * when the object has "videoUrl", else an ImageStory.
 */
class ResponseMapper(@JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val js = p1 as JSObject
        return when (kind) {
            12 -> {
                val id = js.getString2("id")
                val items = js.getObjectArrayOpt("items", BaseModel.FORMATTER)
                val analyticsParams = WidgetsAnalyticsParams.MAPPER.invoke(js)
                StoriesData(analyticsParams, id, items)
            }
            13 -> {
                // The presence of "videoUrl" alone picks VideoStory. Video stories take their
                // preview from "imageUrl" and also require "orientation".
                if (js.has("videoUrl")) {
                    VideoStory(
                        js.getStringOpt("storyId"), js.getStringOpt("buttonText"), js.getStringOpt("launch"),
                        js.getIntOpt("duration"), WidgetsAnalyticsParams.MAPPER.invoke(js),
                        js.getString2("videoUrl"), js.getString2("orientation"), js.getString2("imageUrl")
                    )
                } else {
                    ImageStory(
                        js.getStringOpt("storyId"), js.getStringOpt("buttonText"), js.getStringOpt("launch"),
                        js.getIntOpt("duration"), WidgetsAnalyticsParams.MAPPER.invoke(js), js.getString2("imageUrl")
                    )
                }
            }
            else -> throw IllegalArgumentException("Unknown mapper kind $kind")
        }
    }
}
