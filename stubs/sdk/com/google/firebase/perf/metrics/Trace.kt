// Stand-in for Firebase Performance's Trace (firebase-perf is not served): start/stop only, and
// Parcelable like the real one (a stand-in trace holds no data, so its parcel form is empty).
package com.google.firebase.perf.metrics

import android.os.Parcel
import android.os.Parcelable

class Trace : Parcelable {
    fun start() {}

    fun stop() {}

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trace> = object : Parcelable.Creator<Trace> {
            override fun createFromParcel(source: Parcel): Trace = Trace()

            override fun newArray(size: Int): Array<Trace?> = arrayOfNulls(size)
        }
    }
}
