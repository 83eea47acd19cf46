/*
 * Maps a widget action to its configured event name and forwards it through the base logger's
 * onResult, returning early when that action has no name. Views are sent once per tracker
 * instance, while clicks and closes are sent every time.
 */
package app.banner2

import analytics4.BaseAnalyticsLogger
import analytics9.Params
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.analytics6.ActionType
import app.analytics6.NamedTypeImpl
import app.analytics6.WidgetsAnalyticsParams

class BannerEventTracker(
    analyticsWrapper: AnalyticsTracker,
    awsManager: AwsAnalytics,
    analyticData: TargetAnalyticData?
) : BaseAnalyticsLogger(analyticsWrapper, awsManager, analyticData) {

    override val isAmplitudeEnabled: Boolean
        get() = true

    private val sentViews = hashSetOf<Int>()

    fun trackEvent(type: ActionType, params: WidgetsAnalyticsParams) {
        val name = when (type) {
            ActionType.VIEWED -> params.viewEventName
            ActionType.CLICKED -> params.clickEventName
            ActionType.CLOSED -> params.closeEventName
        } ?: return
        val it = NamedTypeImpl(Params(params.params), name, params.sendToAmplitude)
        when {
            // add returns false when this params hashCode was already recorded, so a repeated view
            // is skipped, and so is a different params object whose hash collides.
            type == ActionType.VIEWED && sentViews.add(params.hashCode()) -> onResult(it)
            type == ActionType.CLICKED || type == ActionType.CLOSED -> onResult(it)
        }
    }
}
