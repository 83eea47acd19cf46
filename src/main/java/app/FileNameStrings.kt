package app

import java.security.MessageDigest

/**
 * The SHA-256 digest of this string's UTF-8 bytes as 64 lowercase hex digits. DownloadResolver
 * names a downloaded file by the hash of its url when neither the request, the query nor the path
 * gives a name.
 */
fun String.sha256(): String =
    MessageDigest.getInstance("SHA-256")
        .digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

/**
 * This file extension with exactly one leading dot: "pdf" and ".pdf" both give ".pdf".
 */
fun String.ensureLeadingDot(): String = if (startsWith(".")) this else ".$this"
