package app.analytics2

import app.analytics13.AwsAnalytics
import di.AppComponents

/**
 * The app's analytics services under the holder name the locale-change callback (app.di.ModuleLambda)
 * reads them by: the analytics tracker and the AWS analytics, both resolved from the app's Koin root
 * on each read (di.AppComponents), so the holder itself keeps no state.
 */
class AnalyticsHolder private constructor() {

    /** The analytics tracker (the bootstrapper's analyticsWrapper). */
    val tracker: AnalyticsTracker
        get() = AppComponents.get().analyticsTracker

    /** The AWS analytics (the bootstrapper's awsManager). */
    val awsAnalytics: AwsAnalytics
        get() = AppComponents.get().awsManager

    companion object {
        private val holder = AnalyticsHolder()

        @JvmStatic
        fun instance(): AnalyticsHolder = holder
    }
}
