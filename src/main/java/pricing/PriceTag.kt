package pricing

/**
 * The price tag app.lambda2's PriceTagItem draws (pricerestart.PriceRestart runs it again with the
 * same one): its text, shown as a PRICE badge of size S.
 */
class PriceTag(val priceText: String?)
