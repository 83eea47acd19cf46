package paymentcontacts

import androidx.fragment.app.Fragment

/**
 * The fragment SwitchSupplier kind 10 gives as a default view-model owner. No project file builds
 * SwitchSupplier over it, and nothing tells its screen.
 */
abstract class PaymentContactsFragment : Fragment()
