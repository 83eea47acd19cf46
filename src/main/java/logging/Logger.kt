package logging

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import android.os.Bundle
import app.analytics2.AnalyticsTracker
import app.callback.ErrorLogger
import aws.AwsManager

/**
 * The flows' analytics logger (a [BaseAnalyticsLogger]: Firebase, AWS and the flow's common
 * parameters) that also writes the debug log: R8 merged the two under one name, so the flows take
 * it as their `logger` and the code around them logs its debug lines and errors through it.
 */
open class Logger : BaseAnalyticsLogger {

    @JvmOverloads
    constructor(
        firebaseLogger: AnalyticsTracker? = null,
        awsLogger: AwsManager? = null,
        commonParams: TargetAnalyticData? = null
    ) : super(firebaseLogger, awsLogger, commonParams)

    /** The object whose debug lines and errors this logger writes (see [of]); the logger itself by default. */
    private var lineOwner: Any = this

    private val log: ErrorLogger by lazy { ErrorLogger(lineOwner::class) }

    fun debug(message: String) = log.debug(message)

    fun error(error: Throwable) = log.onError(error)

    /** A debug line. */
    fun log(message: String) = log.debug(message)

    /** Sends the event to the named analytics systems ("firebase", "amplitude", "aws"). */
    fun logEvent(eventName: String, params: Bundle, systems: List<String>) =
        logToAllSystems(eventName, params, systems)

    companion object {
        private val DEFAULT: Logger by lazy { Logger() }

        /** The app-wide logger, with no analytics systems of its own. */
        @JvmStatic
        fun get(): Logger = DEFAULT

        /** A logger whose debug lines and errors are tagged with [owner]'s class, as wrapClassOf tags an error log. */
        @JvmStatic
        fun of(owner: Any): Logger = Logger().also { it.lineOwner = owner }
    }
}
