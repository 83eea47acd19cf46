package app.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import app.payment.util2.ClickDispatcher
import dialog.BaseDialog
import java.io.File
import kz.garroro.mobile.R
import ui.listeners2.TaggedClickListener

/**
 * Full-screen preview of a downloaded PDF (password.pdc.DelegateWrapper.openFile shows it with the file's path and
 * its content uri in the arguments): every page drawn to the screen's width, a close button (ClickDispatcher mode 25
 * dismisses it) and a share button (TaggedClickListener kind 9 sends the uri to a chooser, and calls
 * [showShareError] when no app takes it).
 */
class PdfPreviewDialog : BaseDialog() {

    private val path: String?
        get() = arguments?.getString(ARG_PATH)

    private val uri: Uri?
        get() = arguments?.getParcelable(ARG_URI)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.r69gc_pdf_preview, container, false)
        view.findViewById<View>(R.id.r69gc_pdf_close).setOnClickListener(ClickDispatcher(this, 25))
        view.findViewById<View>(R.id.r69gc_pdf_share).setOnClickListener(TaggedClickListener(9, uri, this))
        showPages(view.findViewById(R.id.r69gc_pdf_pages))
        return view
    }

    /** One image per page, each as wide as the screen and as high as the page's proportions give. */
    private fun showPages(pages: LinearLayout) {
        val file = path?.let(::File) ?: return
        val width = resources.displayMetrics.widthPixels
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                for (index in 0 until renderer.pageCount) {
                    renderer.openPage(index).use { page ->
                        val height = width * page.height / page.width
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        // Pages are drawn on white: PdfRenderer leaves the page background transparent.
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        val image = ImageView(pages.context)
                        image.adjustViewBounds = true
                        image.setImageBitmap(bitmap)
                        pages.addView(image)
                    }
                }
            }
        }
    }

    /** Tells the user the file could not be shared (no app on the device takes a PDF). */
    fun showShareError() {
        Toast.makeText(requireContext(), getString(R.string.r69gc_pdf_share_error), Toast.LENGTH_LONG).show()
    }

    companion object {
        const val ARG_PATH = "kz.garroro.mobile.core_common.pdf.view.PdfPreviewDialog#Path"
        const val ARG_URI = "kz.garroro.mobile.core_common.pdf.view.PdfPreviewDialog#Uri"
    }
}
