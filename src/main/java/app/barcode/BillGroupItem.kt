package app.barcode

/**
 * An item of the payments' lists that the sync results carry (services, subscription groups): the
 * marker type they share.
 */
typealias BillGroupItem = Marker
