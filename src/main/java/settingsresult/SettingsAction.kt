package settingsresult

import app.scenario.ScenarioItem

/**
 * An action picked on the settings main screen, handed to ds_settings ElveRaFlow.onSettingsAction.
 * It is a scenario step: a link (UrlScenario) or a list of steps (ScenarioList) comes the same way.
 */
typealias SettingsAction = ScenarioItem

/** The actions that carry no data, matched by equality. */
sealed class SettingsActionType : ScenarioItem() {
    object FINGERPRINT : SettingsActionType()
    object PINCODE : SettingsActionType()
    object NOTIFICATION : SettingsActionType()
    object FAMILY_GUARD : SettingsActionType()
}

/** Start deleting the user. */
object UserDeleteItem : ScenarioItem()

/** The entered credentials were wrong: the flow goes back to the settings main route. */
object IncorrectCredentialsScenario : ScenarioItem()
