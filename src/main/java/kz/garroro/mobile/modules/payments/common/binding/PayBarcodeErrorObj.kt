/*
 * Error text with an optional button label and action URL, both null by default.
 */
package kz.garroro.mobile.modules.payments.common.binding

class PayBarcodeErrorObj(val label: String,
                         val buttonLabel: String? = null,
                         val actionUrl: String? = null
)
