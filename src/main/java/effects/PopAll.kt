package effects

/**
 * Closes every screen of the checkout flow without sending a result.
 */
object PopAll : ScreenEffect
