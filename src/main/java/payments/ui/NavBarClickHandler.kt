package payments.ui

/**
 * The payment page's nav bar clicks, told apart by kind as PaymentPageFragment sets them up: 0 is the back arrow on
 * the left; the right side shows the info icon first and the share icon second when the page has both (kinds 1 and 2),
 * or only one of them (3 info, 4 share). Info opens the page's backdrop, share sends the payment's share request.
 */
class NavBarClickHandler(
    private val fragment: PaymentPageFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.activity?.onBackPressed()
            1, 3 -> fragment.showBackDrop()
            else -> fragment.sharePayment(fragment)
        }
    }
}
