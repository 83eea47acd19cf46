/*
 * Handles a bitmap picked for the profile. It compresses the bitmap and suspends until the
 * compression result gives a hash and an optional expiry. It then logs an analytics event chosen
 * by media source and cache state, and stores the image, hash and expiry. An AsyncException is
 * logged and shown, with a two-button alert for the REJECT_PHOTO code.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import actions.model.Failure
import actions.model.Success
import analytics.events.AnalyticsEvent
import android.graphics.Bitmap
import app.alert.AlertBuilder
import app.coroutine.resume.ResumeHandler
import app.dispatch3.ActorContextKey
import app.upload3.BitmapCompressor
import app.user.session.ProfileImageManager
import app.user.session.UserSession
import alerts.applyError
import app.ui.dialog.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import kk.FlowUtils.errorLogger
import org.koin.android.ext.android.getKoinScope
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun ElveRaFragment.ProfileImagePickHandler(scope: CoroutineScope, bitmap: Bitmap) {
    try {
        val compressed = BitmapCompressor().compress(bitmap)
        // Completes at once when the result is ready, otherwise subscribes in the actor context
        val (hash, expiry) = suspendCoroutine<Pair<String, Int?>> { continuation ->
            when (val state = compressed.currentState()) {
                is Success<*> -> continuation.resume(state.data as Pair<String, Int?>)
                is Failure<*> -> continuation.resumeWithException(AsyncException(state.error))
                else -> {
                    // Requires an ActorContextKey element in the caller's coroutine context;
                    // without one, !! throws a NullPointerException that the AsyncException
                    // handler below does not catch.
                    val element = continuation.context[ActorContextKey]!!
                    compressed.subscribe(element, ResumeHandler(continuation as kotlin.coroutines.Continuation<Any?>, 4))
                }
            }
        }
        // Read before setProfileImage runs, so it reflects whether a cached image existed before
        // this pick; it selects 11 or 10 for the event.
        val fromCache = getKoinScope().get<ProfileImageManager>().hasCachedProfileImage()
        if (fromCache) {
            flow?.logger?.logEvent(AnalyticsEvent(if (mediaSource) "camera" else "gallery", 11))
        } else {
            flow?.logger?.logEvent(AnalyticsEvent(if (mediaSource) "camera" else "gallery", 10))
        }
        val profileImageManager = getKoinScope().get<ProfileImageManager>()
        profileImageManager.setProfileImage(bitmap)
        getKoinScope().get<UserSession>().userStorage.getPrefs().putString("UserProfileImageHash", hash)
        // A null expiry from the result is stored as -1.
        getKoinScope().get<ProfileImageManager>().setProfileImageExpiry(expiry ?: -1)
    } catch (e: AsyncException) {
        errorLogger(scope).log(exception = e)
        val error = e.error
        // Any other error code gets the generic error display and stops here.
        if (error.code != "REJECT_PHOTO") {
            flow?.logger?.logEvent(AnalyticsEvent(3, 0))
            showAsyncError(error)
            return
        }
        flow?.logger?.logEvent(AnalyticsEvent(2, 0))
        val builder = AlertBuilder()
        builder.applyError(error, requireContext())
        // The alert carries actions 11 and 12 and is shown in the child fragment manager under the
        // given request key.
        builder.addButton(SettingsFragmentAction(this, 11))
        builder.addButton(SettingsFragmentAction(this, 12))
        ViewUtils.show(builder.build("settings_reject_photo_error_request_key"), childFragmentManager)
    }
}
