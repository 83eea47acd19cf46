/*
 * Decides whether to prompt for an in-app review and launches the Play review flow.
 * shouldRequestReview compares the request's timestamp and the app build with values kept in a
 * dedicated preference file, and canShow and show only delegate to it. Nothing in this class
 * writes those keys.
 */
package app.config5

import android.content.Context
import app.flow.async.BaseActivity
import app.timestamp.TimestampedText
import app.util.date.PreferenceCache
import kz.garroro.mobile.core.app.meta
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class AppReviewManager(
    private val context: Context,
) {

    private val preferences = PreferenceCache(context, "kz.garroro.mobile.appreview")

    fun shouldRequestReview(appReviewData: TimestampedText): Boolean {
        with(preferences) {
            // Both checks must hold: a timestamp of 2000 against a stored 1000 passes, but build
            // 45 against a stored 45 fails, so the result is false; a null build counts as 0.
            return appReviewData.timestampMillis > getLong(KEY_PRESENT_LAST_TIME) &&
                (meta.appBuild ?: 0) > getInt(KEY_LAST_BUILD_VERSION)
        }
    }

    fun requestReview(
        activity: BaseActivity,
        appReviewData: TimestampedText,
    ) {
        val reviewManager: ReviewManager = ReviewManagerFactory.create(context)
        // The flow runs asynchronously, and launchReviewFlow is called only if the request
        // succeeds; a failed request is ignored, and appReviewData plays no part here.
        reviewManager.requestReviewFlow()
            .addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    reviewManager.launchReviewFlow(activity, request.result)
                }
            }
    }

    /** Whether [request] may be shown now (the bridge's review action asks this): [shouldRequestReview]. */
    fun canShow(request: TimestampedText): Boolean = shouldRequestReview(request)

    /** Launches the review for [request] over [activity]: [requestReview]. */
    fun show(activity: BaseActivity, request: TimestampedText) = requestReview(activity, request)

    private companion object {
        const val KEY_PRESENT_LAST_TIME = "presentLastTime"
        const val KEY_LAST_BUILD_VERSION = "lastBuildVersion"
    }
}
