package dq0

import java.math.BigDecimal

/**
 * A gift certificate offered at the OPay checkout (kz.garroro.mobile.opay.impl.widgets.OPayCertificateWidget):
 * its [description] (the row's title), the date it runs out ([dateEnd], shown as given) and the
 * [balance] left on it, the most the payment can take from it.
 */
data class Certificate(
    val description: String?,
    val dateEnd: String?,
    val balance: BigDecimal?,
)
