/*
 * A frame layout that inflates one image preview and displays whatever QR bitmap setData receives,
 * without building the bitmap itself.
 */
package kz.garroro.qr.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import qr.binding.views.QrPreviewImageBinding

class QrCodeView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val binding = QrPreviewImageBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(bitmap: Bitmap) {
        binding.qrImage.setImageBitmap(bitmap)
    }
}
