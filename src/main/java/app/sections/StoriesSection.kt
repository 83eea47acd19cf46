/*
 * Stories section carrying an image, description, launch value, fixed flag, stories data and
 * analytics source. getState turns it into JSON, and equality rests on a hash of four of those
 * fields.
 */
package app.sections

import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject
import app.json.StateHolder
import app.stories.model.StoriesData
import analytics5.ValueProvider
import helpers.Strings
import org.json.JSONObject

class StoriesSection(
    val image: String,
    val desc: String?,
    val launch: String,
    val fixed: Boolean?,
    val stories: StoriesData?,
    override val source: WidgetsAnalyticsParams?,
) : StateHolder, ValueProvider, TypeSource {
    /**
     * Builds the object the same way as the other sections: scalar fields first, analytics added
     * through Strings.putAndWrap, then stories put onto the returned object.
     */
    override fun getState(): JSObject {
            val json = JSONObject()
            json.put("image", image)
            json.put("desc", desc)
            json.put("launch", launch)
            json.put("fixed", "fixed")
            val result = Strings.putAndWrap(json, "analytics", source?.toJson(), json)
            result.putObject("stories", stories)
            return result
        }

    // Two sections are equal when their desc/image/launch/fixed hash matches
    override fun equals(other: Any?): Boolean =
        this === other || other is StoriesSection && hashCode() == other.hashCode()

    /**
     * Folds desc, image, launch and fixed with multiplier 31, counting nulls as 0, so with desc
     * null the first term is 0. Stories and source are left out, so sections that differ only
     * there are equal.
     */
    override fun hashCode(): Int =
        (((desc?.hashCode() ?: 0) * 31 + image.hashCode()) * 31 + launch.hashCode()) * 31 + (fixed?.hashCode() ?: 0)

    companion object
}
