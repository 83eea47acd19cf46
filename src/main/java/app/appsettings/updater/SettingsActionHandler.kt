/*
 * Adapts an AppConfigManager (kind 0) or a PreferencesHolder (kind 1) to FlowController2; the
 * public constructor used decides the kind. Each Deferred-returning method performs its action
 * synchronously, then returns an already completed Deferred, so awaiting it never suspends. Kind 0
 * invalidates or refreshes the config and cancels its scope or updater job on lifecycle calls.
 * Kind 1 only clears its preferences.
 */
package app.appsettings.updater

import amount.validation.PreferencesHolder
import app.payment.flow.FlowController2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Deferred as D_2

/**
 * Private so kind and target always match; the casts in every method rely on kind 0 holding an
 * AppConfigManager and kind 1 a PreferencesHolder.
 */
class SettingsActionHandler private constructor(
    val kind: Int,
    val target: Any,
) : FlowController2 {

    constructor(appSettings: AppConfigManager) : this(0, appSettings)

    constructor(preferencesGateway: PreferencesHolder) : this(1, preferencesGateway)

    /**
     * Only kind 0 acts here, calling invalidate; kind 1 just returns a completed Deferred.
     */
    override fun getLoading(): D_2<Unit>? = when (kind) {
            0 -> {
                val manager = target as AppConfigManager
                manager.invalidate()
                CompletableDeferred(Unit)
            }
            else -> {
                CompletableDeferred(Unit)
            }
        }

    /**
     * getResult, getError and getState behave identically: kind 0 refreshes the config, kind 1
     * clears the stored preferences.
     */
    override fun getResult(): D_2<Unit>? = when (kind) {
            0 -> {
                val manager = target as AppConfigManager
                manager.refresh()
                CompletableDeferred(Unit)
            }
            else -> {
                val preferences = target as PreferencesHolder
                preferences.preferences.clear()
                CompletableDeferred(Unit)
            }
        }

    override fun getError(): D_2<Unit>? = when (kind) {
            0 -> {
                val manager = target as AppConfigManager
                manager.refresh()
                CompletableDeferred(Unit)
            }
            else -> {
                val preferences = target as PreferencesHolder
                preferences.preferences.clear()
                CompletableDeferred(Unit)
            }
        }

    override fun getState(): D_2<Unit>? = when (kind) {
            0 -> {
                val manager = target as AppConfigManager
                manager.refresh()
                CompletableDeferred(Unit)
            }
            else -> {
                val preferences = target as PreferencesHolder
                preferences.preferences.clear()
                CompletableDeferred(Unit)
            }
        }

    override fun retry() {
        // No-op.
    }

    override fun start() {
        // No-op.
    }

    /**
     * Only kind 0 has a scope, which is cancelled with a null cause; kind 1 ignores
     * lifecycle calls.
     */
    override fun pause() {
        when (kind) {
            0 -> {
                (target as AppConfigManager).scope.cancel(null)
            }
            else -> {
                // No-op.
            }
        }
    }

    override fun release() {
        when (kind) {
            // Kind 0 hands cleanup to the manager's release.
            0 -> (target as AppConfigManager).release()
            else -> {
                // No-op.
            }
        }
    }

    override fun resume() {
        when (kind) {
            0 -> {
                // Cancels the updater's current job and logs the same cancel message as
                // AppSettingsUpdater.initialize; no new job is started here.
                val updater = (target as AppConfigManager).updater
                updater.store.log(UpdaterCancelMessage(updater, 0))
                updater.job?.cancel(null)
            }
            else -> {
                // No-op.
            }
        }
    }

    override fun stop() {
        // No-op.
    }

    override fun clear() {
        // No-op.
    }
}
