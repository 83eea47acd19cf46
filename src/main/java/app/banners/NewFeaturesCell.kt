/*
 * Wraps a StoryItem as an offer that can give a placeholder copy with no text, and a JSObject of
 * its data, the "NewFeatures" type, source and weight.
 */
package app.banners

import analytics5.SessionStorage
import app.cards.ItemMapper
import app.json.JSObject
import app.story.StoryItem

class NewFeaturesCell(val data: StoryItem, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): NewFeaturesCell {
        // Each text slot is "" when the source text is non-empty and null otherwise: a launch of
        // "x" gives "" and a null launch gives null.
        val emptyData = StoryItem(
                null,
                if (data.title.isNullOrEmpty().not()) "" else null,
                if (data.title.isNullOrEmpty().not()) "" else null,
                if (data.launch.isNullOrEmpty().not()) "" else null,
                null, null, null, null
        )
        return NewFeaturesCell(emptyData, source, weight)
    }

    override fun getContent(): StoryItem = data
    override fun getState(): JSObject = JSObject { putModel("data", data); putNonBlankString("type", "NewFeatures"); putModel("cache", source);
            putDouble("div", weight) }

    /**
     * Any NewFeaturesCell equals any other.
     */
    override fun equals(other: Any?) = this === other || other is NewFeaturesCell

    override fun hashCode(): Int = data.hashCode()

    companion object {
        val typeTag = ItemMapper(26)
    }
}
