/*
 * Acts as a zero-argument function that, depending on id, does one of four things: builds an
 * analytics holder or settings source, returns a localized alert title, builds an alert button, or
 * runs the delete-account action. Every lookup goes through the fragment: its Koin scope for
 * trackers and managers, its resources for strings and its flow for analytic data. The result
 * therefore depends on the fragment's state at the moment invoke runs.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import analytics.events.AnalyticsEvent
import analytics9.TargetAnalyticData
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.analytics2.AnalyticsTracker
import app.aws.AwsManager
import settingsresult.UserDeleteItem
import app.sheet.CameraSupport
import app.webconfig.AnalyticsHelper
import org.koin.android.ext.android.getKoinScope
import belvonex.MelreLioSettingsSource
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import analytics.events.AwsAnalyticsEvent as AnalyticsReporter
import verification.analytics.VerificationAnalyticsHolder

/** Builds one of the settings screen's items or actions, selected by [id]. */
class SettingsItemFactory(
    @JvmField val fragment: ElveRaFragment,
    @JvmField val id: Int
) : () -> Any? {
    /**
     * The result type depends on id, so callers must know which id they asked for and cast it
     * accordingly; ids 4 and 7 build identical buttons, and 8 and 9 differ only in style.
     */
    override fun invoke(): Any? = when (id) {
        0 -> VerificationAnalyticsHolder(
            productName = CameraSupport.getTag(fragment.context).toString(),
            isVoiceover = fragment.baseActivity?.isAuthorized(),
            analyticsWrapper = fragment.getKoinScope().get<AnalyticsTracker>() as AnalyticsTracker,
            awsManager = fragment.getKoinScope().get<AwsManager>() as AwsManager,
            extraAnalyticData = fragment.flow?.targetAnalyticData
        )
        1 -> MelreLioSettingsSource(fragment, fragment.flow)
        2 -> fragment.getString(
            if (AnalyticsHelper.isWebScenarioEnabled) {
                R.string.ds_settings_web_scenario_changed_alert_title_enabled
            } else {
                R.string.ds_settings_web_scenario_changed_alert_title_disabled
            }
        )
        3 -> fragment.getString(R.string.ds_settings_notifications_changed_alert_title)
        4 -> AlertButton(
            fragment.getString(R.string.ds_settings_notifications_in_device_changed_alert_button_positive),
            AlertOptionStyle.ONE
        )
        5 -> AlertButton(
            fragment.getString(R.string.global_disable_allow),
            AlertOptionStyle.TWO
        )
        6 -> AlertButton(fragment.getString(R.string.global_cancel))
        7 -> AlertButton(
            fragment.getString(R.string.ds_settings_notifications_in_device_changed_alert_button_positive),
            AlertOptionStyle.ONE
        )
        8 -> AlertButton(
            fragment.getString(R.string.global_cancel),
            AlertOptionStyle.TWO
        )
        9 -> AlertButton(
            fragment.getString(R.string.global_cancel),
            AlertOptionStyle.ONE
        )
        // This branch reports the delete-account click and then asks the flow to start deleting the
        // user. It returns Unit instead of a built object.
        10 -> {
            val analyticsTracker = fragment.getKoinScope().get<AnalyticsTracker>() as AnalyticsTracker
            val awsManager = fragment.getKoinScope().get<AwsManager>() as AwsManager
            // With no flow, an empty TargetAnalyticData is reported instead of skipping the event.
            val targetAnalyticData = fragment.flow?.targetAnalyticData ?: TargetAnalyticData()
            AnalyticsReporter(analyticsTracker, awsManager, targetAnalyticData)
                .onResult(AnalyticsEvent(15, 0.toByte()))
            fragment.flow?.onSettingsAction(
                result = UserDeleteItem
            )
            Unit
        }
        // Id 11 builds the delete button; the branch below covers 12 and every other unmatched id,
        // negatives included.
        11 -> AlertButton(
            fragment.getString(R.string.global_delete),
            AlertOptionStyle.ONE
        )
        else -> AlertButton(
            fragment.getString(R.string.ds_settings_delete_data_alert_button_negative),
            AlertOptionStyle.TWO
        )
    }
}
