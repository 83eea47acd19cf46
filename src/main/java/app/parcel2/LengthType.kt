package app.parcel2

/**
 * The SMS code length the server sends as "smsLengthType", parcelled by constant name. [length] is
 * the number of digits the code input takes; SHORT, the default when none is sent, is 4 digits.
 */
enum class LengthType(val length: Int) {
    SHORT(4);

    companion object {
        /** The constant the server named (any case); SHORT when none or an unknown one is sent. */
        fun fromValue(value: String?): LengthType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: SHORT
    }
}
