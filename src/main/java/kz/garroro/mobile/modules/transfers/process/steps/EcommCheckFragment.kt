/*
 * Runs the e-commerce check of a transfer inside a web page view. onCreateView builds an HTML form
 * from the issuer request parameters in Args and loads it into the view. The private
 * WebPageDelegateImpl watches navigation. When a URL matches the success or fail URL resource, it
 * reports an EcommCheckResult to TransferProcessFlow. Page progress and error states drive the
 * binding's progress bar and error view. A second progress bar is added to the activity header on
 * view creation and removed in onDestroyView.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.databinding.WebpageFragmentBinding
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersServiceErrorOccurredEvent
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.FennoDexStep
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.model.EcommCheckResult
import kz.garroro.mobile.modules.transfers.process.model.EcommInfo
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class EcommCheckFragment : BaseFragment() {

    companion object {

        fun create(
            ecommInfo: EcommInfo,
            amount: BigDecimal,
            appReviewAlert: AppReviewData?,
            subscriptionId: String?
        ): EcommCheckFragment {
            return EcommCheckFragment().apply {
                withArgs(Args(ecommInfo, amount, appReviewAlert, subscriptionId))
            }
        }
    }

    /**
     * The flow is nullable, and every call on it uses ?., so results are dropped when no flow is
     * found.
     */
    override val flow: TransferProcessFlow? by Flow.FlowDelegate(TransferProcessFlow::class.java)

    private val args by lazy { getArgs<Args>() }
    private lateinit var webView: WebPageView
    private lateinit var progressBar: ProgressBar

    /**
     * CREATOR reads fields in the same order writeToParcel writes them: info, amount, review data,
     * subscription id. Changing the order on one side only would corrupt reads.
     */
    class Args(
        val ecommInfo: EcommInfo,
        val transferAmount: BigDecimal,
        val appReviewAlert: AppReviewData?,
        val subscriptionId: String?
    ) : KParcelable {

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { reader ->
                Args(
                    reader.readParcelable<EcommInfo>(EcommInfo::class.java.classLoader)
                        ?: throw Exception("Expected ${EcommInfo::class.java.simpleName}, got null"),
                    reader.readString()?.toBigDecimal() ?: error("Expected String, got null"),
                    reader.readParcelable(AppReviewData::class.java.classLoader),
                    reader.readString()
                )
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeParcelable(ecommInfo, flags)
                writeString(transferAmount.toString())
                writeParcelable(appReviewAlert, flags)
                writeString(subscriptionId)
            }
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        // The header is passed only so the bar gets matching layout params. With attachToRoot
        // false, it is attached explicitly on the next line. If there is no header, it stays
        // detached.
        progressBar = LayoutInflater.from(context).inflate(
            R.layout.base_web_progress_bar,
            baseActivity?.headerView,
            false
        ) as ProgressBar
        baseActivity?.headerView?.addView(progressBar)
        // A maximum of 100 matches the percentage values the web page reports.
        progressBar.max = 100

        val binding = WebpageFragmentBinding.inflate(inflater, container, false)

        webView = binding.webpageView
        binding.webpageView.setDelegate(WebPageDelegateImpl(flow, binding, args.transferAmount, requireContext()))
        // Retry shows the loading state and reloads the current page in place.
        binding.webpageError.setReloadOnClickListener {
            binding.webpageError.showLoading()
            binding.webpageView.reload()
        }

        // Issuer request parameters become inputs of an HTML form posted to the issuer URL
        val builder = StringBuilder()
        // Keys and values are HTML-encoded, so quotes or angle brackets in them don't break the
        // generated markup. Null parameters produce a form with no inputs.
        args.ecommInfo.emitentRequestParameters?.forEach { entry ->
            val (key, value) = entry
            builder.append(
                getString(
                    R.string.input_for_html_form,
                    TextUtils.htmlEncode(key.toString()),
                    TextUtils.htmlEncode(value.toString())
                )
            )
        }
        val html = getString(
            R.string.html_form_post,
            TextUtils.htmlEncode(args.ecommInfo.emitentUrl.toString()),
            builder.toString()
        )
        // The form page is loaded as data rather than from a URL, with UTF-8 as the declared
        // encoding.
        binding.webpageView.loadData(html, "text/html", "UTF-8")

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        webView.resume()
    }

    override fun onPause() {
        super.onPause()
        webView.pause()
    }

    override fun onDestroyView() {
        // The header bar is detached before super, matching the addView in onCreateView. Otherwise
        // each new view would leave another bar behind.
        baseActivity?.headerView?.removeView(progressBar)

        webView.destroy()
        super.onDestroyView()
    }

    /**
     * This holds the fragment's binding, so it must not outlive the view it was created for.
     */
    private class WebPageDelegateImpl(
        val flow: TransferProcessFlow?,
        val binding: WebpageFragmentBinding,
        val transferAmount: BigDecimal,
        val context: Context
    ) : WebPageDelegate() {

        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            // Both target URLs are rebuilt from string resources on every navigation and compared
            // to the requested URL.
            val successUrl = UrlWrap.wrap(App.context.getString(R.string.success_url_3d_secure))
            val failUrl = UrlWrap.wrap(App.context.getString(R.string.fail_url_3d_secure))
            when {
                successUrl.matches(url, false) -> {
                    // The amount comes from Args rather than the URL. Currency falls back to KZT
                    // when the parameter is absent or not recognised, and the status is always
                    // PROCESSED.
                    flow?.onEcommCheckResult(
                        EcommCheckResult.Success(
                            transferAmount,
                            Currency.fromStringValue(url.getParameter("currency")) ?: Currency.KZT,
                            TransferStatus.PROCESSED
                        )
                    )
                    // True is returned for both recognised URLs and false for every other, which
                    // leaves ordinary navigation to the delegate's default.
                    return true
                }
                failUrl.matches(url, false) -> {
                    // A missing title falls back to the default error string. The description may
                    // stay null, in which case the log template inserts the text null.
                    val errorTitle =
                        url.getParameter("title") ?: context.getString(R.string.common_error_default)
                    val errorDescription = url.getParameter("description")
                    // The error is logged with the THREE_D_SECURE step alias before the flow
                    // receives the failure.
                    TransfersLogger.log(
                        TransfersServiceErrorOccurredEvent(
                            flow?.analyticData,
                            null,
                            "$errorTitle $errorDescription",
                            FennoDexStep.THREE_D_SECURE.alias
                        )
                    )
                    flow?.onEcommCheckResult(
                        EcommCheckResult.Failed(
                            errorTitle,
                            errorDescription
                        )
                    )
                    return true
                }
                else -> return false
            }
        }

        override fun onPageLoadStarted(url: UrlWrap) {
            // Starting at 10 makes the bar visibly non-empty before the first progress callback
            // arrives.
            binding.webpageProgress.setProgress(10)
            binding.webpageProgress.visibility = View.VISIBLE
        }

        override fun onPageProgressChanged(progress: Int) {
            changeProgress(progress)
        }

        override fun onPageRendered() {
            binding.webpageProgress.visibility = View.INVISIBLE
            binding.webpageError.visibility = View.GONE
        }

        /**
         * Both unavailable handlers hide progress and show the error view. They differ only in the
         * flag passed to showError.
         */
        override fun onInternetUnavailable() {
            binding.webpageProgress.visibility = View.INVISIBLE
            binding.webpageError.visibility = View.VISIBLE
            binding.webpageError.showError(false)
        }

        override fun onServiceUnavailable() {
            binding.webpageProgress.visibility = View.INVISIBLE
            binding.webpageError.visibility = View.VISIBLE
            binding.webpageError.showError(true)
        }

        /**
         * Values below 100 update the bar. For example, 45 sets 45, while 100 or more hides the
         * bar without setting a value.
         */
        private fun changeProgress(progressInPercent: Int) {
            if (progressInPercent < 100) {
                binding.webpageProgress.setProgress(progressInPercent)
            } else {
                binding.webpageProgress.visibility = View.INVISIBLE
            }
        }
    }
}
