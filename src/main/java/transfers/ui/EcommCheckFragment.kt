/*
 * Shows a web check page for a transfer and reports how the page ended. The fragment builds HTML
 * from a template that holds the issuer URL and one field per request parameter, then loads it
 * into a WebPageView. EcommWebViewDelegate receives the page callbacks. On the success address it
 * either sends the result under a fixed key to the parent or lets the flow show the thank-you
 * page. A progress bar lives in the parent host's container, not in this view, so it is added in
 * onCreateView and removed in onDestroyView.
 */
package transfers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.base5.BaseFragment
import fragments.findParentHostFragment
import app.databinding2.BaseWebPageBinding
import app.ecomm.parcel.FlowResult
import app.results.FragmentResultHelper
import app.flow.base.FlowDelegate
import app.transfer.model3.TransactionData
import app.util2.AnalyticsKey
import kz.garroro.mobile.core_common.web.WebPageView
import kz.garroro.mobile.transfers.flow.TransferProcessFlow

/**
 * Фрагмент страницы проверки перевода
 */
class EcommCheckFragment : BaseFragment() {

    companion object : AnalyticsKey()

    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    lateinit var webView: WebPageView

    lateinit var progressBar: ProgressBar

    /**
     * Read lazily on first use in onCreateView. If the arguments lack TransferArgs under its class
     * name, requireNotNull throws.
     */
    private val transaction: TransactionData by lazy {
        requireNotNull(requireArguments().getParcelable<TransferArgs>(TransferArgs::class.java.name)).transactionData
    }

    /**
     * Null when the arguments or transactionId are missing. The delegate then sends success to the
     * flow instead of to initResultFragment.
     */
    private val successUrlArg: String? by lazy {
        requireArguments().getParcelable<TransferArgs>(TransferArgs::class.java.name)?.transactionId
    }

    /**
     * The page reached its success address: the outcome goes to the hosting check dialog under the
     * key it listens on (app.accounts.ui.CallbackDispatcher kind 25 is this step).
     */
    private fun initResultFragment(result: FlowResult) {
        // The receiver must listen on exactly this key string, or the result is lost.
        FragmentResultHelper.sendResult(this, "kz.garroro.mobile.EcommCheckFragment#resultEcommCheckFragmentToFLow", result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching, then added by hand. With no parent host the bar is created
        // but never shown.
        progressBar = LayoutInflater.from(context)
            .inflate(R.layout.progress, findParentHostFragment()?.progressContainer(), false) as ProgressBar
        findParentHostFragment()?.progressContainer()?.addView(progressBar)
        // A max of 100 lets percentage values fill the bar.
        progressBar.max = 100

        val binding = BaseWebPageBinding.inflate(inflater, container, false)
        webView = binding.webView
        webView.delegate = EcommWebViewDelegate(
            flow = flow,
            binding = binding,
            transaction = transaction,
            context = requireContext(),
            successUrlArg = successUrlArg,
            initResultFragment = ::initResultFragment,
        )
        binding.errorLayout.setReloadOnClickListener(
            ViewClickAction(
                binding = binding,
                type = 0
            )
        )
        // Each issuer parameter becomes one field string from fieldHtml_tag, so two parameters
        // give two joined fields. With no ecomInfo the text stays empty.
        val sb = StringBuilder()
        transaction.transactionResult?.ecomInfo?.emitentRequestParameters?.forEach {
            sb.append(getString(R.string.fieldHtml_tag, it.key, it.value))
        }
        binding.webView.loadHtml(
            getString(
                R.string.fourD_secure_web_template,
                transaction.transactionResult?.ecomInfo?.emitentUrl,
                sb.toString(),
            )
        )
        return binding.root
    }

    override fun onDestroyView() {
        // The bar belongs to the host's container, so it must be removed there, or it outlives
        // this view.
        findParentHostFragment()?.progressContainer()?.removeView(progressBar)
        // The WebView is detached, destroyed and then unreferenced, and the delegates are cleared,
        // so the destroyed view and the binding-holding delegate are not kept.
        webView.webView?.let {
            webView.removeView(it)
            it.destroy()
            webView.webView = null
            webView.delegate = null
            webView.javascriptDelegate = null
        }
        super.onDestroyView()
    }

    /**
     * Pausing and resuming follow the fragment lifecycle, so the page stops its work while hidden.
     */
    override fun onPause() {
        super.onPause()
        webView.pauseWebView()
    }

    override fun onResume() {
        super.onResume()
        webView.resumeWebView()
    }
}
