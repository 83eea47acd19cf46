/*
 * Barcode bitmap and data plus its position among size items.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.graphics.Bitmap

class PaymentBarcodeObj(val bitmap: Bitmap, val barcode: PayBarcode, val size: Int, val currentPosition: Int) {

    /**
     * With size 3, position 0 enables only right, 1 both, and 2 only left; with size 1, neither is
     * enabled.
     */
    val isLeftButtonAvailable: Boolean
        get() = (size > 1 && currentPosition == size - 1) || (currentPosition > 0 && currentPosition < size - 1)

    val isRightButtonAvailable: Boolean
        get() = (size > 1 && currentPosition == 0) || (currentPosition > 0 && currentPosition < size - 1)
}
