/*
 * Wraps one BigDecimal amount in a UiHelpers subclass.
 */
package app.events2

import app.call.status.UiHelpers
import java.math.BigDecimal

class AmountParam(val bigDecimal: BigDecimal) : UiHelpers()
