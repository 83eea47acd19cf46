package app.actions

import android.app.Activity
import alerthandler.AlertActions
import analytics9.TargetAnalyticData
import app.alert.AlertButton
import app.model4.EnablableItem
import app.target.TargetProvider

/**
 * An alert button that carries an action opens its link's route from [activity] in the caller's
 * container mode, with the caller's analytics data (UserDeletePasswordFragment's error alerts), as
 * [AlertActions.handleButton] does.
 */
fun handleButtonAction(
    button: AlertButton,
    router: TargetProvider,
    activity: Activity,
    callerMode: EnablableItem?,
    analyticData: TargetAnalyticData,
) = AlertActions.handleButton(button, router, activity, callerMode, analyticData)
