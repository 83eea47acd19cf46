// Stand-in for Firebase Performance's Trace (firebase-perf is not served): start/stop only.
package com.google.firebase.perf.metrics

class Trace {
    fun start() {}

    fun stop() {}
}
