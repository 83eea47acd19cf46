/*
 * Records how card details were captured; CardScanInfo parcels it by ordinal.
 */
package kz.garroro.mobile.common.cardscan.model

enum class CardScanType {
    NFC,
    CAMERA
}
