/*
 * Holds a byte array together with offset, length, capacity and flags values, stored exactly as
 * given with no checks.
 */
package app.chunk

@Suppress("unused")
class ChunkData(
    val data: ByteArray,
    val offset: Int,
    val length: Int,
    val capacity: Int,
    val flags: Int
) {
    // The second argument is not used.
    constructor(
        data: ByteArray,
        headingData: Int,
        offset: Int,
        length: Int,
        capacity: Int,
        flags: Int
    ) : this(data, offset, length, capacity, flags)
}
