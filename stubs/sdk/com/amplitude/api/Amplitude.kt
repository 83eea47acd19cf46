// Stand-in for the Amplitude Android SDK (com.amplitude:android-sdk), which no registry here serves:
// just the members the app calls. Events and identities are written to the log only.
package com.amplitude.api

import android.content.Context
import android.util.Log
import org.json.JSONObject

object Amplitude {
    private val instance = AmplitudeClient()

    @JvmStatic
    fun getInstance(): AmplitudeClient = instance
}

class AmplitudeClient internal constructor() {

    fun initialize(context: Context, apiKey: String?): AmplitudeClient = this

    fun setEventUploadThreshold(threshold: Int): AmplitudeClient = this

    fun setDeviceId(deviceId: String?): AmplitudeClient = this

    fun setUserId(userId: String?): AmplitudeClient = this

    fun identify(identify: Identify) {
        Log.d(TAG, "identify ${identify.properties}")
    }

    fun logEvent(eventType: String, eventProperties: JSONObject?) {
        Log.d(TAG, "event $eventType $eventProperties")
    }

    private companion object {
        const val TAG = "Amplitude"
    }
}

class Identify {
    internal val properties = JSONObject()

    fun set(property: String, value: Any?): Identify = apply { properties.put(property, value) }

    fun setOnce(property: String, value: Any?): Identify = apply { properties.putOpt(property, value) }
}
