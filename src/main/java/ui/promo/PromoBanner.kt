package ui.promo

import androidx.lifecycle.MutableLiveData
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject
import app.json.StateHolder
import app.payment.model.JsObjectMapper
import app.stories.model.StoriesData
import org.json.JSONObject

/**
 * A promo banner of the promo carousel: a story card (id, title, description, image, the link it
 * launches or the stories it opens, and an optional countdown to [finishDate] shown through
 * [liveData]). The renamer gave the same name to the carousel block that wraps a [Carousel] with
 * its style and ratio, so that role is here too (second constructor, [carousel]/[style]/[ratio]).
 */
class PromoBanner(
    val storyId: String,
    val title: String?,
    val description: String?,
    val launch: String,
    val image: String,
    val fixed: Boolean,
    val finishDate: String?,
    val expiringTitle: String?,
    val expiredTitle: String?,
    val stories: StoriesData?,
    val analytics: WidgetsAnalyticsParams?,
) : StateHolder, TypeSource {

    /** The carousel block: the carousel with its style and aspect ratio. */
    constructor(carousel: Carousel, style: String?, ratio: Float?) :
        this("", null, null, "", "", false, null, null, null, null, carousel.analytics) {
        carouselValue = carousel
        this.style = style
        this.ratio = ratio
    }

    private var carouselValue: Carousel? = null

    /** The wrapped carousel (carousel blocks only). */
    val carousel: Carousel
        get() = carouselValue ?: throw IllegalStateException("PromoBanner $storyId is no carousel block")

    var style: String? = null
        private set

    var ratio: Float? = null
        private set

    /** A banner with a finish date shows a countdown (or its expired title) instead of its texts. */
    val valid: Boolean
        get() = finishDate != null

    /** The countdown text, posted once a second while the carousel is shown. */
    val liveData: MutableLiveData<CharSequence?> = MutableLiveData()

    /** Fixed banners lead the carousel: sorted descending by this key they come first. */
    @JvmField
    val sortKey: Boolean = fixed

    /** Ascending order of the carousel: fixed banners (0) before the others (1). */
    val showIndex: Int
        get() = if (fixed) 0 else 1

    override val source: WidgetsAnalyticsParams?
        get() = analytics

    override fun getState(): JSObject {
        val json = JSONObject()
        json.put("id", storyId)
        json.put("title", title)
        json.put("desc", description)
        json.put("launch", launch)
        json.put("image", image)
        json.put("fixed", fixed)
        json.put("finishDate", finishDate)
        json.put("expiringTitle", expiringTitle)
        json.put("expiredTitle", expiredTitle)
        json.put("stories", stories?.state?.json)
        val state = JSObject(json)
        analytics?.state?.let { state.putJSObject(it, "analytics") }
        return state
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoBanner) return false
        return storyId == other.storyId && title == other.title && description == other.description &&
            launch == other.launch && image == other.image && fixed == other.fixed &&
            finishDate == other.finishDate && expiringTitle == other.expiringTitle &&
            expiredTitle == other.expiredTitle && stories == other.stories && analytics == other.analytics &&
            carouselValue == other.carouselValue && style == other.style && ratio == other.ratio
    }

    override fun hashCode(): Int {
        var result = storyId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + launch.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + fixed.hashCode()
        result = 31 * result + (finishDate?.hashCode() ?: 0)
        result = 31 * result + (expiringTitle?.hashCode() ?: 0)
        result = 31 * result + (expiredTitle?.hashCode() ?: 0)
        result = 31 * result + (stories?.hashCode() ?: 0)
        result = 31 * result + (carouselValue?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (ratio?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PromoBanner(storyId=$storyId, title=$title, launch=$launch, fixed=$fixed, finishDate=$finishDate)"

    companion object {
        /** Reads a banner from its JSON (id, title, desc, launch, image, fixed, finishDate, ...). */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: (JSObject) -> PromoBanner = JsObjectMapper(6) as (JSObject) -> PromoBanner
    }
}
