package app.ui

import com.bumptech.glide.load.Encoder as DataEncoder
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ByteArrayPool
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Glide's StreamEncoder (an input stream copied to the cache file through a pooled 64 KiB
 * buffer) that R8 merged into ClickHandler, split out as it stood there. No project file builds
 * it; Glide makes its own.
 */
class StreamEncoder : DataEncoder<Any> {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun encode(
        data: Any,
        file: File,
        options: EncodeOptions
    ): Boolean {
        val stream = data as InputStream
        val arrayPool = target as ByteArrayPool

        // The 64 KiB buffer comes from the pool and is released in finally on every path.
        val buffer = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing here lets a failed close count as a failure. The second close in finally has
            // no effect on an already closed stream. The input stream is not closed by this
            // method.
            output.close()
            success = true
        } catch (e: IOException) {
            // The failure is reported through the returned flag.
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            arrayPool.put(buffer)
        }
        return success
    }
}
