package pinentry

/** What a PIN row reports while the user types. */
interface PinCodeListener {
    fun onHasPinChanged(hasPin: Boolean)

    fun onDigitAdded()

    fun onDigitRemoved()

    fun onFingerprintClicked()

    fun onPinComplete(pinCode: String)
}
