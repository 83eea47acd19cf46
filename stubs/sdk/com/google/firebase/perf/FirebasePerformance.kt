// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by any
// registry here): traces are kept locally and measure nothing; no data leaves the device.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
