/*
 * Holds a Bitmap together with its PayBarcode and two integer dimensions.
 */
package app.payment.model

import android.graphics.Bitmap

class BarcodeImage(
    @JvmField val bitmap: Bitmap,
    @JvmField val barcode: PayBarcode,
    @JvmField val width: Int,
    @JvmField val height: Int
)
