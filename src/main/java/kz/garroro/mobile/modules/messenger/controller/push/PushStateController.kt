/*
 * Keeps the messenger's push settings (install id, messenger version, token and push state) in
 * memory, saves changes to AppPreferences and reports them to the server through
 * PushTokenUpdateAction. Changes that go through setPushState record an update time, and a
 * successful server call records a sync time. syncState sends the data again whenever the sync
 * time is behind the update time. enablePushAsync and disablePushAsync wait for the server call
 * before they store the new state. The token comes from Firebase through tryGetToken.
 */
package kz.garroro.mobile.modules.messenger.controller.push

import android.content.Context
import com.google.firebase.iid.FirebaseInstanceId
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.modules.messenger.controller.push.actions.PushTokenUpdateAction
import kz.garroro.mobile.modules.messenger.controller.push.model.PushStateData
import kz.garroro.mobile.modules.messenger.messengerUnit

class PushStateController(
        private val actor: Actor,
        private val context: Context
) {
    private val log = Log(this)

    /**
     * Read once from saved preferences at construction; clear builds it again and passes two more
     * fields.
     */
    private var pushStateData: PushStateData = PushStateData(
            AppPreferences.installId,
            context.resources.getInteger(R.integer.messenger_version),
            AppPreferences.pushToken,
            AppPreferences.pushState
    )

    /**
     * If this is later than pushStateSyncDate, the last local change has not yet reached the
     * server, and syncState sends it again.
     */
    private var pushStateUpdateDate: Long
        get() = AppPreferences.pushStateUpdateDate
        set(value) {
            AppPreferences.pushStateUpdateDate = value
        }

    var pushEnablePopupLastTime: Long
        get() = AppPreferences.pushEnablePopupLastTime
        set(value) {
            AppPreferences.pushEnablePopupLastTime = value
        }

    private var pushStateSyncDate: Long
        get() = AppPreferences.pushSyncDate
        set(value) {
            AppPreferences.pushSyncDate = value
        }

    val data: PushStateData get() = pushStateData

    /**
     * Each change routed here is sent to the server at once; if that call fails, the sync date
     * stays behind and the next syncState tries again.
     */
    private fun setPushState(value: PushStateData) {
        pushStateData = value
        pushStateUpdateDate = System.currentTimeMillis()
        syncPushState()
    }

    private fun syncPushState() {
        PushTokenUpdateAction.call(
                pushStateData.pushToken,
                pushStateData.pushState,
                pushStateData.messengerVersion
        ).onComplete(actor) {
            // Only success moves the sync date forward, so a failed call is retried later.
            if (it is AsyncResult.Success) {
                pushStateSyncDate = System.currentTimeMillis()
            }
        }
    }

    /**
     * These calls bypass setPushState, so neither date changes, and the state is saved only after
     * the awaited call returns.
     */
    suspend fun enablePushAsync() {
        if (pushStateData.pushState != PushState.ENABLED) {
            PushTokenUpdateAction.call(
                    pushStateData.pushToken,
                    PushState.ENABLED,
                    pushStateData.messengerVersion
            ).awaitAsync()
            AppPreferences.pushState = PushState.ENABLED
            pushStateData = pushStateData.copy(pushState = PushState.ENABLED)
        }
    }

    suspend fun disablePushAsync() {
        if (pushStateData.pushState != PushState.DISABLED) {
            PushTokenUpdateAction.call(
                    pushStateData.pushToken,
                    PushState.DISABLED,
                    pushStateData.messengerVersion
            ).awaitAsync()
            AppPreferences.pushState = PushState.DISABLED
            pushStateData = pushStateData.copy(pushState = PushState.DISABLED)
        }
    }


    private fun updatePushState(pushState: PushState) {
        // Does nothing when the state is unchanged, so no extra server call is made.
        if (pushStateData.pushState != pushState) {
            AppPreferences.pushState = pushState
            setPushState(pushStateData.copy(pushState = pushState))
        }
    }

    /**
     * Returns "push disabled" status flag
     */
    fun syncState(): Boolean {
        val notificationAvailable = messengerUnit.notifyUtils.isNotificationAvailable()
        // With notifications available and state DENIED or null, the state becomes ENABLED. With
        // notifications unavailable and state ENABLED, it becomes DENIED. A DISABLED state matches
        // neither branch and goes on to the retry check.
        if (notificationAvailable && (pushStateData.pushState == PushState.DENIED || pushStateData.pushState == null)) {
            updatePushState(PushState.ENABLED)
        } else if (!notificationAvailable && pushStateData.pushState == PushState.ENABLED) {
            updatePushState(PushState.DENIED)
            // Only this branch returns true.
            return true
        } else if (pushStateSyncDate < pushStateUpdateDate) {
            syncPushState()
        }
        return false
    }

    fun updatePushToken(token: String?) {
        // Does nothing when the token is the same; a null token is saved and sent as is.
        if (pushStateData.pushToken != token) {
            AppPreferences.pushToken = token
            setPushState(pushStateData.copy(pushToken = token))
        }
    }

    fun updateMessengerVersion(version: Int) {
        AppPreferences.prevMessengerVersion = version
        // Runs with no equality check, so each call sends the data to the server even if the
        // version has not changed.
        setPushState(pushStateData.copy(messengerVersion = version))
    }

    fun clear(): DeferredResult<Unit> {
        // Rebuilds the in-memory data from preferences without writing them or touching either
        // date; the result is already resolved.
        pushStateData = PushStateData(
                AppPreferences.installId,
                context.resources.getInteger(R.integer.messenger_version),
                AppPreferences.pushToken,
                AppPreferences.pushState,
                messengerUnit.notifyUtils.isNotificationAvailable(),
                AppPreferences.pushEnablePopupLastTime
        )
        log.info("cleared")
        return DeferredResult.resolved(Unit)
    }

    fun tryGetToken() {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        firebaseInstanceId.instanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The token value is masked in the log.
                log.info("Got token - ${if (task.result?.token != null) "***" else null}")
                updatePushToken(task.result?.token)
            } else {
                log.error(Exception("Failed to get token", task.exception))
            }
        }
    }
}
