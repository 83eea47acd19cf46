/*
 * Singleton keeping the app-update status as JSON in the shared store under one key. The first
 * access loads that status or builds a default for build 731, then settles it. An older stored
 * build moves an UPDATED copy into pending and resets the stored state. The same build with an
 * expired ttl clears step, type and source. acceptUpdate records an accepted step with a 15-minute
 * ttl and opens the share screen. Every write goes through saveState, which keeps current and the
 * store in step.
 */
package app.update3

import androidx.fragment.app.FragmentActivity as G_2

import app.executors.UiHelpers

import app.json.JSObject

import app.updatestatus.ActionType
import app.updatestatus.UpdateStatus
import app.updatestatus.UpdateStatus2

import entrance.NetworkHelper

import feature.share.ShareTargetActivityUiModel

import java.util.Date
import java.util.concurrent.TimeUnit

object UpdateController {
    /**
     * 15 minutes, which is 900000 ms.
     */
    val CHECK_INTERVAL_MS = TimeUnit.MINUTES.toMillis(15L)
    /**
     * Set only during init, when the stored build was older than 731; otherwise it stays null.
     */
    var pending: UpdateStatus? = null
    lateinit var current: UpdateStatus

    init {
        val str = UiHelpers.getComponent().store.getString("kz.garroro.UpdateController#UpdateApp")
        current = str?.let { UpdateStatus.mapper.invoke(JSObject(it)) }
            ?: UpdateStatus(
                731,
                Date(0),
                false,
                null,
                null,
                null,
                9223372036854775807L,
            )
        // For example, a stored build 730 with step ACCEPTED keeps its type in pending. With any
        // other step, the type becomes "external", and then the default state is stored. A ttl of
        // Long.MAX_VALUE never expires.
        if (731 > current.build) {
            pending = current.copy(
                step = UpdateStatus2.UPDATED,
                type = if (current.step == UpdateStatus2.ACCEPTED) current.type else "external",
            )
            saveState(
                UpdateStatus(
                    731,
                    Date(0),
                    false,
                    null,
                    null,
                    null,
                    9223372036854775807L,
                ),
            )
        } else if (731 == current.build && System.currentTimeMillis() >= current.ttl) {
            // Once the ttl has passed, the step fields are dropped and the ttl goes back to
            // Long.MAX_VALUE, so this runs only once per expiry.
            saveState(current.copy(step = null, type = null, source = null, ttl = 9223372036854775807L))
        }
    }

    /**
     * Does nothing when the activity is null. Otherwise it saves the accepted state before
     * navigating, so the store holds it even if navigation fails.
     */
    fun acceptUpdate(viewModel: G_2?, source: String?, type: ActionType) {
        if (viewModel != null) {
            saveState(
                current.copy(
                    step = UpdateStatus2.ACCEPTED,
                    type = type.alias,
                    source = source,
                    ttl = System.currentTimeMillis() + CHECK_INTERVAL_MS,
                ),
            )
            val tabInfo = NetworkHelper.resolveTabInfo(source)
            val title = viewModel.getString(2131953312)
            val message = viewModel.getString(2131952580)
            ShareTargetActivityUiModel(title, message).navigate(viewModel, false, null, tabInfo, null)
        }
    }

    /**
     * Compares by data-class equality, so an unchanged status causes no write. The store is
     * written before current is updated.
     */
    fun saveState(status: UpdateStatus) {
        if (current != status) {
            UiHelpers.getComponent().store.putString("kz.garroro.UpdateController#UpdateApp", status.state.toString())
            current = status
        }
    }
}
