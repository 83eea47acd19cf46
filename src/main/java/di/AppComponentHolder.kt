package di

import app.analytics2.AnalyticsTracker
import app.aws.AwsManager

/**
 * The app component's analytics pair under the holder name the OAuth flow builds its logger from
 * (`AppComponentHolder.getAnalytics().mobileTracker` / `.awsAnalytics`): the app-wide analytics
 * tracker and the AWS analytics that [AppComponents] resolves from the app's Koin root.
 */
object AppComponentHolder {

    /** The app's analytics tracker (AppComponents.analyticsTracker). */
    val mobileTracker: AnalyticsTracker
        get() = AppComponents.get().analyticsTracker

    /** The app's AWS analytics (AppComponents.awsAnalytics). */
    val awsAnalytics: AwsManager
        get() = AppComponents.get().awsAnalytics

    /** The analytics part of the app component: this holder, whose members read it. */
    @JvmStatic
    fun getAnalytics(): AppComponentHolder = this
}
