/*
 * Parcelable face check event with a single shared instance and no fields.
 */
package app.facecheck.event

import kotlinx.parcelize.Parcelize

@Parcelize
object FaceCheckEventSingleton : FaceCheckEvent()
