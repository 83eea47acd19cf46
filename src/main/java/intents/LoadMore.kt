package intents

import app.model10.Descriptor

/**
 * The payments select list was scrolled to its end: PaymentSelectListViewModel loads the next page.
 */
object LoadMore : Descriptor()
