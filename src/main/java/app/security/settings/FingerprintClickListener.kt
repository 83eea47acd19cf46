/*
 * Click handler for the fingerprint dialog's buttons, where viewIndex picks the action. Index 0
 * reports CANCELLED to the owner's flow. Any other index reports SUCCEED together with the owner
 * and records BIOMETRICS as the analytics auth method.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import android.view.View
import app.analytics2.AnalyticsManager
import app.scenario.ResultStatus
import analytics9.AuthMethod
import kotlin.jvm.internal.Reflection
import org.koin.android.ext.android.getKoinScope

class FingerprintClickListener(
    val owner: SettingsFlowFragment,
    val viewIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.viewIndex) {
            0 -> {
                val flow = owner.flow
                if (flow != null) {
                    flow.onFingerprintSetConfirm(ResultStatus.CANCELLED)
                }
            }
            else -> {
                val flow = owner.flow
                if (flow != null) {
                    flow.onFingerprintSetConfirm(ResultStatus.SUCCEED, owner)
                }
                // This runs even when flow is null, so analytics is updated whether or not a flow
                // received the result.
                owner.getKoinScope().get<AnalyticsManager>(
                    Reflection.getOrCreateKotlinClass(AnalyticsManager::class.java), null, null
                ).setAuthMethod(AuthMethod.BIOMETRICS)
            }
        }
    }
}
