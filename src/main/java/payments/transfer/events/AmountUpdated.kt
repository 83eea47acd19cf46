/*
 * Event carrying an updated amount and currency, separate from AmountEntered despite having the
 * same fields.
 */
package payments.transfer.events

import app.core2.ViewFinder
import app.currency2.Currency
import java.math.BigDecimal

class AmountUpdated(val amount: BigDecimal, val currency: Currency) : ViewFinder()
