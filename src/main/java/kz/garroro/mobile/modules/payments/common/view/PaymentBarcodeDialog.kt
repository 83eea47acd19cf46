/*
 * Shows one or more payment barcodes or QR codes in a full-screen dialog, either from matrix data
 * passed in or fetched from a barcode URL after an optional delay. While a delayed fetch is
 * pending, the dialog also listens for a pushed server event that can deliver the same data first
 * and cancel the fetch. Both paths end in prepareBarcodeImage, which renders a bitmap per barcode
 * and hands a Loaded list to the pager adapter; failures go to processError, which shows an error
 * page instead. The adapter's list state also drives which info and buttons are visible, and the
 * pager's current page drives the bound ticket info.
 */
package kz.garroro.mobile.modules.payments.common.view

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AlternativeActionsDetail
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.payments.ReceiptTarget
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.databinding.PaymentMatrixCodeFragmentBinding
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.payments.common.action.PaymentMatrixCodeAction
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentMatrixCodeShowEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.MatrixCodeLogger
import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct
import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj
import kz.garroro.mobile.modules.payments.common.model.MatrixType
import kz.garroro.mobile.modules.payments.common.model.PayBarcode
import kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct
import kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj
import kz.garroro.mobile.modules.payments.common.model.PaymentMatrixData
import kz.garroro.mobile.modules.qr.util.MatrixCodeGenerator
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.android.file.AbstractShareFileRequest
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.setScreenBrightness
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.Metrics

class PaymentBarcodeDialog : BaseDialog(), PaymentBarcodeAct, PayBarcodeErrorAct {

    companion object {
        /**
         * REQUEST_CODE_SHOW_MATRIX is a request code for callers; RESULT_CANCELED is the result
         * code this dialog reports to its target fragment on back press or close.
         */
        const val REQUEST_CODE_SHOW_MATRIX = 1000
        const val RESULT_CANCELED = 1001

        /**
         * Bundle keys for the arguments, the absolute uptime when the delayed fetch is due, and
         * the last error, so recreation can resume instead of restarting.
         */
        private const val STATE_BARCODE_DATA =
            "kz.garroro.mobile.modules.payments.common.view#PaymentMatrixCodeDialog.data"
        private const val STATE_DELAY_UNTIL_TIME =
            "kz.garroro.mobile.modules.payments.common.view#PaymentMatrixCodeDialog.delayUntilTime"
        private const val STATE_ERROR =
            "kz.garroro.mobile.modules.payments.common.view#PaymentMatrixCodeDialog.error"

        private const val ALTERNATIVE_ACTIONS = "ALTERNATIVE_ACTIONS"
        private const val DETAILS = "details"

        /**
         * Name of the server push event that can deliver matrix data while the delayed request is
         * still waiting.
         */
        const val EVT_PAY_BARCODE = "EVT_PAY_BARCODE"

        /**
         * Builds a dialog that fetches its data from barcodeUrl once delayMillis has passed, since
         * no matrixData is supplied.
         */
        fun create(
            title: String?,
            barcodeUrl: String,
            delayMillis: Long,
            verifyFlagSecure: Boolean,
            startedFrom: String?
        ): BaseDialog =
            PaymentBarcodeDialog().withArgs(
                Args(
                    title = title,
                    barcodeUrl = barcodeUrl,
                    delayMillis = delayMillis,
                    verifyFlagSecure = verifyFlagSecure,
                    startedFrom = startedFrom
                )
            )

        /**
         * Builds a dialog for data already in hand; delayMillis stays 0 and initMatrix renders the
         * images without any fetch.
         */
        fun create(
            matrixData: PaymentMatrixData,
            barcodeUrl: String,
            verifyFlagSecure: Boolean = true,
            startedFrom: String?
        ): BaseDialog =
            PaymentBarcodeDialog().withArgs(
                Args(
                    matrixData = matrixData,
                    barcodeUrl = barcodeUrl,
                    verifyFlagSecure = verifyFlagSecure,
                    startedFrom = startedFrom
                )
            )
    }

    data class Args(
        val title: String? = null,
        val barcodeUrl: String,
        val delayMillis: Long = 0L,
        val matrixData: PaymentMatrixData? = null,
        val verifyFlagSecure: Boolean = true,
        val startedFrom: String? = null
    ) : KParcelable {

        /**
         * Field order here must match the read order in createFromParcel exactly, or values would
         * be read into the wrong fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(barcodeUrl)
            dest.writeLong(delayMillis)
            dest.writeParcelable(matrixData, flags)
            dest.writeInt(if (verifyFlagSecure) 1 else 0)
            dest.writeString(startedFrom)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args = Args(
                    source.readString(),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readLong(),
                    source.readParcelable(PaymentMatrixData::class.java.classLoader),
                    source.readInt().let {
                        // The flag is written as 1 or 0; a -1 is rejected as missing, and any
                        // other value reads as false unless it is 1.
                        if (it == -1) throw IllegalStateException("Expected Int, not null")
                        it == 1
                    },
                    source.readString()
                )

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Handle for the scheduled delayed fetch; cancelled on view destruction and when the server
     * event arrives first.
     */
    private var requestMatrix: Cancellable? = null
    /**
     * Created only in subscribeToMatrixEvent, so unSubscribeMatrixEvent checks initialization
     * before use.
     */
    private lateinit var matrixPaymentObserver: ServerEventObserver<PaymentMatrixData>
    private var binding: PaymentMatrixCodeFragmentBinding? = null
    private var args: Args? = null
    /**
     * Absolute SystemClock.uptimeMillis time when the fetch is due, saved so a recreated dialog
     * waits only for the remainder.
     */
    private var delayUntilTime = 0L
    /**
     * Last failure, saved in state so a recreated dialog shows the error page without fetching
     * again.
     */
    private var error: AsyncError? = null
    private var viewPagerAdapter = Adapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * Back press does not run the default dismissal; it only reports RESULT_CANCELED to
             * the target fragment, if there is one, and leaves closing to it.
             */
            override fun onBackPressed() {
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    RESULT_CANCELED,
                    Intent()
                )
            }
        }.apply {
            window?.apply {
                // Raises screen brightness for scanning, using the remote value with full
                // brightness (1f) as the default.
                setScreenBrightness(RemoteConfig.getFloat(RemoteConfig.QR_SCREEN_BRIGHTNESS, 1f))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The secure flag is cleared on both the activity and the dialog while the code is shown;
        // onDestroyView sets it back only when verifyFlagSecure is true.
        baseActivity?.clearFlagSecure()
        clearDialogFlagSecure()
        // On recreation the arguments come from saved state, because sendAction may have copied
        // fetched matrixData into them.
        args = if (savedInstanceState == null) getArgs() as Args? else savedInstanceState.getParcelable(STATE_BARCODE_DATA)
        delayUntilTime = SystemClock.uptimeMillis() + (args?.delayMillis ?: 0L)
        binding = PaymentMatrixCodeFragmentBinding.inflate(inflater, container, false).apply {
            // Title falls back to the service name from the matrix data; with URL-only arguments
            // it is null until data is known.
            title.text = args?.title ?: args?.matrixData?.serviceName
        }
        binding?.closeButton?.setOnClickListener {
            // When there is no target fragment the call yields null and the fragment is popped
            // instead.
            targetFragment?.onActivityResult(
                targetRequestCode,
                RESULT_CANCELED,
                Intent()
            ) ?: baseActivity?.popFragment()
        }
        binding?.backToPayments?.setOnClickListener {
            PaymentsModule.start(actor, startedFrom = args?.startedFrom)
        }
        // The pager must get its adapter before initMatrix, which immediately pushes Loading,
        // Loaded or Failed state into that adapter.
        initViewPager()
        initMatrix(savedInstanceState)
        val title = args?.title ?: args?.matrixData?.serviceName
        val analyticsData = args?.matrixData?.analyticsData
        val event = PaymentMatrixCodeShowEvent(title, "InProgress", analyticsData = analyticsData)
        // Logs the "InProgress" stage; prepareBarcodeImage later logs "Completed" and processError
        // logs "Error".
        MatrixCodeLogger.log(event)
        return this.binding?.root
    }

    override fun onDestroyView() {
        baseActivity?.window?.apply {
            // Drops the brightness override on the activity window so normal brightness resumes
            // after the dialog.
            setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
        }
        if (args?.verifyFlagSecure == true)
            baseActivity?.verifyFlagSecure()
        // Unsubscribes and cancels the pending fetch so neither callback touches a view that is
        // gone.
        unSubscribeMatrixEvent()
        requestMatrix?.cancel()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_BARCODE_DATA, args)
        outState.putLong(STATE_DELAY_UNTIL_TIME, delayUntilTime)
        outState.putParcelable(STATE_ERROR, error)
    }

    private fun initViewPager() {
        binding?.viewPager ?: return
        binding?.viewPager?.adapter = viewPagerAdapter
        binding?.viewPager?.clipToPadding = false
        binding?.viewPager?.clipChildren = false
        // Keeps every barcode page alive when the count is known at creation; for URL-only
        // arguments matrixData is still null here, so the limit is 1.
        binding?.viewPager?.offscreenPageLimit = args?.matrixData?.barcodes?.size ?: 1
        // The pager's first child is its internal RecyclerView; turning off its overscroll removes
        // the edge glow.
        binding?.viewPager?.getChildAt(0)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(40))
        // shrink neighbouring pages vertically
        compositePageTransformer.addTransformer { page, position ->
            val r = 1 - abs(position)
            page.scaleY = 0.85f + r * 0.15f
        }
        binding?.viewPager?.setPageTransformer(compositePageTransformer)

        binding?.viewPager?.registerOnPageChangeCallback(PageChangeCallback())
    }

    private fun initMatrix(savedInstanceState: Bundle?) {
        val matrixData = args?.matrixData
        val error: AsyncError? = savedInstanceState?.getParcelable(STATE_ERROR)
        // Order matters: a saved error wins over everything, then a first fetch with the full
        // delay, then rendering known data, and only then resuming a fetch after recreation.
        when {
            error != null -> processError(error)
            savedInstanceState == null && matrixData == null -> sendAction(args?.delayMillis ?: 0)
            matrixData != null -> actor.async { prepareBarcodeImage(matrixData) }
            savedInstanceState != null -> {
                // continue with whatever is left of the delay after recreation
                val byTime = savedInstanceState.getLong(STATE_DELAY_UNTIL_TIME)
                // Example: saved due time 5000 and current uptime 3800 give a delay of 1200 ms; a
                // due time already passed gives 0, so the fetch runs at once.
                sendAction((byTime - SystemClock.uptimeMillis()).coerceAtLeast(0L))
            }
        }
    }

    private fun sendAction(delay: Long) {
        val barcodeUrl = args?.barcodeUrl ?: return
        // Shows the loading page right away, for the whole delay as well as the request itself.
        viewPagerAdapter.setData(ListData.Loading(emptyList()))
        requestMatrix = actor.executeAfter(delay) {
            actor.async {
                try {
                    val matrixData: PaymentMatrixData = PaymentMatrixCodeAction.call(barcodeUrl).awaitAsync()
                    // Stores the fetched data in the arguments so a later save and recreation
                    // takes the matrixData branch and renders without fetching.
                    args = args?.copy(matrixData = matrixData)
                    prepareBarcodeImage(matrixData)
                } catch (e: AsyncException) {
                    Log(this).error(e)
                    processError(e.error)
                } finally {
                    // Runs on success and failure alike, ending the push subscription once the
                    // request has answered.
                    unSubscribeMatrixEvent()
                }
            }
        }
        // Subscribes right after scheduling, so a pushed event can arrive during the delay and
        // preempt the request.
        subscribeToMatrixEvent()
    }

    private fun subscribeToMatrixEvent() {
        matrixPaymentObserver = object : ServerEventObserver<PaymentMatrixData>(actor) {
            override fun onServerEvent(data: PaymentMatrixData) {
                // The pushed data replaces the scheduled request, so the request is cancelled
                // before rendering to avoid rendering twice.
                requestMatrix?.cancel()
                actor.async {
                    try {
                        val matrixData = data
                        prepareBarcodeImage(matrixData)
                    } catch (e: AsyncException) {
                        Log(this).error(e)
                        processError(e.error)
                    }
                }
            }

            override fun onError(error: AsyncError) {}
        }
        // Forced pinging stays on only while the subscription is active; unSubscribeMatrixEvent
        // turns it off.
        server.pingForced = true
        server.subscribe(
            EVT_PAY_BARCODE,
            this.matrixPaymentObserver,
            PaymentMatrixData.READER
        )
    }

    private fun unSubscribeMatrixEvent() {
        server.pingForced = false
        if (this::matrixPaymentObserver.isInitialized) {
            server.unsubscribe(EVT_PAY_BARCODE, matrixPaymentObserver)
        }
    }

    private suspend fun prepareBarcodeImage(matrixData: PaymentMatrixData) {
        // Whichever path delivered data first, the push subscription is no longer needed once
        // rendering starts.
        unSubscribeMatrixEvent()
        val title = args?.title ?: matrixData.serviceName
        val analyticsData = args?.matrixData?.analyticsData
        MatrixCodeLogger.log(PaymentMatrixCodeShowEvent(title, "Completed", analyticsData = analyticsData))
        val barcodes = matrixData.barcodes ?: emptyList()
        // Bitmaps are generated one after another in barcode order; a rejected generation throws
        // out of this loop, so the caller's catch turns it into the error page.
        val data = barcodes.mapIndexed { index, barcode ->
            val bitmap = matrixCodeGenerate(matrixData.type, barcode).awaitAsync()
            PaymentBarcodeObj(bitmap, barcode, barcodes.size, index)
        }
        viewPagerAdapter.setData(ListData.Loaded(data))
        // Binds the first page's ticket info at once, since the page-change callback may not fire
        // for the initial page.
        viewPagerAdapter.getItem(0)?.let { setTicketInfo(it) }
    }

    private fun processError(asyncError: AsyncError) {
        error = asyncError
        viewPagerAdapter.setData(ListData.Failed(emptyList(), asyncError))
        val title = args?.title ?: args?.matrixData?.serviceName
        val analyticsData = args?.matrixData?.analyticsData
        // Error attribute joins title and description with a space, using an empty string for
        // either missing part.
        val errorAttr = "${asyncError.title ?: ""} ${asyncError.description ?: ""}"
        val event = PaymentMatrixCodeShowEvent(title, "Error", errorAttr, analyticsData)
        MatrixCodeLogger.log(event)
    }

    private fun setTicketInfo(obj: PaymentBarcodeObj) {
        binding?.obj = obj
        // The dialog itself is bound as the action handler for share, receipt and navigation
        // buttons in the layout.
        binding?.act = this
    }

    inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Rebinds ticket info to the selected barcode; outside the Loaded state getItem
            // returns null and nothing changes.
            viewPagerAdapter.getItem(position)?.let { setTicketInfo(it) }
        }
    }

    private inner class Adapter : BindingRecyclerAdapter() {
        private var listData: ListData<PaymentBarcodeObj> = ListData.Loading(emptyList())
        private var matrixType: MatrixType? = null

        fun setData(listData: ListData<PaymentBarcodeObj>) {
            this.listData = listData
            // Loading, Failed and empty lists hide the barcode info and all action buttons; a
            // loaded list shows the info, and the barcode button only when there are at least two
            // codes.
            if (listData is ListData.Loading || listData is ListData.Failed || listData.items.isEmpty()) {
                binding?.barcodeInfo?.visibility = View.GONE
                binding?.barcodeButton?.visibility = View.GONE
                binding?.share?.visibility = View.GONE
                binding?.receipt?.visibility = View.GONE
            } else {
                binding?.barcodeInfo?.visibility = View.VISIBLE
                binding?.barcodeButton?.visibility = if (this.listData.items.size > 1) View.VISIBLE else View.GONE
            }
            // Whole-list refresh, because switching between placeholder and real pages changes
            // both item count and layout type.
            notifyDataSetChanged()
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return when {
                listData.items.isEmpty() && listData is ListData.Loading -> null to null
                // The error page gets the built error object and this dialog as its handler, so
                // its button calls onErrorAct.
                listData is ListData.Failed -> getBarcodeErrorObj((listData as ListData.Failed).error) to this@PaymentBarcodeDialog
                else -> listData.items[position]?.bitmap to null
            }
        }

        private fun getBarcodeErrorObj(asyncError: AsyncError): PayBarcodeErrorObj {
            // The "details" parameter is a JSON string whose "actions" array supplies the
            // alternative action; only the first entry is used.
            val detailsStr = asyncError.parameters[DETAILS] as String?
            val alternativeAction = detailsStr?.let {
                JSObject(it).getSafeObjectArrayOpt<AlternativeActionsDetail>("actions", AlternativeActionsDetail.READER)
            }?.first()

            val isActions = asyncError.code == ALTERNATIVE_ACTIONS
            // An ALTERNATIVE_ACTIONS code with a parsed action gives the error text plus that
            // action's label and URL; system errors get the default message; others show title and
            // description. Neither of the last two passes a URL, so onErrorAct opens payments.
            val errorObj = when {
                isActions && alternativeAction != null -> {
                    val txt = "${asyncError.title ?: ""} ${asyncError.description ?: ""}"
                    PayBarcodeErrorObj(txt, alternativeAction.label, alternativeAction.url)
                }
                asyncError.type === AsyncErrorType.SYSTEM -> {
                    val txt = getString(R.string.error_default)
                    val backToPayments = getString(R.string.payment_back_to_payments)
                    PayBarcodeErrorObj(txt, backToPayments)
                }
                else -> {
                    // Example: title "Limit" with no description gives "Limit " with a trailing
                    // space.
                    val txt = "${asyncError.title ?: ""} ${asyncError.description ?: ""}"
                    PayBarcodeErrorObj(txt, getString(R.string.payment_back_to_payments))
                }
            }
            return errorObj
        }

        override fun layoutIdForPosition(position: Int): Int {
            return when {
                listData.items.isEmpty() && listData is ListData.Loading -> R.layout.payment_barcode_loading_widget
                listData is ListData.Failed -> R.layout.payment_barcode_error_widget
                listData.items.isNotEmpty() && matrixType == MatrixType.BARCODE -> R.layout.payment_barcode_item_widget
                else -> R.layout.payment_qrcode_item_widget
            }
        }

        override fun getItemCount(): Int {
            // Failed and empty states show a single placeholder page; otherwise one page per
            // barcode.
            return if (listData is ListData.Failed || listData.items.isEmpty()) 1 else listData.items.size
        }

        fun getItem(position: Int): PaymentBarcodeObj? {
            // Returns null unless the list is Loaded, so loading and error states never bind
            // ticket info.
            return (listData as? ListData.Loaded)?.items?.get(position)
        }
    }

    override fun share(shareUrl: String) {
        // The file name comes from the URL's hash, so the same URL always gives the same name; a
        // negative hash puts a minus sign in it.
        runPlatformRequest(ShareReceiptRequest(actor, shareUrl, "payment-barcode${shareUrl.hashCode()}.pdf"))
    }

    class ShareReceiptRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null
    ) : AbstractShareFileRequest(
        actor = actor,
        url = url,
        fileName = fileName,
        mimeType = "application/pdf",
        shareTitle = Res.string(R.string.transfers_receipt_share)
    )

    override fun openReceipt(receiptUrl: String) {
        ReceiptTarget.History(receiptUrl, args?.startedFrom).launch(actor)
    }

    override fun onErrorAct(actionUrl: String?) {
        if (actionUrl != null)
            // A given action URL is wrapped and opened through navigation; without one the user is
            // sent to the payments module.
            navigationUnit.manager.forUrl(UrlWrap.wrap(actionUrl))?.launch(actor, true)
        else
            PaymentsModule.start(actor, startedFrom = args?.startedFrom)
    }

    override fun leftButton(currentPosition: Int) {
        // Moves the pager one page back from the position the layout reports.
        binding?.viewPager?.setCurrentItem(currentPosition - 1)
    }

    override fun rightButton(currentPosition: Int) {
        // Moves the pager one page forward from the position the layout reports.
        binding?.viewPager?.setCurrentItem(currentPosition + 1)
    }

    private fun matrixCodeGenerate(type: MatrixType, matrixCode: PayBarcode): DeferredResult<Bitmap> {
        // Barcodes are drawn at 312 by 86 dp with the barcode's own format; every other type is
        // drawn as a QR code 25 mm in size.
        val codeGenerator = when (type) {
            MatrixType.BARCODE -> {
                MatrixCodeGenerator.createBarcode(
                    matrixCode.code,
                    Metrics.DP.toPx(312),
                    Metrics.DP.toPx(86),
                    matrixCode.format
                )
            }
            else -> {
                MatrixCodeGenerator.createQr(
                    matrixCode.code,
                    Metrics.MM.toPx(25f)
                )
            }
        }
        // Maps the generator's result into a deferred value: success resolves with the bitmap,
        // failure is logged and rejected with the same error for the awaiting caller.
        return codeGenerator.generate().then(actor) { result ->
            when (result) {
                is AsyncResult.Success -> DeferredResult.resolved(result.data)
                is AsyncResult.Failure -> {
                    Log(this@PaymentBarcodeDialog).error(Throwable(result.error.description))
                    DeferredResult.rejected(result.error)
                }
            }
        }
    }
}
