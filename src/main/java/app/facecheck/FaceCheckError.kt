package app.faceCheck

/**
 * An outcome of the face check process that the view model posts to its result flow (resultFlow)
 * and that the screen turns into a finish result, an error dialog or the next step: the loaded
 * steps, a step's confirm/update, the process result, a failure, or one of the fixed kinds below.
 * Not sealed: the screen's collectors match only the outcomes they handle.
 */
abstract class FaceCheckError

/**
 * The photo has to be taken again (the server asked to repeat the photo verification); the fixed
 * errors that end the process with a known code stand under it.
 */
object FaceCheckErrorKind : FaceCheckError() {

    /** The camera could not be opened; the process ends with code CAMERA_UNAVAILABLE. */
    object CameraUnavailable : FaceCheckError() {
        override fun toString(): String = "CameraUnavailable"
    }

    /** The verification id was missing or refused; the process ends with code VERIFICATION_ID_ERROR. */
    object VerificationIdError : FaceCheckError() {
        override fun toString(): String = "VerificationIdError"
    }

    /** Neither a kept flow nor contact data to load the scenarios from (FaceCheckViewModel). */
    object UNKNOWN : FaceCheckError() {
        override fun toString(): String = "UNKNOWN"
    }

    override fun toString(): String = "RepeatPhoto"
}
