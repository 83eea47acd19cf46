/*
 * Shows a web page for card verification during a transfer. It builds an HTML form from the
 * transaction's emitent URL and request parameters and loads it into a WebPageView. That view's
 * delegate, a DomesticWebFlowHandler, also gets the flow, binding, title and child fragment
 * manager. Arguments carry a ResultData built by newFragmentWithAnalytics. A progress bar is added
 * to the host's alert container while the view exists and removed in onDestroyView. The web view
 * is paused and resumed with the fragment.
 */
package app.lambda2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import app.base5.BaseFragment
import transfersscope.TransfersScope
import app.flow.base.FlowDelegate as FlowAware
import hosts.findTransfersHost
import injection.resolveDependency
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import kz.garroro.mobile.core_common.web.WebPageView
import app.transfer.TransactionData
import app.analytics.transfers.StartAnalyticsHandler
import app.ui.dialog.ViewUtils
import webflow.DomesticWebFlowHandler
import app.databinding2.BaseWebPageBinding
import app.alert.ParcelableBase
import app.location4.LambdaDispatcher

class WebResultFragment : BaseFragment() {
    companion object {
        /**
         * Wraps details and title in one ResultData under the class-name key; transactionData and
         * resultTitle read it back lazily.
         */
        fun newFragmentWithAnalytics(
            details: TransactionData?,
            title: String?,
        ): WebResultFragment {
            return WebResultFragment().apply {
                arguments = bundleOf(
                    ResultData::class.java.name to ResultData(details, title),
                )
            }
        }
    }

    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebPageView
    override val flow: DsDomesticFlow? by FlowAware(DsDomesticFlow::class.java)
    private val analyticsHandler = resolveDependency(
        lifecycle,
        TransfersScope,
        StartAnalyticsHandler::class.hashCode(),
        false,
    ) as StartAnalyticsHandler
    /**
     * Each lazy property parses the arguments separately; both are null when the arguments or the
     * ResultData are missing.
     */
    private val transactionData by lazy {
        arguments?.getParcelable<ResultData>(ResultData::class.java.name)?.details
    }
    private val resultTitle by lazy {
        arguments?.getParcelable<ResultData>(ResultData::class.java.name)?.text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts the fragment into the options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val contextInflater = LayoutInflater.from(requireContext())

        // Inflating against the host container without attaching gives the bar that container's
        // layout params. It is added explicitly just below; with no host, it is inflated but never
        // added.
        progressBar = contextInflater.inflate(
            R.layout.ds_progress_bar_circular_trasparent,
            findTransfersHost(this)?.alertHostForRoute(),
            false,
        ) as ProgressBar

        findTransfersHost(this)?.alertHostForRoute()?.apply {
            addView(progressBar)
        }

        ViewUtils.setAlertResultListener(this, "webAlert") { onWebAlertResult(it) }

        // Progress runs from 0 to 100.
        progressBar.max = 100

        val binding = BaseWebPageBinding.inflate(inflater, container, false)
        webView = binding.webView

        with(webView) {
            // initResultFragment is passed as a callback, so the handler can call back into this
            // fragment.
            setDelegate(
                DomesticWebFlowHandler(
                    flow = flow,
                    binding = binding,
                    transferInfo = transactionData,
                    context = requireContext(),
                    resultKey = resultTitle,
                    initResultFragment = ::initResultFragment,
                    fragmentManager = childFragmentManager,
                ),
            )
        }
        // The reload button on the error layout reloads the current page of the same web view.
        binding.errorLayout.setReloadOnClickListener {
            binding.webView.reloadPage()
        }

        // Each parameter entry is formatted with the param-form string and appended in map
        // iteration order. Two entries give two fragments, and no ecom info gives an empty string.
        val resultParam = StringBuilder()
        transactionData?.transactionResult?.ecomInfo?.emitentRequestParameters?.forEach { entry ->
            resultParam.append(
                getString(
                    R.string.garroro_gold_param_form,
                    entry.key,
                    entry.value,
                ),
            )
        }

        // The form template receives the emitent URL and the joined parameter fragments.
        val html = getString(
            R.string.garroro_gold_html_par_form,
            transactionData?.transactionResult?.ecomInfo?.emitentUrl,
            resultParam.toString(),
        )

        webView.loadHtml(html)
        return binding.root
    }

    /** The web alert's result: [LambdaDispatcher] kind 22 holds its body. */
    private fun onWebAlertResult(result: ParcelableBase) { LambdaDispatcher(this, 22).invoke(result) }

    override fun onDestroyView() {
        // The progress bar is removed first because it lives in the host's container and would
        // otherwise outlive this view.
        findTransfersHost(this)?.alertHostForRoute()?.apply {
            removeView(progressBar)
        }
        // Inside with(webView), webView and both delegates are the WebPageView's own members. The
        // inner WebView is detached, destroyed, and its references cleared before
        // super.onDestroyView.
        with(webView) {
            webView?.let { innerWebView ->
                removeView(innerWebView)
                innerWebView.destroy()
                webView = null
                delegate = null
                javascriptDelegate = null
            }
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pausing on onPause and resuming on onResume keeps the web view's activity in step with
        // the fragment's visibility.
        webView.pauseWebView()
    }

    override fun onResume() {
        super.onResume()
        // The web-style app bar is shown each time the fragment resumes.
        findTransfersHost(this)?.showWebAppBar()
        webView.resumeWebView()
    }

}
