package password.pdc

import com.bumptech.glide.load.Option
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * The cache key updater that R8 merged into DelegateWrapper (Glide's video decoder frame option: the
 * key bytes and the frame as four bytes into the digest, over the shared four-byte buffer of type 7),
 * split out as it stood there. No file builds it with type 7; it stands on copies of Glide internals
 * that are not built, so it stays listed.
 */
class VideoFrameKeyUpdater(@JvmField val delegate: Any?) : Option.CacheKeyUpdater<Int> {

    /** DelegateWrapper's type 7: the shared four-byte buffer. */
    constructor() : this(ByteBuffer.allocate(4))

    /**
     * Hashes the key bytes and then the frame as four big-endian bytes, so frame 1 adds 00 00 00
     * 01. A null value adds nothing, not even the key. The delegate must be the four-byte buffer
     * made by the type-7 constructor.
     */
    override fun update(keyBytes: ByteArray, value: Int, messageDigest: MessageDigest) {
        val frame = value as Int?
        if (frame != null) {
            messageDigest.update(keyBytes)
            val buffer = delegate as ByteBuffer
            // The one buffer is shared by every caller. Locking it keeps one thread from
            // overwriting the int while another is still reading the array.
            synchronized(buffer) {
                (buffer as Buffer).position(0)
                messageDigest.update(buffer.putInt(frame).array())
            }
        }
    }
}
