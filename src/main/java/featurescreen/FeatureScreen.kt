package featurescreen

import analytics.AnalyticData
import featureparams.FeatureParams
import featurerouting.FeatureRouter

/** The screen app.dispatch.ActionDispatcher kind 11 builds: its request, its router and its analytics. */
class FeatureScreen(
    val params: FeatureParams,
    val router: FeatureRouter,
    val analyticData: AnalyticData
)
