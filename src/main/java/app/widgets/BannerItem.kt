package app.widgets

import analytics.AnalyticsData
import analytics.AnalyticsSource
import content.ContentItem
import app.text2.CommonHelpers
import json.JsonStates
import models.ModelItem
import parsing.ModelParser
import state.JsonState
import state.StateProvider

import org.json.JSONObject

class BannerItem(
    val image: String,
    val launch: String,
    val id: String?,
    val analytics: AnalyticsData?
) : StateProvider, ModelItem, AnalyticsSource, ContentItem {

    override fun getState(): JsonState {
        val json = JSONObject().apply {
            put("image", image)
            put("launch", launch)
            put("id", id)
        }
        // The analytics state, when present, is nested under "analytics" in the same object that
        // holds the banner fields.
        return JsonStates.putAndWrap(json, "analytics", analytics?.getState(), json)
    }

    override fun getSource() = analytics

    /**
     * Equality goes by hash alone, so two banners whose hashes collide compare equal.
     */
    override fun equals(other: Any?) = this === other || other is BannerItem && hashCode() == other.hashCode()

    /**
     * A null id contributes zero, so a banner with no id hashes the same as one whose id hashes to
     * zero.
     */
    override fun hashCode() = CommonHelpers.combineHash(31 * (id?.hashCode() ?: 0), 31, image) + launch.hashCode()

    companion object {
        @JvmField
        val PARSER = ModelParser(19)
    }
}
