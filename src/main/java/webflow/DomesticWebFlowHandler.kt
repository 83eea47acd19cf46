/*
 * Handles the domestic transfer web page: it intercepts two configured links and drives the page's
 * progress bar and error layout. handleInternal compares a link with the thank-you and error URLs
 * read from string resources. A thank-you link opens the result screen or the flow's thank-you
 * page. An error link logs the error and shows an alert. Any other link returns false, so it stays
 * unhandled. The remaining overrides only toggle progressBar and errorLayout on the shared
 * binding.
 */
package webflow

import app.dispatch3.ActorContextElement
import app.alert.AlertBuilder
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentManager
import app.blackscreen.SwitchedTask as AlertButtonAction
import deeplink.DeepLink
import app.ui.dialog.ViewUtils as DialogHelper
import analytics9.AnalyticsEventImpl
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import app.model.parcel.DetailedResult
import resultscreen.InitResultHandler
import app.transfer.TransactionData
import app.web.action.UrlAction
import app.databinding2.BaseWebPageBinding

class DomesticWebFlowHandler(
    private val flow: DsDomesticFlow?,
    private val binding: BaseWebPageBinding,
    private val transferInfo: TransactionData?,
    internal val context: Context,
    private val resultKey: String?,
    private val initResultFragment: InitResultHandler,
    private val fragmentManager: FragmentManager
) : UrlAction() {

    /**
     * Key passed to alert.build when the error alert is created.
     */
    private val dsAlertKey = "webAlert"

    override fun handleInternal(url: DeepLink): Boolean {
        // Both URLs are rebuilt from resources on every call, and thank-you is checked first, so a
        // link matching both is treated as thank-you.
        val thankYouUrl = DeepLink(Uri.parse(context.getString(R.string.domestic_transfer_thankyou).orEmpty()))
        val errorUrl = DeepLink(Uri.parse(context.getString(R.string.domestic_transfer_error).orEmpty()))
        when {
            thankYouUrl.matches2(url) -> {
                // With a result key the result screen is opened here, otherwise the flow shows its own page
                if (resultKey != null) {
                    // When resultKey is set but transferInfo or its result is null, nothing is
                    // opened, yet the method still returns true.
                    val transactionResult = transferInfo?.transactionResult
                    if (transactionResult != null) {
                        initResultFragment.invoke(DetailedResult(transactionResult))
                    }
                } else {
                    flow?.showThankYouPageFragment(transferInfo?.transactionResult)
                }
            }
            errorUrl.matches2(url) -> {
                // The title falls back to the default error message; the description stays
                // optional and is shown only when present.
                val errorTitle = url.getQueryParameter("title") ?: context.getString(R.string.error_default_message)
                val errorDescription = url.getQueryParameter("description")
                flow?.apply {
                    // Logged only when both flow and its logger are non-null; the alert is shown
                    // either way.
                    logger?.logErrorEvent(AnalyticsEventImpl(null), "$errorTitle $errorDescription")
                }
                val alert = AlertBuilder()
                alert.setTitle { errorTitle }
                if (errorDescription != null) {
                    alert.setDescription { errorDescription }
                }
                AlertBuilder.addButton(alert, AlertButtonAction(this, 12) as () -> app.alert.AlertButton)
                DialogHelper.show(alert.build(dsAlertKey), fragmentManager)
            }
            else -> return false
        }
        // Both matched branches end here, so the caller treats the link as consumed.
        return true
    }

    override fun showContent() {
        with(binding) {
            progressBar.visibility = View.INVISIBLE
            errorLayout.visibility = View.VISIBLE
            errorLayout.showError(false)
        }
    }

    override fun handleUrl(url: DeepLink) {
        with(binding) {
            // Progress starts at 10 for each new URL and is then driven by onResultCode.
            progressBar.setProgress(10)
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun onResultCode(progress: Int) {
        // Values below 100 update the bar, and 100 or more hides it; for example 99 sets 99, while
        // 100 hides the bar.
        if (progress < 100) {
            binding.progressBar.setProgress(progress)
        } else {
            binding.progressBar.visibility = View.INVISIBLE
        }
    }

    override fun onStop() {
        // Hides both views, unlike showContent and onDestroy, which show the error layout with
        // showError(false) and showError(true) respectively.
        binding.progressBar.visibility = View.INVISIBLE
        binding.errorLayout.visibility = View.GONE
    }

    override fun onDestroy() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorLayout.showError(true)
    }

    override fun open(actor: ActorContextElement, targetUrl: DeepLink): Boolean {
        // Opening a link only intercepts it through handleInternal; the actor is not used.
        return handleInternal(targetUrl)
    }
}
