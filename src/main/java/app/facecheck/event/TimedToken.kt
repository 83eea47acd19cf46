package app.facecheck.event

import android.os.Parcelable

/**
 * A state of the face check screen (idle, loading, a permission asked or answered, an alert
 * shown, done or dismissed). [token] ties the state to the verification it belongs to, when known.
 */
abstract class TimedToken(val token: String?) : Parcelable
