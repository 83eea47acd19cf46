// Stand-in for Firebase Performance's URLConnection wrapper (firebase-perf is not served): hands the
// connection back as it is, without measuring it.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
