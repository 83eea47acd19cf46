/*
 * Shows one QR image bitmap in a frame. The caller generates the bitmap and passes it to setData,
 * which sets it directly on the inner image view.
 */
package kz.garroro.feature_qr.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import qr.binding.views.QrPreviewImageBinding

class QrCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = QrPreviewImageBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(bitmap: Bitmap) {
        binding.qrImage.setImageBitmap(bitmap)
    }
}
