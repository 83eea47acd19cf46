package repository

/** The checkout component's repository, as ArrestedListener kind 2 hands it to the bill-info view model. */
interface CheckoutRepository
