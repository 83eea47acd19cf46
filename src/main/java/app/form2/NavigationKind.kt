package app.form2

/**
 * Where a payment step's response sends the form next: its resultCode, lowercased, is matched
 * against [value] (ConfigMapper's PAYMENT_STATE reader). The newer form of the older layer's
 * ResultCode (success, alternative-pages), with the OPay hand-off, named as the app names OPay
 * elsewhere ("opay").
 */
enum class NavigationKind(val value: String) {
    SUCCESS("success"),
    ALTERNATIVE_PAGES("alternative-pages"),
    OPAY("opay"),
}
