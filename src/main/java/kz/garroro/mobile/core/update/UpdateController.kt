/*
 * Tracks the app-update lifecycle in a singleton whose status is persisted in AppPreferences. At
 * startup the stored build is compared with the running build 316, server EVT_UPDATE_APP events
 * mark an update as available, and UI calls record when an update is offered and accepted.
 * Loading, checking and subscribing all happen on first access to the object, so the empty init()
 * only forces that. When a lower stored build shows the app was updated, a one-shot UPDATED status
 * is kept for getAndRemoveUpdatedStatus to hand out once.
 */
package kz.garroro.mobile.core.update

import java.util.Date
import java.util.concurrent.TimeUnit

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.navigation.UpdateAppRoute
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStatus
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.core.update.model.server.UpdateServerResponse

object UpdateController {

    const val EXTERNAL_UPDATE_TYPE = "external"

    const val IN_APP_FLEXIBLE_UPDATE_TYPE = "in-app-flexible"

    private const val UPDATE_EVENT = "EVT_UPDATE_APP"

    private val actor = App.actor

    /**
     * Forced custom updates get a ttl of now plus 15 minutes; every other status change sets ttl
     * to Long.MAX_VALUE.
     */
    private val CUSTOM_TYPE_TTL = TimeUnit.MINUTES.toMillis(15)

    // 316 is the build number of this app version
    private var status: UpdateStatus = AppPreferences.updateStatus
        ?: UpdateStatus(316, Date(0), ttl = Long.MAX_VALUE)
        set(value) {
            // Only a changed value is written to preferences, so assigning an identical status
            // skips the write.
            if (field != value) {
                AppPreferences.updateStatus = value
                field = value
            }
        }

    /**
     * Set only by checkStatus when the stored build is older than 316, and cleared on its first
     * read.
     */
    private var updatedStatus: UpdateStatus? = null

    /**
     * Stale status is reset before subscribing, so server events always update an already checked
     * status.
     */
    init {
        checkStatus()
        subscribe()
    }

    val appUpdateTimestamp: Date
        get() = status.timestamp

    val isUpdateAvailable: Boolean
        get() = status.isUpdateAvailable

    fun init() {
    }

    fun updateOffered(moduleName: String?, type: String) {
        // Clears isUpdateAvailable; only a later server event with a newer timestamp sets it
        // again.
        status = status.copy(
            isUpdateAvailable = false,
            step = UpdateStep.OFFERED,
            type = type,
            source = moduleName,
            ttl = Long.MAX_VALUE
        )
    }

    fun updateOfferAccepted(moduleName: String?, type: String) {
        status = status.copy(
            step = UpdateStep.ACCEPTED,
            type = type,
            source = moduleName,
            ttl = Long.MAX_VALUE
        )
    }

    fun getAndRemoveUpdatedStatus(): UpdateStatus? {
        val updatedStatus = this.updatedStatus
        this.updatedStatus = null
        return updatedStatus
    }

    fun forceCustomUpdate(
        actor: Actor,
        moduleName: String?,
        build: Int,
        type: CustomUpdateType
    ) {
        // The status is stored before the update route is launched.
        status = status.copy(
            build = build,
            step = UpdateStep.ACCEPTED,
            type = type.alias,
            source = moduleName,
            ttl = System.currentTimeMillis() + CUSTOM_TYPE_TTL
        )

        UpdateAppRoute.UpdateAppTarget().launch(actor)
    }

    private fun subscribe() {
        server.subscribe(
            action = UPDATE_EVENT,
            reader = UpdateServerResponse.READER,
            observer = object : ServerEventObserver<UpdateServerResponse>(actor) {
                override fun onError(err: AsyncError) {
                    // no op
                }

                override fun onServerEvent(data: UpdateServerResponse) {
                    // Events without app data are ignored.
                    data.app?.let { updateAvailable(timestamp = it.timestamp) }
                }
            }
        )
    }

    private fun checkStatus() {

        when {

            // Example: a stored build of 315 under build 316 records UPDATED, keeping the accepted
            // type or else "external", then resets the status to a fresh one for 316.
            316 > status.build -> {
                this.updatedStatus = this.status.copy(
                    step = UpdateStep.UPDATED,
                    type = if (this.status.step == UpdateStep.ACCEPTED) this.status.type else EXTERNAL_UPDATE_TYPE,
                )

                this.status = UpdateStatus(
                    build = 316,
                    timestamp = Date(0),
                    isUpdateAvailable = false,
                    step = null,
                    type = null,
                    source = null,
                    ttl = Long.MAX_VALUE
                )
            }

            // For the same build, an expired status loses its step, type and source but keeps its
            // timestamp and availability flag.
            316 == status.build && status.isStatusExpired() -> {
                this.status = this.status.copy(
                    step = null,
                    type = null,
                    source = null,
                    ttl = Long.MAX_VALUE
                )
            }

            else -> {
                // no op
            }
        }
    }

    private fun updateAvailable(timestamp: Date) {

        // The new timestamp must be strictly later than the stored one, so a repeated event with
        // the same timestamp changes nothing and does not re-flag an update that was already
        // offered.
        status.copy(
            build = 316,
            timestamp = timestamp,
            isUpdateAvailable = true,
            step = null,
            type = null,
            source = null,
            ttl = Long.MAX_VALUE
        ).takeIf { it.timestamp > status.timestamp }
            ?.let { this.status = it }
    }
}
