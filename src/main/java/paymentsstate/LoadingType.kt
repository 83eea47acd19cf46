package paymentsstate

/** The loading kind of a paged list under the name the older payments recycler uses. */
typealias LoadingType = app.payment.model.DataType
