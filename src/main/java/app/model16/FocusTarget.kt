package app.model16

/**
 * How the recipient of a transfer is given: by phone number, by card number or by a scanned QR
 * code; the recipient tabs select the first two. Parcels carry the ordinal. [analyticsName] is the
 * method the checkout's select-account event sends (the older GarroroClientTransferMethod's aliases;
 * "by_qr" as TransfersViewModel.trackTabSelected sends the qr tab).
 */
enum class FocusTarget(val analyticsName: String) {
    BY_PHONE("by_phone"),
    BY_CARD("by_card"),
    BY_QR("by_qr"),
}
