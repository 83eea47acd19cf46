package databinding

import app.location.ScreenBinding

/**
 * The payment page's view binding (layout `payment_page_fragment`): role 15 of the merged ScreenBinding, as the page's
 * own helpers take it (FlowActionDispatcher 24 reads its amount info as `second`, openBackdropLink its rows as
 * `eighth`). PaymentPageFragment reads the views by name and inflates it with ScreenBinding.inflate.
 */
typealias PaymentPageFragmentBinding = ScreenBinding
