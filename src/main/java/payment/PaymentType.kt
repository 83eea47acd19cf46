package payment

/** How an OPay payment is opened (screen.AccountsLayoutBinding.openCheckout). */
enum class PaymentType {
    CHECKOUT,
}
