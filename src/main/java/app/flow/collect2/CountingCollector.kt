/*
 * Collects a flow in one of two modes, chosen by fieldId, and casts the four untyped params
 * differently in each. In mode 0, used by CollectFlowSuspend, it keeps running counts of press,
 * hover and focus interactions in three shared IntRefs. It mirrors whether each count is above
 * zero into the owner's X, Y and Z fields, and redraws only when a field flips. In the other mode
 * it reads a JSON value, applies its "welvoLin" section to the logger's repository, sets up
 * storage on first use and schedules cleanup. Without such a section it resets an already
 * initialized logger.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.collect2

import app.analytics.db.AnalyticsRepository
import app.analytics19.DeleteOlderContinuation
import app.analytics19.WelvoLinConfig
import app.analytics19.WelvoLinManager
import app.analytics19.LoggerMetaInfo
import app.analytics19.ResetStateContinuation
import app.json.JsonUtils
import app.lifecycle.UploaderLifecycleCallbacks
import app.talrarel.FunctionAdapter
import app.platform2.PlatformInfo
import app.user.session.UserSession
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.node.invalidateDraw
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kz.garroro.kb_logger.impl.db.LoggerDatabase
import kz.garroro.mobile.GarroroKzApp
import org.json.JSONObject

/**
 * The meaning and cast of param1 to param4 depend on fieldId. The caller must pass them in the
 * order that mode expects, or a cast fails at emit time.
 */
class CountingCollector(
    @JvmField val param1: Any?,
    @JvmField val param2: Any?,
    @JvmField val param3: Any?,
    @JvmField val param4: Any?,
    @JvmField val fieldId: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (fieldId) {
            0 -> {
                // Unpack params for Counters
                val loadingCount = param1 as Ref.IntRef
                val progressCount = param2 as Ref.IntRef
                val toastCount = param3 as Ref.IntRef

                // Release and Cancel both close a press. For example, Press, Press, Release leaves
                // the count at 1. Other interaction types leave all counts unchanged, but the
                // flags below are still recomputed.
                when (value) {
                    is PressInteraction.Press -> loadingCount.element++
                    is PressInteraction.Release -> loadingCount.element--
                    is PressInteraction.Cancel -> loadingCount.element--
                    is HoverInteraction.Enter -> progressCount.element++
                    is HoverInteraction.Exit -> progressCount.element--
                    is FocusInteraction.Focus -> toastCount.element++
                    is FocusInteraction.Unfocus -> toastCount.element--
                }

                // Testing for greater than zero keeps a flag on while interactions overlap. Hover
                // enter, enter, exit gives 1, so Y stays true until the second exit.
                val isLoading = loadingCount.element > 0
                val showProgress = progressCount.element > 0
                val showToast = toastCount.element > 0

                val viewModel = param4 as app.flow.collect2.E_2
                // Collects flips from all three flags, so invalidateDraw runs at most once per
                // emission.
                var changed = false

                if (viewModel.X != isLoading) {
                    viewModel.X = isLoading
                    changed = true
                }

                if (viewModel.Y != showProgress) {
                    viewModel.Y = showProgress
                    changed = true
                }

                if (viewModel.Z != showToast) {
                    viewModel.Z = showToast
                    changed = true
                }

                // When no flag flipped, the redraw is skipped.
                if (changed) {
                    viewModel.invalidateDraw()
                }
            }

            else -> {
                // Applies the "welvoLin" config to the logger
                // Params: (UserSession session, WelvoLinManager manager, GarroroKzApp app, PlatformInfo platform)

                val data = value as JSONObject?
                val sessionState = param1 as UserSession
                // authToken is null when there is no active session, and that null is later stored
                // as is.
                val authToken = sessionState.activeSession?.ssoHash
                val userIdHash = sessionState.getUserIdHash()
                val welvoLinManager = param2 as WelvoLinManager
                val logger = welvoLinManager.logger

                var handled = false
                // A null value skips the whole config branch, the same as a missing section.
                if (data != null) {
                    // A missing or unparsable "welvoLin" section leaves handled false, which leads
                    // to the reset below.
                    val config = JsonUtils.wrapJson(data).getObjectOpt("welvoLin", WelvoLinConfig.parser) as WelvoLinConfig?
                    if (config != null) {
                        // uploader is the same object as logger.repository, which is read again
                        // further down.
                        val uploader = logger.repository

                        // Apply Config
                        config.serverUrl?.let { uploader.serverUrl = it }
                        // Each setting is optional, and an absent one keeps the repository's
                        // previous value. Numeric settings are narrowed with toInt before
                        // assignment.
                        config.maxBatchSize?.let { uploader.maxBatchSize = it.toInt() }
                        config.flushThreshold?.let { uploader.flushThreshold = it.toInt() }
                        config.flushIntervalMs?.let { uploader.flushIntervalMs = it.toInt() }
                        config.defaultBatchSize?.let { uploader.defaultBatchSize = it.toInt() }
                        config.maxBatchChunk?.let { uploader.maxBatchChunk = it.toInt() }
                        config.maxEventSize?.let { uploader.maxEventSize = it.toInt() }
                        config.maxPropertyCount?.let { uploader.maxPropertyCount = it.toInt() }

                        // Get platform details
                        val platform = param4 as PlatformInfo
                        val installId = platform.installId
                        val appVersion = platform.appVersion
                        val deviceId = platform.deviceId

                        // osVersion comes from a fixed number, not from PlatformInfo.
                        val osVersion = Integer.toString(731)

                        // Error handler referencing manager.onkbError
                        val errorHandler = FunctionAdapter(1, welvoLinManager, WelvoLinManager::class.java, "onkbError", "onkbError(Ljava/lang/Exception;)V", 0, 19)

                        // Application Context
                        val app = param3 as GarroroKzApp

                        // Storage is built only while eventStorage is still null. A later config
                        // then only updates the settings above and reschedules cleanup, without
                        // registering lifecycle callbacks again.
                        if (logger.repository.eventStorage == null) {
                            // Initialize Storage
                            val eventDao = LoggerDatabase.getLoggerDatabase(app).getLogDao()
                            val propertyDao = LoggerDatabase.getLoggerDatabase(app).getSettingsDao()

                            uploader.eventStorage = AnalyticsRepository(eventDao, propertyDao)
                            // eventQueue is completed only after eventStorage is assigned, so it
                            // completes only once storage exists.
                            uploader.eventQueue.complete(Unit)

                            // Setup User/Device Info
                            uploader.deviceId = null
                            // userAgent must be set before LoggerMetaInfo is built, because that
                            // constructor reads it back from uploader.
                            uploader.userAgent = appVersion
                            uploader.errorHandler = errorHandler as (Exception) -> Unit
                            uploader.apiKey = userIdHash
                            uploader.authToken = authToken

                            uploader.uploadConfig = LoggerMetaInfo(installId, deviceId, osVersion, uploader.userAgent)

                            // Register Lifecycle Callbacks
                            app.registerActivityLifecycleCallbacks(UploaderLifecycleCallbacks(uploader))
                        }

                        // handled becomes true for any parsed config, whether or not storage was
                        // created just now.
                        handled = true

                        // Schedule work with the configured max age
                        val maxAge = config.maxAgeMillis.toLong()
                        val repo = logger.repository
                        // Cleanup is launched in the repository's own scope on every config, so
                        // emit returns without waiting for old events to be deleted.
                        repo.scope.launch(block = DeleteOlderContinuation(repo, maxAge, null) as suspend CoroutineScope.() -> Unit)
                    }
                }

                // A reset happens only when there is no usable config and storage already exists.
                // A logger that was never initialized is left untouched.
                if (!handled && logger.repository.eventStorage != null) {
                    // No config while the logger is initialized
                    val repo = logger.repository
                    repo.scope.launch(block = ResetStateContinuation(repo, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }
}
