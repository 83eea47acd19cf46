/*
 * Disables the user's pin code through an auth endpoint and reports the outcome. disablePincode
 * builds the request from the device id, the active session's user id hash and the current time,
 * and sends it. On success it notifies the fragment's flow, logs an analytics event and switches
 * the auth method to password. Any exception calls onFailure first, is logged, and is then routed
 * to the flow or to the error display by its type.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import analytics.events.AnalyticsEvent
import analytics9.AuthMethod
import app.analytics2.AnalyticsManager
import app.auth.pincode.EndpointRequest as PincodeDisable2
import app.auth.pincode.PincodeDisabledRequestData
import app.lambda.KeyringManager
import app.network3.ComponentHolder
import app.scenario.ResultKind
import app.settings2.AppModule
import app.settings2.SettingsDsEnvironmentImpl
import app.user.session.UserSession
import org.koin.android.ext.android.getKoinScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import java.util.Date

class DisablePincodeCoroutine(
    private val fragment: ElveRaFragment,
    private val onFailure: () -> Unit
) {
    suspend fun disablePincode() {
        try {
            // No pin code and an empty parameter map are sent; userIdHash is null when there is no
            // active session.
            val requestData = PincodeDisabledRequestData(
                installId = ComponentHolder.getComponent().deviceId,
                userIdHash = (fragment.getKoinScope().get<UserSession>() as UserSession)
                    .activeSession?.userIdHash,
                pincode = null,
                time = Date(),
                securityParams = mutableMapOf()
            )
            val pincodeDisable = PincodeDisable2(
                fragment.getKoinScope().get<KeyringManager>() as KeyringManager,
                (fragment.getKoinScope().get<AppModule>() as SettingsDsEnvironmentImpl)
                    .buildItems().endpoint("Auth2.0 Pincode Disable Path"),
                0
            )
            pincodeDisable.execute(requestData)
            // These success steps run only if execute returns without throwing, and an exception
            // from any of them also lands in the catch.
            fragment.flow?.onPincodeDisable(ResultKind.SUCCEED)
            fragment.flow?.logger?.onResult(AnalyticsEvent(20, 0.toByte()))
            (fragment.getKoinScope().get<AnalyticsManager>() as AnalyticsManager)
                .setAuthMethod(AuthMethod.PASSWORD)
        } catch (e: Exception) {
            onFailure.invoke()
            fragment.log.onError(Exception("Failed to disable pin code, message=${e.message}"))
            // AsyncExceptionV2 is tested first; exceptions of neither type are only logged.
            if (e is AsyncExceptionV2) {
                fragment.flow?.processException(e)
            } else if (e is AsyncException) {
                fragment.showAsyncError(e.error)
            }
        }
    }
}
