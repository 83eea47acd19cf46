package app.message2

import android.os.Parcelable
import app.json.JSObject
import app.model16.ResponseParser

/**
 * One step of a server scenario (the "scenario" / "errorScenario" arrays of a response): show an alert
 * or a black screen, log an event, run a named function, open a link or a route, show a backdrop, or
 * nothing. The companion reads one step from its JSON object ("type" and, for most types, "ext").
 */
sealed class ErrorScenarioParser : Parcelable {

    companion object : (JSObject) -> ErrorScenarioParser {

        /** Reads one step; an unknown or missing "type" throws IllegalArgumentException. */
        @JvmStatic
        fun parse(obj: JSObject): ErrorScenarioParser = ResponseParser(5).invoke(obj) as ErrorScenarioParser

        override fun invoke(obj: JSObject): ErrorScenarioParser = parse(obj)

        @JvmField
        val PARSER: (JSObject) -> ErrorScenarioParser = this

        @JvmField
        val FACTORY: (JSObject) -> ErrorScenarioParser = this

        @JvmField
        val DEFAULT: (JSObject) -> ErrorScenarioParser = this

        /** The step handed back when the user leaves an alert: it does nothing, so the scenario goes on. */
        @JvmStatic
        val ACTION_CANCELED: ErrorScenarioParser
            get() = Placeholder
    }
}
