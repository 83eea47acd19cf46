package app.barcode.ui

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import actions.model.AsyncError
import analytics9.TargetAnalyticData
import app.dispatch3.ActivityTaskScheduler
import app.fetch.QrCodeSpec
import app.payment.model.BarcodeImage
import app.payment.model.BarcodeType
import app.payment.model.PayBarcode
import app.payment.model.PaymentMatrixData
import app.payment.model.Tagged
import app.contract.Placeholder
import app.pincode.dialog.BackPressDialog
import app.ui.binding4.BaseScreenBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import dialog.BaseDialog
import dimens.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.PaymentBarcodeErrorWidgetBinding
import kz.garroro.mobile.databinding.PaymentBarcodeItemWidgetBinding
import kz.garroro.mobile.databinding.PaymentQrcodeItemWidgetBinding
import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj
import kz.garroro.mobile.utils.setScreenBrightness

/**
 * The payment's matrix codes (barcodes or QR codes), one pager page each, in the newer host: the
 * counterpart of the older PaymentBarcodeDialog, whose layout (payment_matrix_code_fragment, bound
 * as [BaseScreenBinding]) it shares. Its arguments are a [BarcodeArgs]; without matrix data there
 * the codes are fetched from the barcode url after the args' delay (loadBarcodeCoroutine). The page
 * binding's share, receipt and paging clicks (PaymentPageBindingImpl) reach it as the binding's
 * details.
 */
class PaymentMatrixCodeDialog : BaseDialog(), Tagged, Placeholder {
    var binding: BaseScreenBinding? = null
    override var args: BarcodeArgs? = null
    private val pagesAdapter = PagesAdapter()

    /** The args' analytics target, which the page's share and receipt clicks log and start with. */
    val analyticData: TargetAnalyticData?
        get() = args?.targetAnalyticData

    /** [setArgs] under the name the barcode route (BarcodeFlowContinuation) uses. */
    fun applyArgs(args: BarcodeArgs) = setArgs(args)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenTransparentDialog)
    }

    // Back sends the cancel result and pops the dialog's back stack entry (BackPressDialog kind 2).
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackPressDialog(this, requireContext(), theme, 2).also { it.applyQrScreenBrightness() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A recreated dialog uses the saved copy, which carries the matrix data fetched meanwhile.
        args = when (savedInstanceState) {
            null -> super.args as BarcodeArgs?
            else -> savedInstanceState.getParcelable(STATE_BARCODE_DATA)
        }
        val binding = DataBindingUtil.inflate<BaseScreenBinding>(inflater, R.layout.payment_matrix_code_fragment, container, false)
        this.binding = binding
        binding.setDetails(this)
        // The close button closes the dialog the way Back does.
        binding.closeButton.setOnClickListener { dialog?.onBackPressed() }
        initPager(binding.pager)

        val args = args ?: return binding.root
        val matrixData = args.matrixData
        if (matrixData != null) {
            (actor as ActivityTaskScheduler).launchTask { processWithPhone(this@PaymentMatrixCodeDialog, matrixData) }
        } else {
            (actor as ActivityTaskScheduler).launchTask {
                delay(args.delayMillis)
                loadBarcodeCoroutine(args.barcodeUrl, this@PaymentMatrixCodeDialog)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // -1 hands the brightness back to the system setting.
        baseActivity?.window?.setScreenBrightness(RESET_SCREEN_BRIGHTNESS)
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putParcelable(STATE_BARCODE_DATA, args)
    }

    private fun initPager(pager: ViewPager2) {
        pager.adapter = pagesAdapter
        pager.clipToPadding = false
        pager.clipChildren = false
        // Every page stays attached, so the neighbouring codes show beside the current one.
        pager.offscreenPageLimit = (args?.matrixData?.barcodes?.size ?: 1).coerceAtLeast(1)
        // The ViewPager2's first child is its RecyclerView, where overscroll is set.
        pager.getChildAt(0)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        pager.setPageTransformer(CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(40))
            addTransformer(ZoomPageTransformer())
        })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pagesAdapter.getItem(position)?.let { binding?.setHeader(it) }
            }
        })
    }

    /**
     * Renders each code of [matrixData] in the list's order and shows them as the pager's pages;
     * the first page's code becomes the binding's header (its share and receipt urls).
     */
    suspend fun buildMatrixPages(matrixData: PaymentMatrixData) {
        val barcodes = matrixData.barcodes ?: emptyList()
        // As the older dialog's pages: the code, the number of codes and the page's index.
        val pages = barcodes.mapIndexed { index, barcode ->
            val bitmap = withContext(Dispatchers.Default) { renderCode(matrixData.type, barcode) }
            BarcodeImage(bitmap, barcode, barcodes.size, index)
        }
        pagesAdapter.showPages(matrixData.type, pages)
        binding?.setHeader(pages.firstOrNull())
    }

    /** Shows [error]'s title and description on the pager's single error page. */
    fun showError(error: AsyncError) {
        pagesAdapter.showError(PayBarcodeErrorObj("${error.title ?: ""} ${error.description ?: ""}"))
        binding?.setHeader(null)
    }

    private fun renderCode(type: BarcodeType, barcode: PayBarcode): Bitmap {
        val spec = when (type) {
            BarcodeType.BARCODE -> QrCodeSpec(barcode.code, BarcodeFormat.CODE_128, 312.dp, 86.dp, ErrorCorrectionLevel.L)
            else -> {
                // 25 mm square, as in the older dialog.
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 25f, resources.displayMetrics).toInt()
                QrCodeSpec(barcode.code, BarcodeFormat.QR_CODE, size, size, ErrorCorrectionLevel.L)
            }
        }
        return QrCodeSpec.renderBitmap(spec, spec.contents)
    }

    /** The pager's pages, as the older dialog's: one per rendered code, or a single error page. */
    private class PagesAdapter : RecyclerView.Adapter<PagesAdapter.PageHolder>() {
        private var type: BarcodeType? = null
        private var pages: List<BarcodeImage> = emptyList()
        private var error: PayBarcodeErrorObj? = null

        class PageHolder(val binding: androidx.databinding.ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        fun showPages(type: BarcodeType, pages: List<BarcodeImage>) {
            this.type = type
            this.pages = pages
            this.error = null
            notifyDataSetChanged()
        }

        fun showError(error: PayBarcodeErrorObj) {
            this.pages = emptyList()
            this.error = error
            notifyDataSetChanged()
        }

        fun getItem(position: Int): BarcodeImage? = pages.getOrNull(position)

        override fun getItemCount(): Int = if (error != null) 1 else pages.size

        override fun getItemViewType(position: Int): Int = when {
            error != null -> R.layout.payment_barcode_error_widget
            type == BarcodeType.BARCODE -> R.layout.payment_barcode_item_widget
            else -> R.layout.payment_qrcode_item_widget
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = when (viewType) {
                R.layout.payment_barcode_error_widget -> DataBindingUtil.inflate<PaymentBarcodeErrorWidgetBinding>(inflater, viewType, parent, false)
                R.layout.payment_barcode_item_widget -> PaymentBarcodeItemWidgetBinding.inflate(inflater, parent, false)
                else -> PaymentQrcodeItemWidgetBinding.inflate(inflater, parent, false)
            }
            return PageHolder(binding)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            when (val binding = holder.binding) {
                is PaymentBarcodeErrorWidgetBinding -> binding.setObj(error)
                is PaymentBarcodeItemWidgetBinding -> binding.setObj(pages[position].bitmap)
                is PaymentQrcodeItemWidgetBinding -> binding.setObj(pages[position].bitmap)
            }
            holder.binding.executePendingBindings()
        }
    }

    companion object {
        private const val STATE_BARCODE_DATA =
            "kz.garroro.mobile.modules.payments.common.view#PaymentMatrixCodeDialog.data"
        private const val RESET_SCREEN_BRIGHTNESS = -1f
    }
}
