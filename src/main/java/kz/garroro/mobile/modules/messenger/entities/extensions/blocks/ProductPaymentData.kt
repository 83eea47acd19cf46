package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

import java.math.BigDecimal

/**Содержит сумму и срок (в месяцах) оплаты продукта*/
class ProductPaymentData(val amount: BigDecimal, val months: String)
