package app.checkout2

/**
 * What the checkout does after the server's confirm answer: one subclass for each CheckoutResponse
 * kind (close, complete, launch URL, OTP check, thank-you page).
 */
sealed class CheckoutAction
