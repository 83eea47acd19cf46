package app.facecheck.event

/**
 * Why a face check result failed (FaceCheckResultFailed). FAIL is the plain failure; an error code
 * from the server that names no entry also gives FAIL.
 */
enum class OptionalFlag {
    FAIL;

    companion object {
        @JvmStatic
        fun fromCode(code: String?): OptionalFlag = entries.firstOrNull { it.name == code } ?: FAIL
    }
}
