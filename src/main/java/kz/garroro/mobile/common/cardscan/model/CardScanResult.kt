package kz.garroro.mobile.common.cardscan.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * CameraNotSupported is kept apart from Failed so callers can handle a device without a camera
 * separately.
 */
sealed class CardScanResult : Parcelable {
    @Parcelize
    data class Succeed(val cardScanInfo: CardScanInfo) : CardScanResult() {
        /** [cardScanInfo] under the name the transfer screens' card-scan handlers read it by (CardScanRequest, VectorSelectDialog). */
        val card: CardScanInfo get() = cardScanInfo
    }
    @Parcelize
    data class Failed(val errorMessage: String? = null) : CardScanResult()
    @Parcelize
    data class CameraNotSupported(val errorMessage: String? = null) : CardScanResult()
}
