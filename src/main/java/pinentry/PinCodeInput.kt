package pinentry

/**
 * A row that takes the PIN keyboard's characters: a digit, 'c' to erase the last one, 'f' for the
 * fingerprint key.
 */
interface PinCodeInput {
    fun onCharEntered(c: Char)

    fun clearPin()
}
