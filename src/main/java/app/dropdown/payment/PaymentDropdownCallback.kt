package app.dropdown.payment

import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment

// Kind 0 announces the error subhead for accessibility; any other kind applies the accessibility prefix.
class PaymentDropdownCallback(val payment: DsDropdownPayment, val text: String?, val kind: Int) : () -> Any? {
  /**
   * Kind 0 returns Unit whether or not it announced; other kinds return whatever
   * setAccessibilityPrefix returns.
   */
  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        if (payment.type is ErrorSubheadState) {
          // The announcement is the resource string followed by a space and the given text.
          val string = payment.context.getString(2131952063)
          payment.announceForAccessibility("$string $text")
        }
        Unit
      }
      else -> DsDropdownPayment.setAccessibilityPrefix(payment, text)
    }
  }
}
