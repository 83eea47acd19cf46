/*
 * Card form event carrying a card scan result, which may be null.
 */
package cardform.events

import cardscan.ScanResult
import uievents.CardFormEvent

data class OnCardScanned(
    val result: ScanResult?,
) : CardFormEvent()
