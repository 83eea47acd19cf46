package effects

/**
 * An effect that ends the checkout with its result (completed, or the thank-you page). It is the
 * kind the backdrop keeps in its saved state to replay after recreation.
 */
interface ResultEffect : UiEffect
