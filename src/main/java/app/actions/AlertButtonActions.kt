package app.actions

import android.app.Activity
import alerthandler.AlertActions
import analytics9.TargetAnalyticData
import app.alert.AlertButton
import app.model4.EnablableItem
import app.target.TargetProvider
import miniapp.core.ScanFactory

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

/**
 * The same for the screens that resolve links through the mini-app scanner factory (the geo
 * service list's alert, SytaRelActionHandler): the action's link becomes a route by
 * [ScanFactory.createScanner] and opens from [activity] in the caller's container mode with the
 * given analytics data; a button without a link, or a link no route matches, opens nothing.
 */
fun handleJsAction(
    button: AlertButton,
    scanFactory: ScanFactory,
    activity: Activity,
    callerMode: EnablableItem?,
    analyticData: TargetAnalyticData,
) = AlertActions.openButtonLink(button, activity, callerMode, analyticData, scanFactory::createScanner)
