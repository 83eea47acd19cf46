package app.ui.helpers

import java.security.MessageDigest

/** The MD5 digest of [bytes] as lower-case hex (KeyringManager: the public key's fingerprint). */
fun md5Hex(bytes: ByteArray): String =
    MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
