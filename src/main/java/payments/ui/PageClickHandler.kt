package payments.ui

import android.view.View

/**
 * The payment page's clicks, told apart by kind as PaymentPageFragment sets them up: 0 is the submit button, which
 * calls the page's submit action on the flow with the page's event callback (as the page's own auto-submit does, and
 * the older PageFragment's submit button); 1 is a backdrop-link field, which opens the page's backdrop.
 */
class PageClickHandler(
    private val fragment: PaymentPageFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.flow?.callAction(
                fragment.pageIndex,
                fragment.pageData?.submitAction?.actionId,
                null,
                null,
                fragment.eventCallback,
            )
            else -> fragment.showBackDrop()
        }
    }
}
