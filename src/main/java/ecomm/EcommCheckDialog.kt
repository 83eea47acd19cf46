package ecomm

/**
 * The e-commerce check dialog as the transfers click handler's kind 24 names it: the dialog whose toolbar's back
 * button that handler is set on (app.ecomm.parcel.EcommDialogFragment, `ClickHandler(this, 24)`, the only one), and
 * which delivers its result under "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult".
 */
typealias EcommCheckDialog = app.ecomm.parcel.EcommDialogFragment
