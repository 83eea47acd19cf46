package launch

/**
 * A launch the payment page's activity listener waits with (PaymentPageFragment.activityListenerLaunch, dropped in
 * onDestroyView). The code reads no member of it and sets none, so it has none.
 */
class PendingLaunch
