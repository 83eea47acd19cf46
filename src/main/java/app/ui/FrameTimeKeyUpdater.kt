package app.ui

import com.bumptech.glide.load.Option.CacheKeyUpdater as DigestUpdater
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide's VideoDecoder frame-time key updater (the 8-byte buffer a frame time is written through
 * into the cache key) that R8 merged into ClickHandler, split out as it stood there. No project
 * file builds it; Glide makes its own.
 */
class FrameTimeKeyUpdater : DigestUpdater<Any> {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    /**
     * marker is not read; type alone selects the target.
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        target = when (type) {
            else -> ByteBuffer.allocate(8)
        }
    }

    override fun update(
        data: ByteArray,
        key: Any,
        messageDigest: MessageDigest
    ) {
        val size = key as Long
        messageDigest.update(data)
        // The 8-byte buffer is shared by all callers, so writes to it are serialised on the buffer
        // itself. The position is reset so putLong fills bytes 0 to 7. ByteBuffer defaults to
        // big-endian, so 1L adds 00 00 00 00 00 00 00 01 to the digest after data.
        synchronized(target as ByteBuffer) {
            target.position(0)
            messageDigest.update(target.putLong(size).array())
        }
    }
}
