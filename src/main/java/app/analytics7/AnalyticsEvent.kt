/*
 * Parcelable holder for an analytics event: prefix, event name and optional details.
 */
package app.analytics7

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
    class AnalyticsEvent(
        val analyticsPrefix:String,
        val eventName:String,
        val details:String?
    ): Parcelable
