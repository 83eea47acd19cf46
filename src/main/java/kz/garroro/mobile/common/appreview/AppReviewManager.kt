/*
 * Decides when to show the Google Play in-app review and records each completed showing in its own
 * preference store. isAppReviewAvailable compares the supplied timestamp and the current app build
 * against the stored values. requestReview obtains a review flow, launches it, and on completion
 * logs an AppReview analytics event and calls update to persist the build and timestamp.
 * requestReview does not check availability itself, so callers gate it with isAppReviewAvailable.
 */
package kz.garroro.mobile.common.appreview

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import kz.garroro.mobile.common.appreview.analytics.AppReviewAnalyticsLogger
import kz.garroro.mobile.common.appreview.analytics.AppReviewEvent
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.PreferenceMap
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.app.meta

object AppReviewManager {

    private const val LAST_BUILD_VERSION = "lastBuildVersion"
    private const val PRESENT_LAST_TIME = "presentLastTime"

    private val preferences = PreferenceMap(App.context, "kz.garroro.mobile.appreview")

    /**
     * A missing build reads as 0.
     */
    private val currentBuild
        get() = meta.appBuild ?: 0

    private var lastTimestamp: Long
        get() = preferences.getLong(PRESENT_LAST_TIME)
        set(value) = preferences.putLong(PRESENT_LAST_TIME, value)

    private var lastBuild: Int
        get() = preferences.getInt(LAST_BUILD_VERSION)
        set(value) = preferences.putInt(LAST_BUILD_VERSION, value)

    // Available only for a newer timestamp and a newer app build than the last shown review
    fun isAppReviewAvailable(appReviewData: AppReviewData) =
        appReviewData.timestamp > lastTimestamp
                && currentBuild > lastBuild

    fun requestReview(activity: Activity,
                      appReviewData: AppReviewData,
                      process: AppReviewEvent.Process
    ) {
        val reviewManager = ReviewManagerFactory.create(activity)

        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // Launch happens only when the request succeeds; a failed request leaves stored
                // state untouched, so the review stays available.
                reviewManager.launchReviewFlow(activity, request.result)
                    .addOnCompleteListener {
                        AppReviewAnalyticsLogger().log(AppReviewEvent(process))
                        update(appReviewData)
                    }
            }
        }
    }

    fun clear() = preferences.clear()

    fun init() {
    }

    /**
     * Example: after update with timestamp 1000 on build 42, availability needs a timestamp above
     * 1000 and a build of at least 43.
     */
    internal fun update(appReviewData: AppReviewData) {
        lastBuild = currentBuild
        lastTimestamp = appReviewData.timestamp
    }
}
