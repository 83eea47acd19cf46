/*
 * Image view for a payment barcode built on AppCompatImageView; the JvmOverloads constructor lets
 * it be created from code or inflated from XML.
 */
package kz.garroro.mobile.modules.payments.common.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kz.garroro.mobile.modules.payments.common.model.MatrixType

class PaymentBarcodeImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var matrixType: MatrixType? = null
}
