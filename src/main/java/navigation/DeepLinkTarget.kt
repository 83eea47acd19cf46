package navigation

/**
 * A deep link built from a parsed Uri, as the account card's link click (transfers.ui.
 * ActionClickListener kind 22) hands it to PaymentProcessFlow.onNavigate, which takes a
 * DeepLink2 (itself built from a Uri).
 */
typealias DeepLinkTarget = app.chat.model2.DeepLink2
