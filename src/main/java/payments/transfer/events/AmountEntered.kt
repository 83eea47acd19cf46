/*
 * Event carrying an entered amount and its currency, with the amount kept as BigDecimal.
 */
package payments.transfer.events

import app.core2.ViewFinder
import app.currency2.Currency
import java.math.BigDecimal

class AmountEntered(val amount: BigDecimal, val currency: Currency) : ViewFinder()
