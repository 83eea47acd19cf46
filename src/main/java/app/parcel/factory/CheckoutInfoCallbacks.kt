package app.parcel.factory

/**
 * The checkout information dialog as the host of its list rows (MultiTypeAdapter pairs each row
 * with it); the rows call nothing on it.
 */
interface CheckoutInfoCallbacks
