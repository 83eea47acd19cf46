/*
 * Holds a downloaded file's raw bytes together with its extension; hashCode and toString work from
 * the array's contents rather than its identity.
 */
package app.download

class DownloadFileResponse(val extension: String, val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadFileResponse) return false

        if (bytes != other.bytes) return false
        if (extension != other.extension) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the content hash of the bytes, then mixes in the extension with the usual
        // multiplier 31.
        var result = bytes.contentHashCode()
        result = 31 * result + extension.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadFileResponse(bytes=${bytes.contentToString()}, extension=$extension)"
    }
}
