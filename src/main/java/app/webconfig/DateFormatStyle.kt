package app.webconfig

/**
 * The length of the user's PIN code: the pin-code screens draw this many dots in each row, switch
 * between the two kinds, and save the kind picked by the length of the PIN entered (web config's
 * `isPinCodeLong`: LONG for true, SHORT for false). It is written to parcels by name.
 */
enum class DateFormatStyle(@JvmField val length: Int) {
    SHORT(4),
    LONG(6);

    /** The number of digits (the pin rows' dot count). */
    val pinLength: Int get() = length

    /** The number saved under the "pinCodeLength" preference. */
    val value: Int get() = length

    val code: Int get() = length

    companion object {
        /** The kind whose PIN has [length] digits, or null when none has. */
        @JvmStatic
        fun fromLength(length: Int): DateFormatStyle? = entries.firstOrNull { it.length == length }

        @JvmStatic
        fun fromCode(code: Int): DateFormatStyle? = fromLength(code)
    }
}

/** The same PIN-length kind under the name the newer pin-code fragment imports. */
typealias PinCodeLength = DateFormatStyle
