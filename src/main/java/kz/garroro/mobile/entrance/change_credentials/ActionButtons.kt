package kz.garroro.mobile.entrance.change_credentials

import app.agreement.ActionButton
import app.alert.AlertAction
import app.alert.AlertButton

/**
 * A server alert's button as the alert dialog's button (written from ChangeCredentialsFlow.showAlert):
 * its label, and its redirect link ([ActionButton.title], read from "redirectUrl") as the action.
 */
fun ActionButton.toScenario(): AlertButton =
    AlertButton(text = buttonLabel, action = AlertAction(buttonLabel, title))
