/*
 * Holds one calculation result: a usage that defaults to zero and may be null, a tax, its computed
 * value and the amount.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal

import kz.garroro.mobile.modules.payments.common.model.Tax

data class CalculationDetail(
    var usage: BigDecimal? = BigDecimal.ZERO,
    var taxValue: BigDecimal,
    var amount: BigDecimal,
    var tax: Tax
)
