package model

/**
 * What the card scanner read from a bank card (app.capture's finishScanTask fills it field by field
 * from the recognised "name", "expiry_date" and "number"): the holder's name, the expiry date as
 * "MM/YY" and the card number, each null when it was not recognised. deliverCardScanResult turns it
 * into the card scan's result.
 */
data class CardData(
    var name: String?,
    var expiryDate: String?,
    var number: String?,
) {
    /** [name] under the name deliverCardScanResult reads. */
    val holderName: String?
        get() = name

    /** [number] under the name deliverCardScanResult reads. */
    val cardNumber: String?
        get() = number
}
