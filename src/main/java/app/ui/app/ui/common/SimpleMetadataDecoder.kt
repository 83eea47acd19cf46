package app.ui.common

import java.nio.ByteBuffer

/** Media3's simple metadata decoder (an array-backed input buffer handed to decodeBuffer), a copy of the library's internals moved out of JsonUtils: no project file extends or calls it. */
abstract class SimpleMetadataDecoder {

    open fun decode(inputBuffer: C3.a_2): T2.L_2? {
        // The !! throws NullPointerException when no buffer is attached to inputBuffer.
        val data = inputBuffer.p!!
        // The buffer passed on must sit at position 0 and be array-backed with array offset 0, so
        // its backing array starts at the data.
        W2.a_2.f(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return decodeBuffer(inputBuffer, data)
    }

    abstract fun decodeBuffer(inputBuffer: C3.a_2, buffer: ByteBuffer): T2.L_2?
}
