/*
 * Holds an event name, a list of logger names and string parameters as a Parcelable message.
 * writeToParcel writes the name, then the logger list, then the map size followed by alternating
 * key and value strings. A reader must consume these in the same order, one pair per counted
 * entry.
 */
package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.model16.ResponseParser
import app.parcel16.ParcelFactory

class AnalyticsEvent(
    val eventName: String,
    val loggers: List<String>,
    val params: Map<String, String>,
) : ErrorScenarioParser() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(eventName)
        dest.writeStringList(loggers)
        dest.writeInt(params.size)
        params.forEach { (k, value) ->
            dest.writeString(k)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsEvent> = ParcelFactory(22) as Parcelable.Creator<AnalyticsEvent>

        @JvmField
        val SERIALIZER = ResponseParser(7)
    }
}
