package app.model16

/**
 * How the recipient of a transfer is given: by phone number, by card number or by a scanned QR
 * code; the recipient tabs select the first two. Parcels carry the ordinal.
 */
enum class FocusTarget {
    BY_PHONE,
    BY_CARD,
    BY_QR,
}
