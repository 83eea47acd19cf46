package com.bumptech.glide

// Tink's CMAC subkey doubling that R8 merged into the helper file AppHelpersKt.kt (d_2), moved out as
// it stood there: no file calls it, so it stays listed.

// Doubles a 16-byte block in GF(2^128) as used for CMAC subkeys
fun shiftLeftCmac(value: ByteArray): ByteArray {
    // The doubling is only defined on a full 16-byte block; any other length throws
    // IllegalArgumentException.
    require(value.size == 16) { "value must be a block." }

    val newValue = ByteArray(16)
    for (i in 0 until 16) {
        // Masking with 0xfe drops the bit that the Int shift moves past bit 7 and keeps the low
        // bit clear for the carry.
        newValue[i] = ((value[i].toInt() shl 1) and 0xfe).toByte()
        if (i < 15) {
            // Carries the top bit of the next byte into the low bit of this one, so the 16 bytes
            // shift left as one 128-bit big-endian value; byte 15 has no next byte and keeps a
            // zero low bit here.
            newValue[i] = (newValue[i].toInt() or ((value[i + 1].toInt() shr 7) and 0x01)).toByte()
        }
    }

    // The bit shifted out of byte 0 decides the reduction: shr on the sign-extended byte gives all
    // ones when the top bit was set, so the mask leaves 0x87 to xor into the last byte, and leaves
    // 0 otherwise.
    newValue[15] = (newValue[15].toInt() xor ((value[0].toInt() shr 7) and 0x87)).toByte()
    return newValue
}
