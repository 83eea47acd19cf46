package hashing

import app.ui.helpers.md5Hex

/**
 * The face check's photo helper under the name facecheck.FaceCheckApi calls: the hash that ties an
 * uploaded frame's JPEG bytes to its entry in the check's photo list.
 */
object PhotoExtensions {

    /** The MD5 digest of [bytes] as lower-case hex. */
    @JvmStatic
    fun toMd5Hash(bytes: ByteArray): String = md5Hex(bytes)
}
