/*
 * Checks whether system notifications are enabled and, if they are, turns push on, writing the
 * outcome to the presenter's errorState. PushComponent is fetched from the app-wide Koin root
 * scope twice: once for the check and again for enabling. An AsyncException from either call ends
 * as DECLINED. Any other exception leaves errorState unchanged and propagates from run().
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import app.di3.AppKoinProvider
import app.scenario.ApprovalStatus
import quaribex.PushComponent
import kotlin.jvm.internal.Reflection
import kz.garroro.core_domain.models.async.AsyncException

class ApprovalCheckCoroutine(
    val presenter: PinCodeViewModel,
) {
    suspend fun run() {
        val errorState = presenter.errorState
        try {
            val koinScope = AppKoinProvider.invoke().scopeRegistry.rootScope
            val isEnabled = (koinScope.get<PushComponent>(
                Reflection.getOrCreateKotlinClass(
                    PushComponent::class.java
                ), null, null
            ) as PushComponent).isSystemNotificationsEnabled()
            if (!isEnabled) {
                errorState.value = ApprovalStatus.DECLINED
            } else {
                val koinScope2 = AppKoinProvider.invoke().scopeRegistry.rootScope
                (koinScope2.get<PushComponent>(
                    Reflection.getOrCreateKotlinClass(
                        PushComponent::class.java
                    ), null, null
                ) as PushComponent).enablePush()
                // APPROVED is set only after enablePush() returns without throwing.
                errorState.value = ApprovalStatus.APPROVED
            }
        } catch (e: AsyncException) {
            errorState.value = ApprovalStatus.DECLINED
        }
    }
}
