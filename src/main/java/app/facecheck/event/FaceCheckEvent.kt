package app.facecheck.event

import android.os.Parcelable

/**
 * One-off event of the face check screen, sent by its view model and collected by the fragment.
 * [formName] names the form the event belongs to, when it has one.
 */
abstract class FaceCheckEvent(val formName: String? = null) : Parcelable
