package app.facecheck.event

import android.os.Parcelable

/**
 * What the face check error screen hands back to the face check screen: close, cancel the process,
 * or open a link.
 */
abstract class ErrorProcessResult : Parcelable
