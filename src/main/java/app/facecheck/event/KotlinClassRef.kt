package app.facecheck.event

import outcome.ViewUtils

/** A checkpoint the face did not meet. */
enum class KotlinClassRef : ViewUtils {
    NONE,
}
