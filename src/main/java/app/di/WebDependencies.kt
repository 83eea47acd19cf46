package app.di

import app.analytics2.AnalyticsTracker
import app.aws.AwsManager
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * What the web mini-app flow takes from the app: the analytics wrapper and the AWS logger, both
 * the app's Koin instances (the ones the other flows' loggers get from the container).
 */
class WebDependencies(private val koin: Koin) {

    fun analyticsWrapper(): AnalyticsTracker = koin.get()

    fun awsManager(): AwsManager = koin.get()

    companion object {
        /** The dependencies over the app's global Koin container, started by the application. */
        @JvmStatic
        fun get(): WebDependencies = WebDependencies(GlobalContext.get())
    }
}
