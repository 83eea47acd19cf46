package app.stream.codec

import match.MatchIterator

/**
 * The slot storage of an open-addressing hash set laid out as androidx.collection's ScatterSet:
 * [metadata] packs one control byte per slot, eight to a word, lowest byte first (high bit clear:
 * a full slot; 0x80 empty, 0xFE deleted, 0xFF the sentinel after the last slot), and [elements]
 * holds each slot's element. ChunkBitReader walks the full slots.
 */
class BaseCell(
    @JvmField val metadata: LongArray,
    @JvmField val elements: Array<Any?>,
) : Iterable<Any?> {

    /** The elements of the full slots, in slot order. */
    override fun iterator(): MatchIterator = MatchIterator(this)
}
