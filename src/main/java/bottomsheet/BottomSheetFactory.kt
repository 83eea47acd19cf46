package bottomsheet

import analytics9.TargetAnalyticData
import android.os.Bundle
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.backdrop3.CommonBackDropDialog
import app.backdrop3.LoggingBackdropListener
import app.backdrop3.ParcelableBackdropLogger
import app.backdrop3.ServerAnalyticsLogger
import app.backdrop3.StateStore
import app.blocks3.ParcelableToken
import di.AppComponents as ContextUtils

/**
 * Builds the common backdrop dialog for a backdrop state, with the arguments the dialog reads
 * back: the response key its results are sent under, the analytics listener and the started-from /
 * navigation item of its launch analytics. Without a listener the dialog logs with its launch data;
 * a screen name given here is added to that data, so the dialog's events name the screen that
 * opened it.
 */
internal object BottomSheetFactory {

    @JvmStatic
    fun create(
        state: ParcelableToken,
        responseKey: String? = "default",
        analyticsListener: StateStore? = null,
        startedFrom: String? = null,
        navigationItemId: String? = null,
        screenName: String? = null,
    ): CommonBackDropDialog {
        val dialog = CommonBackDropDialog()
        dialog.setArgs(state)
        val listener = analyticsListener ?: screenName?.let {
            LoggingBackdropListener(
                ParcelableBackdropLogger(
                    ContextUtils.components().analyticsTracker as AnalyticsTracker,
                    ContextUtils.components().awsAnalytics as AwsAnalytics,
                    TargetAnalyticData(startedFrom = startedFrom, navigationItemId = navigationItemId, screenName = it)
                ),
                ServerAnalyticsLogger()
            )
        }
        val arguments = dialog.arguments ?: Bundle()
        arguments.putString("RESPONSE_KEY", responseKey)
        arguments.putParcelable("ANALYTICS_LISTENER", listener)
        arguments.putString("STARTED_FROM", startedFrom)
        arguments.putString("NAVIGATION_ITEM_ID", navigationItemId)
        dialog.arguments = arguments
        return dialog
    }
}
