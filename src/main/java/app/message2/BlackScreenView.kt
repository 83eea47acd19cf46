package app.message2

import android.os.Bundle
import app.blocks3.BackDropData
import app.chat.model2.DeepLink2

/**
 * The screen a scenario runs on: ActionQueue hands each step of a bundle to it.
 */
interface BlackScreenView {

    fun showAlert(alert: ButtonsMessage, callback: (List<ErrorScenarioParser>) -> Unit)

    fun showBlackScreen(blackScreen: ButtonsDialog, callback: (List<ErrorScenarioParser>) -> Unit)

    fun showBackDrop(data: BackDropData)

    fun startPayUpgrade(phone: String, urlParams: Map<String, String>?)

    fun sendAnalyticsLog(eventName: String, bundle: Bundle?, availableLoggers: List<String>)

    fun onNavigate(urlWrap: DeepLink2, clearAllTabs: Boolean)

    fun onNotModified()

    fun onValidationError(validation: ParamsHolder?)

    fun onExternalLink(urlWrap: DeepLink2)
}
